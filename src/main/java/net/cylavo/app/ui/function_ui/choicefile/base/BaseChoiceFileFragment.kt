/*
 * Lets the user browse NAS directories and pick files from them. Subclasses supply the list view,
 * path panel, bottom bar, arguments and the result callback. The base class wires a lazily built
 * adapter to those views. It starts either from a locally built root list or from a server listing
 * of the initial path. Navigation state lives in currentPath, shareType, atRoot and pageIndex;
 * every navigation method updates it before calling loadFilesFromServer, whose observer fills the
 * adapter and refreshes the path panel.
 */
package net.cylavo.app.ui.function_ui.choicefile.base

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import io.obnolia.repo.api.ErrorMessages
import java.util.concurrent.TimeUnit
import libs.source.common.network.Status
import libs.source.common.utils.ClickThrottle
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.nas.cloud.CloudLoadMoreView
import net.cylavo.app.ui.nas.helper.FileSelectionHelper
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileManage
import net.valnerel.nascommon.objectbox.GroupDataManager
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.widget.FilePathPanel

abstract class BaseChoiceFileFragment : BaseTipsFragment() {

    /**
     * Resolved on first use, so provideArgs must already work by then; the adapter builder also
     * calls provideArgs directly for some values.
     */
    private val args: ChoiceFileArgs by lazy { provideArgs() }

    // Ignores repeated clicks on the same item within 500 ms
    private val throttle = ClickThrottle<Any>(500, TimeUnit.MILLISECONDS)

    /**
     * Built on first access, which binds it to recyclerView, so the subclass's recyclerView must
     * exist by then; initViews makes the first access.
     */
    protected val adapter: ChoiceNasFileAdapter by lazy {
        ChoiceNasFileAdapter().apply {
            setSelectLimit(args.selectLimit)
            setShowCheckbox(args.showCheckbox)
            val error =
                LayoutInflater.from(requireContext())
                    .inflate(io.obnolia.mobile.R.layout.layout_empty_directory, null)
            provideArgs().emptyText?.let {
                error?.apply {
                    findViewById<TextView>(io.obnolia.mobile.R.id.txt_empty_list).setText(it)
                }
            }
            emptyView = error
            bindToRecyclerView(this@BaseChoiceFileFragment.recyclerView)
            setShowExtraView(provideArgs().showExtraView)
            // Taps on the same item within the throttle window are dropped before any other check.
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) ?: return@setOnItemClickListener
                if (!throttle.isAllowed(item)) {
                    return@setOnItemClickListener
                }
                if (item !is OneOSFile) return@setOnItemClickListener
                // Without checkboxes a tapped directory always opens. In checkbox mode it opens
                // only while nothing is selected; for example, with one file selected, tapping a
                // directory toggles its selection instead.
                if (!args.showCheckbox ||
                    (getSelectedFiles().isNullOrEmpty() && item.isDirectory())
                ) {
                    if (item.isDirectory()) {
                        openDirectory(item.share_path_type, item.path)
                        return@setOnItemClickListener
                    }
                }
                // A selectLimit of 1 returns the item at once; a limit above 1 toggles it; a limit
                // of 0 or less ignores the tap.
                if (args.selectLimit > 1 && adapter is ChoiceNasFileAdapter) {
                    adapter.toggleSelection(position)
                } else if (args.selectLimit == 1) {
                    onItemsChosen(shareType, listOf(item))
                }
            }
            // Child-view clicks skip both the throttle and the directory check, so they select
            // directories as well as files.
            setOnItemChildClickListener { adapter, _, position ->
                val item = adapter.getItem(position) ?: return@setOnItemChildClickListener
                if (item !is OneOSFile) return@setOnItemChildClickListener
                if (args.selectLimit > 1 && adapter is ChoiceNasFileAdapter) {
                    adapter.toggleSelection(position)
                } else if (args.selectLimit == 1) {
                    onItemsChosen(shareType, listOf(item))
                }
            }
            setLoadMoreView(CloudLoadMoreView())
            // Long presses are always consumed. In checkbox mode a directory is selected rather
            // than opened, using selectItem instead of the toggle used for taps.
            setOnItemLongClickListener { adapter, _, position ->
                val item = adapter.getItem(position)
                if (item is OneOSFile) {
                    if (!args.showCheckbox && item.isDirectory()) {
                        openDirectory(item.share_path_type, item.path)
                        return@setOnItemLongClickListener true
                    }
                    if (args.selectLimit > 1 && adapter is ChoiceNasFileAdapter) {
                        (adapter as ChoiceNasFileAdapter).selectItem(position)
                    } else if (args.selectLimit == 1) {
                        onItemsChosen(shareType, listOf(item))
                    }
                }
                return@setOnItemLongClickListener true
            }
        }
    }

    private val fileViewModel by viewModels<ChoiceFileViewModel>()

    abstract val recyclerView: RecyclerView

    abstract val pathPanel: FilePathPanel?

    abstract val bottomBar: View?

    protected val initialList by lazy { choiceViewModel.buildRootDirs(requireContext(), args.rootType) }
    /**
     * Used both as the request size and in loadNextPage's check for whether the last page came
     * back full.
     */
    open val pageSize = 300
    abstract fun showLoading()
    abstract fun showError(code: Int?)
    /**
     * Changed by loadFilesFromServer only after a successful response, except in navigateUp and
     * resetToRoot, which set it directly.
     */
    protected var currentPath: String? = null
    /**
     * -1 means no share is chosen, which is the state of the local root list.
     */
    protected var shareType = -1
    /**
     * initViews and resetToRoot assign this directly to the opposite value, so the following
     * setAtRoot call sees a change and updates the bottom bar.
     */
    protected var atRoot: Boolean = true
        private set

    protected var pageIndex: Int = 0

    abstract fun provideArgs(): ChoiceFileArgs

    abstract fun onItemsChosen(
        sharePathType: Int,
        result: List<OneOSFile>
    )

    /**
     * Each call observes a fresh LiveData from the view model, and the observer handles every
     * status it emits.
     */
    private fun loadFilesFromServer(path: String) {
        choiceViewModel.listFiles(
            args.deviceKey,
            shareType,
            path,
            args.fileType,
            pageIndex, pageSize, args.groupId
        ).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data?.isSuccess() == true) {
                        val result = it.data?.data?.files ?: mutableListOf()
                        // The panel is refreshed only when the listed path changes, so an
                        // unchanged path is not redrawn for later pages.
                        if (currentPath != path) {
                            currentPath = path
                            // 刷新路径显示
                            this@BaseChoiceFileFragment.updatePathPanel()
                        }
                        // A response is applied only if its page matches pageIndex: page 0
                        // replaces the list and later pages are appended. For example, page 2
                        // arriving while pageIndex is 0 is dropped.
                        if (pageIndex == 0 && it.data!!.data.currentPage == 0) {
                            adapter.setNewData(result)
                        } else if (pageIndex > 0 && it.data!!.data.currentPage == pageIndex) {
                            adapter.addData(result)
                        }
                        // Load-more stays enabled only when the response matches the expected page
                        // and the server reports more data.
                        if (it.data!!.data.currentPage == pageIndex && it.data?.data?.hasMore() == true) {
                            // 代表请求到的不是上一次期望的数据时，不判断是否hasMore
                            adapter.loadMoreComplete()
                            adapter.setEnableLoadMore(true)
                            adapter.setOnLoadMoreListener({ loadNextPage() }, recyclerView)
                        } else {
                            adapter.setEnableLoadMore(false)
                        }
                        // Any successful listing counts as leaving the root list, which also shows
                        // the bottom bar.
                        setAtRoot(false)
                        val isNoMore = FileSelectionHelper.isNoMoreData(
                            args.deviceKey,
                            shareType,
                            currentPath
                        )
                        setNoMoreData(isNoMore)
                    } else {
                        showError(it.data?.error?.code)
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(it.data?.error?.code))
                        // The page counter is rolled back, so the next load-more retries the same
                        // page instead of skipping it.
                        if (pageIndex > 0) pageIndex--
                        adapter.loadMoreComplete()
                    }
                }

                Status.ERROR -> {
                    if (pageIndex > 0) pageIndex--
                    adapter.loadMoreComplete()
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code))
                }

                else -> {}
            }
        }
    }

    /**
     * Does nothing when the arguments hide the bottom bar, so it stays hidden whatever the
     * navigation state.
     */
    private fun setPanelVisible(visible: Boolean) {
        if (!args.bottomBarVisible) return
        bottomBar?.apply {
            if (visible) {
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.GONE
            }
        }
    }

    /**
     * Subclass hook; the base class does nothing with the value.
     */
    open fun setNoMoreData(isNotEnable: Boolean) {}

    /**
     * Overridable source of the view model; initialList, loading, paging and directory creation
     * all go through it.
     */
    open val choiceViewModel: ChoiceFileViewModel
        get() = fileViewModel

    /**
     * Acts only on a real change, and shows the bottom bar exactly when leaving the root.
     */
    open fun setAtRoot(isRoot: Boolean) {
        if (atRoot != isRoot) {
            atRoot = isRoot
            setPanelVisible(isRoot.not())
        }
    }

    /**
     * Sets the adapter on the list, then picks the starting state from the arguments.
     */
    override fun initViews(view: View) {
        recyclerView.adapter = adapter
        choiceViewModel.selectedDevice.observe(this) {
            adapter.setLoginSession(it)
        }
        currentPath = args.initialPath
        shareType = args.shareType ?: -1
        // With neither a path nor a share type, the fragment shows the local root entries with
        // paging switched off and sends no request.
        if (currentPath == null && shareType == -1) {
            atRoot = false
            setAtRoot(true)
            setNoMoreData(true)
            adapter.loadMoreEnd(false)
            adapter.loadMoreComplete()
            adapter.setNewData(initialList)
        } else {
            atRoot = true
            setAtRoot(false)
            // A share type with no path loads "/" of that share.
            loadFilesFromServer(currentPath ?: "/")
        }
        // For a group share with a positive group id, the panel shows the stored group's name for
        // the group directory.
        if (args.shareType == FileServerType.GROUP.value
            && args.groupId != null && args.groupId!! > 0L
        ) {
            pathPanel?.setGroupDirShownName(
                GroupDataManager.findGroupItem(
                    args.deviceKey,
                    args.groupId!!
                )?.name
            )
        }
        updatePathPanel()
        pathPanel?.apply {
            setRootVisible(false)
            setShowSpaceName(false)
            setOnPathPanelClickListener(object : FilePathPanel.PathPanelListener {
                override fun onPathClick(
                    view: View?,
                    path: String?,
                ) {
                    // The panel reports a null path for its root entry, which returns to the local
                    // root list.
                    if (path == null) {
                        resetToRoot()
                    } else if (currentPath != path) {
                        pageIndex = 0
                        loadFilesFromServer(path)
                    }
                }
            })
        }
        bottomBar?.apply {
            if (!args.bottomBarVisible) {
                visibility = View.GONE
            } else {
                setOnClickListener {
                    // Making a directory needs a real location; afterwards page 0 is reloaded so
                    // the new folder appears.
                    if (currentPath.isNullOrEmpty() || shareType == -1) {
                        ToastUtils.showToast(io.obnolia.mobile.R.string.tip_params_error)
                        return@setOnClickListener
                    }
                    choiceViewModel.makeDirectory(
                        requireActivity(),
                        currentPath!!,
                        shareType,
                        object : OneOSFileManage.OnManageCallback {
                            override fun onComplete(success: Boolean) {
                                if (success) {
                                    reloadFirstPage()
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * Returns true when it handled the back step. At the top of a share, it returns to the root
     * list only if the arguments left the share open; otherwise it returns false.
     */
    fun navigateUp(): Boolean {
        if (atRoot || pathPanel == null) {
            return false
        }
        val path = currentPath ?: return false
        val parentPath = FileUtils.getParentPath(path)
        // Unlike openDirectory, this sets currentPath before the request, so the panel shows the
        // parent at once.
        if (!TextUtils.isEmpty(parentPath) && parentPath != currentPath) {
            currentPath = parentPath
            updatePathPanel()
            reloadFirstPage()
            return true
        } else if (args.shareType == null) {
            shareType = -1
            currentPath = null
            setNoMoreData(true)
            setAtRoot(true)
            updatePathPanel()
            adapter.setNewData(choiceViewModel.buildRootDirs(requireContext(), args.rootType))
            return true
        } else {
            return false
        }
    }

    /**
     * Reopening the directory already shown does nothing, so the current list and page are kept.
     */
    protected fun openDirectory(sharePathType: Int, path: String) {
        if (shareType != sharePathType || currentPath != path) {
            setAtRoot(false)
            shareType = sharePathType
            pageIndex = 0
            loadFilesFromServer(path)
        }
    }

    protected fun reloadFirstPage() {
        pageIndex = 0
        loadFilesFromServer(currentPath ?: "/")
    }

    /**
     * Restores the same state initViews uses when it is given no path and no share type.
     */
    protected fun resetToRoot() {
        atRoot = false
        setAtRoot(true)
        setNoMoreData(true)
        adapter.loadMoreEnd(false)
        adapter.loadMoreComplete()
        adapter.setNewData(initialList)
        shareType = -1
        currentPath = null
        updatePathPanel()
    }

    /**
     * Requests the next page only if every page so far came back full. For example, with pageSize
     * 300 and pageIndex 0, page 1 is requested only once the adapter holds at least 300 items.
     */
    private fun loadNextPage() {
        if (atRoot) {
            adapter.setEnableLoadMore(false)
        } else if (adapter.data.size >= (pageIndex + 1) * pageSize) {
            pageIndex++
            loadFilesFromServer(currentPath ?: "/")
        } else {
            adapter.setEnableLoadMore(false)
        }
    }

    /**
     * When the arguments fix no share type, the panel is also given the string from R.string.all,
     * alongside the space type derived from shareType.
     */
    private fun updatePathPanel() {
        pathPanel?.apply {
            val fileType = FileSpaceHelper.typeOfSpace(shareType)
            if (provideArgs().shareType != null)
                showPath(fileType, currentPath)
            else showPath(fileType, currentPath, getString(io.obnolia.mobile.R.string.all))
        }
    }
}
