/*
 * Shows a paged recycle-bin listing of a group or safe-box space on a device and lets the user
 * browse folders, select files and act on them. Loading always goes through loadFiles, which asks
 * the parent-scoped NasGroupListViewModel for the page at pageIndex and feeds the result to
 * dataObserver. That observer replaces or appends adapter data and advances pageIndex for
 * load-more. Taps, long presses, the path panel and back presses all change nowPath or the
 * selection and then call refreshList or setManagePanelsVisible. The file-manage panel, the upload
 * popup and the move and upload screens run their file operations with the session held in
 * viewModel.transferState, so most actions need that session to be present.
 */
package net.cylavo.app.ui.nas.group

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.obnolia.mobile.R
import java.util.concurrent.TimeUnit
import libs.source.common.utils.ClickThrottle
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.nas.group.list.GroupSpaceMoveInArgs
import net.cylavo.app.ui.nas.group.list.GroupSpaceMoveToFragmentArgs
import net.cylavo.app.ui.nas.group.list.GroupSpaceNasFileAdapter
import net.cylavo.app.ui.nas.group.list.NasGroupListViewModel
import net.cylavo.app.ui.nas.group.list.UploadArgs
import net.cylavo.app.ui.nas.safe_box.control.SafeBoxControlActivity
import net.cylavo.app.ui.nas.safe_box.list.SafeBoxListViewModel
import net.cylavo.app.ui.nas.safe_box.list.SafeBoxQuickCloudNavFragmentArgs
import net.cylavo.app.ui.nas.widget.ItemSelectListener
import net.cylavo.app.ui.nas.widget.SortMenuPopup2
import net.cylavo.app.ui.function_ui.titlebar.TitleBar
import net.cylavo.app.util.DimensionUtils
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.TipsBar
import net.valnerel.cmapi.CMAPI
import net.valnerel.nascommon.callback.ValueCallback
import net.valnerel.nascommon.fileserver.constants.FileServerType
import net.valnerel.nascommon.model.DeviceHelper
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.FileTypeItem
import net.valnerel.nascommon.model.FileViewType
import net.valnerel.nascommon.model.SortType2
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileManage
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.safebox.SafeBoxHistoryConverter
import net.valnerel.nascommon.model.oneos.filelist.FileListData
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.oneos.transfer.TransferElement2
import net.valnerel.nascommon.model.oneos.transfer.listener.TransferListener
import net.valnerel.nascommon.model.phone.LocalFileType
import net.valnerel.nascommon.objectbox.GroupDataManager
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.utils.PermissionUtils
import net.valnerel.nascommon.widget.FileManagePanel
import net.valnerel.nascommon.widget.FilePathPanel
import net.valnerel.nascommon.widget.FileSelectPanel
import net.valnerel.nascommon.widget.FileTypePopup
import io.obnolia.repo.api.ErrorMessages
import org.prirarel.libwidget.RefreshUtils
import org.prirarel.libwidget.anim.BezierViewHolder

/**
 * Hosts the recycle listing; its setup runs from initViews, and the back callback is registered
 * earlier in onCreate.
 */
class GroupSpaceRecycleFragment : BaseTipsFragment() {
    /**
     * Both view models are scoped to the parent fragment, so sibling screens under that parent see
     * the same instances and the same transferState.
     */
    private val viewModel: NasGroupListViewModel by viewModels({ requireParentFragment() })
    private val safeBoxViewModel: SafeBoxListViewModel by viewModels({ requireParentFragment() })
    /**
     * The recycle root. handleBackPress compares against this value to decide that back should leave the
     * screen rather than go up one folder.
     */
    private var nowPath = OneOSFileType.RECYCLE.serverTypeName

    /**
     * Assigned in setupPanels and handed to the file-manage panel; it must not be read before
     * initViews has run.
     */
    lateinit var fileManageListener: FileManagePanel.FileManageListener<OneOSFile?>
    lateinit var fileSelectListener: FileSelectPanel.FileSelectListener
    /**
     * Repeat taps on the same item within 1500 ms are dropped by the item click handler.
     */
    private val clickThrottle = ClickThrottle<Any>(1500, TimeUnit.MILLISECONDS)
    private val navArgs: GroupRecycleFragmentArgs by navArgs()
    /**
     * Replaced with a new instance every time setupRecyclerView runs, for example on a list/grid
     * switch, so code must not keep an old reference.
     */
    lateinit var adapter: GroupSpaceNasFileAdapter
    /**
     * Sort order sent with every fetch; changing it from the sort popup restarts paging at page 0.
     */
    private var sortType = SortType2.time_desc
    /**
     * True for the list layout, false for the four-column grid.
     */
    private var listMode = true
    private lateinit var transferView: View
    private var sortPopup: SortMenuPopup2? = null
    /**
     * Registered with SafeBoxHistoryConverter in setupRefresh, and only updates the adapter row
     * while the fragment is resumed.
     */
    private val transferListener: TransferListener<TransferElement2> by lazy {
        object : TransferListener<TransferElement2> {
            override fun onTransferChanged(
                changed: Boolean,
                element: TransferElement2,
            ) {
                if (isResumed)
                    adapter.refreshTransferItem(element)
            }
        }
    }
    /**
     * Mirrors whether the manage and select panels are shown; while true, item taps toggle
     * selection instead of opening files.
     */
    private var selectMode = false
    /**
     * Zero-based page to fetch next; reset by refreshList and advanced by dataObserver only when
     * the server reports more data.
     */
    private var pageIndex = 0
    /**
     * Handles only SUCCESS resources; loading and error statuses are ignored here.
     */
    private val dataObserver = Observer { resource: Resource<BaseResultModel<FileListData>> ->
        if (resource.status == Status.SUCCESS) {
            resource.data?.also { result ->
                if (result.isSuccess) {
                    // A successful result is assumed to carry data; null would throw here.
                    val list = result.data!!
                    val files = list.files?.toMutableList() ?: ArrayList()
                    // Offset 0 marks a first page and replaces the list, and any other offset
                    // appends. Example: refresh fetches page 0 with hasMore true, pageIndex
                    // becomes 1, and the next load-more fetches page 1, which is appended.
                    if (list.offset == 0)
                        adapter.setNewData(files)
                    else
                        adapter.addData(files)
                    if (list.hasMore()) {
                        pageIndex++
                        adapter.setEnableLoadMore(true)
                    } else
                        adapter.setEnableLoadMore(false)
                    // Ends the adapter's load-more spinner whether or not more pages remain.
                    adapter.loadMoreComplete()
                } else if (result.error?.code == -40207 || result.error?.code == -40008) {
                    // These two error codes show the mapped message; any other failed result is
                    // dropped silently.
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(result.error?.code))
                    // A locked safe box asks for its password (this screen closes).
                    if (navArgs.sharePathType == FileServerType.SAFE_BOX.value)
                        safeBoxViewModel.openControlActivity(requireActivity(), getDeviceId2()!!)
                }
            }
        }
    }
    /**
     * The LiveData of the latest fetch, kept so loadFiles can detach dataObserver from it before
     * starting another request.
     */
    private var fileListData: LiveData<Resource<BaseResultModel<FileListData>>>? = null

    /**
     * Collects the selected file paths into an array for the move/copy screen, where type is
     * "move" or "copy"; a null entry in the list throws.
     */
    private fun navigateToMove(selectedList: List<OneOSFile?>, type: String) {
        val array = Array(selectedList.size) { "" }
        var i = 0
        for (file in selectedList) {
            array[i++] = file!!.path
        }
        findNavController().navigate(
            R.id.action_list_to_move_to,
            GroupSpaceMoveToFragmentArgs(getDeviceId2()!!, type, array, navArgs.groupId).toBundle()
        )
    }

    /**
     * Starts again from the first page of nowPath; dataObserver then replaces the list because the
     * offset is 0.
     */
    private fun refreshList() {
        pageIndex = 0
        loadFiles()
    }

    /**
     * Set by setupPathPanel for group spaces only and shown beside the path; otherwise it stays
     * null.
     */
    private var groupName: String? = null

    /**
     * The parameter shadows the field; callers pass the field after updating it.
     */
    private fun showPath(nowPath: String) {
        requireView().findViewById<FilePathPanel>(R.id.layout_path_panel)
            .showPath(OneOSFileType.RECYCLE, nowPath, groupName)
    }

    /**
     * Shows or hides both the bottom manage panel and the top select panel, and changes visibility
     * only when it differs from the requested state.
     */
    private fun setManagePanelsVisible(visible: Boolean) {
        selectMode = visible

        val managePanel = requireView().findViewById<FileManagePanel>(R.id.layout_file_manage_panel)
        if (!managePanel.isVisible && visible) {
            managePanel.visibility = View.VISIBLE
        } else if (managePanel.isVisible && !visible) {
            managePanel.visibility = View.GONE
        }

        val selectPanel = requireView().findViewById<FileSelectPanel>(R.id.layout_select_top_panel)
        if (!selectPanel.isVisible && visible) {
            selectPanel.visibility = View.VISIBLE
        } else if (selectPanel.isVisible && !visible) {
            selectPanel.visibility = View.GONE
        }

    }

    /**
     * Refreshes the manage panel's actions for the current selection and session, and the select
     * panel's "selected of total" count.
     */
    private fun updateSelection(selectedList: List<OneOSFile?>) {
        val managePanel = requireView().findViewById<FileManagePanel>(R.id.layout_file_manage_panel)
        managePanel.updatePanel(
            OneOSFileType.RECYCLE,
            selectedList, viewModel.transferState.value, true
        )

        val selectPanel = requireView().findViewById<FileSelectPanel>(R.id.layout_select_top_panel)
        selectPanel.updateCount(adapter.data.size, selectedList.size)
    }

    /**
     * Flies a counter bubble showing the number of files from the tapped view to the transfer
     * view, then starts the action without refreshing the list; action and the list's elements
     * must be non-null.
     */
    private fun animateTransfer(
        selectedList: List<OneOSFile?>,
        view: View,
        action: FileManageAction?,
    ) {
        // Both points are in window coordinates, so the bubble moves between the two views'
        // on-screen positions inside files_root.
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val start = Point(location[0], location[1])
        val location2 = IntArray(2)
        transferView.getLocationInWindow(location2)
        val end = Point(location2[0], location2[1])
        val view1 = BezierViewHolder(view.context)
        view1.setStartPosition(start)
        view1.setEndPosition(end)
        requireView().findViewById<ConstraintLayout>(R.id.files_root).addView(view1)
        view1.setText(selectedList.size.toString() + "")
        view1.playAnimation()
        createFileManage(false, null)
            .execute(OneOSFileType.GROUP, action!!, selectedList as List<OneOSFile>)
    }

    /**
     * Builds a file-operation runner bound to the current session; the session must exist or
     * transferState.value!! throws.
     */
    private fun createFileManage(
        refresh: Boolean,
        callback: OneOSFileManage.OnManageCallback?,
    ): OneOSFileManage {
        return OneOSFileManage(
            requireActivity(),
            null,
            viewModel.transferState.value!!,
            null,
            callback ?: object : OneOSFileManage.OnManageCallback {
                override fun onComplete(success: Boolean) {
                    if (success) {
                        setManagePanelsVisible(false)
                        adapter.setAllSelected(false)

                        if (refresh) {
                            refreshList()
                        }
                    }
                }
            },
            navArgs.groupId
        )
    }

    /**
     * The FAB toggles the upload-type popup; the button is hidden while the popup is open, and the
     * dismiss listener shows it again however the popup closes.
     */
    private fun setupFab() {
        val fab = requireView().findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val button = v as FloatingActionButton
                if (uploadTypePanel.isShowing()) {
                    button.show()
                    uploadTypePanel.dismiss()
                } else {
                    button.show()
                    uploadTypePanel.showAtTop(requireView().findViewById<TitleBar>(R.id.title_bar)!!)
                    button.hide()
                    uploadTypePanel.setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            button.show()
                        }
                    })
                }
            }
        })
    }

    /**
     * The popup is built on the first call and cached in sortPopup, so its listeners are attached
     * only once.
     */
    private fun showSortPopup(view: View) {
        var popup = sortPopup
        if (popup == null) {
            popup = SortMenuPopup2(view.context, sortType, if (listMode) FileViewType.LIST else FileViewType.GRID).apply {
                setSortListener(object : ItemSelectListener<SortType2> {
                    override fun onItemSelected(sort: SortType2) {
                        // Choosing the current sort again does nothing and leaves the popup open.
                        if (sort != sortType) {
                            sortType = sort
                            refreshList()
                            dismiss()
                        }
                    }
                })
                setViewTypeListener(object : ItemSelectListener<FileViewType> {
                    override fun onItemSelected(type: FileViewType) {
                        // Switching layout rebuilds the RecyclerView and adapter; the current
                        // items are captured first because setupRecyclerView installs a new, empty
                        // adapter.
                        if (listMode != (type == FileViewType.LIST)) {
                            listMode = !listMode
                            val data: MutableList<OneOSFile> = adapter.data
                            setupRecyclerView(listMode)
                            adapter.setNewData(data)
                        }
                        dismiss()
                    }
                })
            }
            sortPopup = popup
        }
        popup.showAsDropDown(view, DimensionUtils.dpToPx(requireContext(), 16), 0)
        val popup1 = popup
        // Outside touches close the popup, and update() applies these flags to the window already
        // shown.
        popup1.isOutsideTouchable = true
        popup1.isFocusable = true
        popup1.update()
        // The order button stays highlighted while the popup is open and is cleared on dismiss.
        view.isSelected = true
        popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                view.isSelected = false
            }
        })
    }

    /**
     * Resolves the group name, draws the current path and routes path-panel taps to either the
     * sort popup or navigation to the tapped folder.
     */
    private fun setupPathPanel() {
        // The group name is only looked up for group spaces with a positive group id.
        if (navArgs.sharePathType == FileServerType.GROUP.value && navArgs.groupId > 0) {
            val item = GroupDataManager.findGroupItem(navArgs.deviceId, navArgs.groupId)
            groupName = item?.name
        }
        showPath(nowPath)
        val layoutPathPanel = requireView().findViewById<FilePathPanel>(R.id.layout_path_panel)
        layoutPathPanel.setBackVisible(true)
        layoutPathPanel.setRootVisible(false)
        layoutPathPanel.setOnPathPanelClickListener(object : FilePathPanel.PathPanelListener {
            override fun onPathClick(view: View, path: String?) {
                if (view.id == R.id.ibtn_order) {
                    showSortPopup(view)
                } else {
                    if (path.isNullOrEmpty())
                        return
                    // strip the space prefix so the path is relative to the space root
                    var newPath: String = path
                    // Example: "group/docs/a" becomes "/docs/a", and "safe/x" becomes "/x"; other
                    // paths are used as given.
                    if (newPath.startsWith("safe/")) {
                        newPath = newPath.replaceFirst("safe/", "/")
                    } else if (path.startsWith("group/")) {
                        newPath = newPath.replaceFirst("group/", "/")
                    }
                    // Tapping the folder already shown does not reload.
                    if (nowPath != newPath) {
                        nowPath = newPath
                        showPath(nowPath)
                        refreshList()
                    }
                }
            }
        })
    }

    /**
     * The recycler must be set up before refreshList, because dataObserver writes into the adapter
     * it creates.
     */
    private fun setupRefresh() {
        setupRecyclerView(listMode)
        val refresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        RefreshUtils.setupRefresh(
            refresh, object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    refreshList()
                    setManagePanelsVisible(false)
                    // Shows the spinner at once; the timing value passed to RefreshUtils governs
                    // how the swipe spinner behaves.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
                }
            }, 1000
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = true
        refreshList()
        SafeBoxHistoryConverter.addListener(transferListener)
    }

    /**
     * Installs a new adapter for the requested layout and wires tap, long-press, selection and
     * load-more handling to it; selection mode is always left first.
     */
    private fun setupRecyclerView(isList: Boolean) {
        setManagePanelsVisible(false)
        adapter = GroupSpaceNasFileAdapter()
        adapter.setGroupId(navArgs.groupId)
        val empty = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_empty_directory, null)
        adapter.setEmptyView(empty)
        // Keeps the adapter's session in step with the shared transferState; opening a file reads
        // it with !!.
        viewModel.transferState.observe(this, Observer { b: DeviceSession? ->
            adapter.loginSession = b
        })
        adapter.setOnItemClickListener { quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = quickAdapter.getItem(position)
            if (item != null && clickThrottle.isAllowed(item)) {
                if (selectMode) {
                    adapter.toggleSelection(position)
                    return@setOnItemClickListener
                }
                if (item is OneOSFile) {
                    // Opening a folder clears the list at once so old entries don't show while the
                    // first page of the new path loads.
                    if (item.isDirectory) {
                        nowPath = item.path
                        showPath(nowPath)
                        adapter.setNewData(ArrayList())
                        refreshList()
                    } else {
                        FileUtils.openFile(
                            adapter.loginSession!!, requireActivity(), view, position,
                            adapter.data, OneOSFileType.GROUP, navArgs.groupId
                        )
                    }
                }
            }
        }
        adapter.setOnItemLongClickListener { quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            adapter.toggleSelection(position)
            true
        }
        adapter.selectedLiveData.observe(this, Observer { list: List<OneOSFile?> ->
            if (list.isNotEmpty())
                setManagePanelsVisible(true)
            updateSelection(list)
        })
        // Load-more fetches the page at the current pageIndex, which dataObserver advanced after
        // the previous page.
        adapter.setOnLoadMoreListener({ reloadFiles() }, requireView().findViewById(R.id.recycle_view))
        val recycleView = requireView().findViewById<RecyclerView>(R.id.recycle_view)
        if (isList) {
            adapter.setListLayout()
            recycleView?.layoutManager = LinearLayoutManager(context)
            recycleView?.adapter = adapter
        } else {
            adapter.setGridLayout()
            recycleView?.layoutManager = GridLayoutManager(context, 4)
            recycleView?.adapter = adapter
        }
    }

    /**
     * Applies group permissions to the manage panel and connects the manage and select panel
     * listeners.
     */
    private fun setupPanels() {
        val groupItem =
            GroupDataManager.findGroupItem(navArgs.deviceId, navArgs.groupId)
        // Without a group record or permission, the panel keeps whatever permission state it
        // already had.
        groupItem?.perm?.also {
            val layoutFileManagePanel =
                requireView().findViewById<FileManagePanel>(R.id.layout_file_manage_panel)
            layoutFileManagePanel.setPerm(it)
        }
        fileManageListener = object : FileManagePanel.FileManageListener<OneOSFile?> {
            // The panel's list is copied so later changes to the selection don't change the list
            // being acted on.
            override fun onOperate(view: View, list: List<OneOSFile?>, action: FileManageAction?) {
                val selectedList = java.util.ArrayList<OneOSFile?>()
                selectedList.addAll(list)
                if (selectedList.isEmpty()) {
                    ToastUtils.showToast(R.string.tip_select_file)
                } else if (action != FileManageAction.MORE && action != FileManageAction.BACK) {
                    if (!CMAPI.getInstance().isVpnEnabled()) {
                        ToastUtils.showToast(R.string.network_not_available)
                        return
                    }
                }
                // Move and copy open another screen and download runs with the fly animation;
                // every other action runs here and refreshes the list when it succeeds.
                if (action != null) {
                    when (action) {
                        FileManageAction.MOVE -> {
                            navigateToMove(selectedList, "move")
                            return
                        }

                        FileManageAction.COPY -> {
                            navigateToMove(selectedList, "copy")
                            return
                        }

                        FileManageAction.DOWNLOAD -> {
                            animateTransfer(selectedList, view, action)
                            return
                        }

                        else -> {}
                    }
                }
                createFileManage(true, null)
                    .execute(OneOSFileType.GROUP, action ?: return, selectedList.filterNotNull())
            }

            override fun onDismiss() {
            }
        }
        val layoutFileManagePanel =
            requireView().findViewById<FileManagePanel>(R.id.layout_file_manage_panel)
        layoutFileManagePanel.setOnOperateListener(fileManageListener)
        // Select-all toggles every row, and dismissing the select panel clears the selection and
        // hides both panels.
        fileSelectListener = object : FileSelectPanel.FileSelectListener {
            override fun onSelectAll(select: Boolean) {
                adapter.setAllSelected(select)
            }

            override fun onDismiss() {
                adapter.setAllSelected(false)
                setManagePanelsVisible(false)
            }
        }
        requireView().findViewById<FileSelectPanel>(R.id.layout_select_top_panel)
            .setOnSelectListener(fileSelectListener)
    }

    /**
     * Sets the title from the share type; only the safe box gets extra title-bar buttons.
     */
    private fun setupTitleBar() {
        val titleBar = requireView().findViewById<TitleBar>(R.id.title_bar)
        titleBar.setBackListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The title-bar back goes up one folder or leaves select mode; the activity is
                // closed only when handleBackPress reports that nothing was popped.
                if (!handleBackPress()) requireActivity().finish()
            }
        })
        if (navArgs.sharePathType == FileServerType.USER.value) {
            titleBar.setTitleText(R.string.file_type_private)
        } else if (navArgs.sharePathType == FileServerType.PUBLIC.value) {
            titleBar.setTitleText(R.string.file_type_public)
        } else if (navArgs.sharePathType == FileServerType.SAFE_BOX.value) {
            titleBar.setTitleText(R.string.root_dir_name_safe_box)
            // The safe box's transfer records, and its settings (password, reset).
            titleBar.addRightIcon(R.drawable.icon_cloud_transfer_24dp) {
                findNavController().navigate(R.id.action_list_to_transfer, SafeBoxQuickCloudNavFragmentArgs(getDeviceId2()!!).toBundle())
            }
            titleBar.setRightButton(getString(R.string.settings)) {
                startActivity(Intent(requireContext(), SafeBoxControlActivity::class.java)
                    .putExtra("deviceid", getDeviceId2()).putExtra("safe_box_type_key", 2))
            }
        } else if (navArgs.sharePathType == FileServerType.GROUP.value) {
            titleBar.setTitleText(R.string.group)
        }
        applyWindowStyle(requireView().findViewById<FileSelectPanel>(R.id.layout_select_top_panel))
    }

    /**
     * nowPath must take the navigation root before setupPathPanel draws it and setupRefresh loads
     * the first page.
     */
    override fun initViews(view: View) {
        nowPath = navArgs.rootPath ?: nowPath
        setupTitleBar()
        setupPathPanel()
        setupRefresh()
        setupFab()
        setupPanels()
        setTipsBar(requireView().findViewById<TipsBar>(R.id.tipsBar))
    }

    /**
     * Popup positions index straight into this list, so the item order decides which action each
     * row triggers.
     */
    private val fileTypeItems by lazy {
        arrayListOf(
            FileTypeItem(
                R.string.file_type_pic,
                R.drawable.icon_device_img_new,
                0,
                LocalFileType.PICTURE
            ),
            FileTypeItem(
                R.string.file_type_video,
                R.drawable.icon_device_vedio_new,
                0,
                LocalFileType.VIDEO
            ),
            FileTypeItem(
                R.string.file_type_audio,
                R.drawable.icon_device_music_new,
                0,
                LocalFileType.AUDIO
            ),
            FileTypeItem(
                R.string.file_type_doc,
                R.drawable.icon_device_doc_new,
                0,
                LocalFileType.DOC
            ),
            FileTypeItem(
                R.string.file_type_all,
                R.drawable.icon_device_folder_new,
                0,
                LocalFileType.PRIVATE
            ),
            FileTypeItem(
                R.string.move_in_file,
                R.drawable.ic_move_in,
                0,
                LocalFileType.MOVE_IN
            ),
            FileTypeItem(
                R.string.action_new_folder,
                R.drawable.icon_device_newfolder_new,
                0,
                LocalFileType.NEW_FOLDER
            )
        )
    }

    /**
     * Built lazily on first use so requireActivity is only called after the fragment is attached.
     */
    private val uploadTypePanel by lazy {
        val fileTypePopup: FileTypePopup = FileTypePopup(
            requireActivity(),
            fileTypeItems, R.string.please_select_file_type_upload
        )
        fileTypePopup.setOnItemClickListener(
            fun(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long,
            ) {
                // Without a session, a tap does nothing and the popup stays open.
                viewModel.transferState.value?.also { data ->
                    val item = fileTypeItems[position]
                    if (item.flag == LocalFileType.NEW_FOLDER) {
                        createFolder()
                    } else if (item.flag == LocalFileType.MOVE_IN) {
                        navigateToMoveIn()
                    } else {
                        // Any other flag is a media or document category, passed to the upload
                        // flow.
                        checkStoragePermissionAndUpload(item.flag as LocalFileType)
                    }

                    fileTypePopup.dismiss()
                }
            }
        )
        fileTypePopup
    }

    /**
     * Stores the chosen file type in the shared view model for the upload screen, and passes
     * curPath with the share-type prefix added.
     */
    private fun navigateToUpload(context: Context, finalFileType: LocalFileType, curPath: String) {
        viewModel.fileType = finalFileType
        val actionListToUpload = R.id.action_list_to_upload
        val deviceId = getDeviceId2()!!
        val safeBoxPath = FileSpaceHelper.addPathPrefix(navArgs.sharePathType, curPath)!!
        findNavController().navigate(
            actionListToUpload,
            UploadArgs(deviceId, safeBoxPath, navArgs.groupId).toBundle()
        )
        uploadTypePanel.dismiss()
    }

    /**
     * Asks for read-storage permission; when it is granted the upload screen opens for nowPath,
     * and when it is refused a dialog points the user to the settings.
     */
    fun checkStoragePermissionAndUpload(finalLocalFileType: LocalFileType) {
        PermissionUtils.requestPermissions(requireContext(), object : ValueCallback<List<String?>?> {
            override fun onValue(value: List<String?>?) {
                val context = context
                // runCatching drops any failure from navigating, such as requireContext throwing
                // when the fragment is already detached.
                runCatching {
                    navigateToUpload(requireContext(), finalLocalFileType, nowPath)
                }
            }
        }, ValueCallback { strings ->
            DeviceHelper.showPermissionSettingsDialog(
                requireContext()
            )
        },
            "android.permission.READ_EXTERNAL_STORAGE"
        )
    }

    /**
     * Does nothing when there is no device id. Otherwise the old LiveData's observer is removed
     * first, so only the newest request feeds the adapter.
     */
    private fun loadFiles() {
        getDeviceId2()?.also {
            fileListData?.removeObserver(dataObserver)
            fileListData = viewModel.fetchFiles(
                it,
                nowPath,
                navArgs.groupId,
                pageIndex,
                navArgs.sharePathType,
                sortType
            )
            fileListData?.observe(this, dataObserver)
        }
    }

    /**
     * Used by load-more; unlike refreshList it keeps pageIndex, so it fetches the next page.
     */
    private fun reloadFiles() {
        loadFiles()
    }

    /**
     * Opens the move-in screen, which gets the current folder as its target.
     */
    fun navigateToMoveIn() {
        findNavController().navigate(
            R.id.action_list_to_move_in,
            GroupSpaceMoveInArgs(getDeviceId2()!!, navArgs.groupId, nowPath).toBundle()
        )
    }

    /**
     * When handleBackPress declines, the callback turns itself off while forwarding to the
     * activity, so the dispatcher does not call it again, and turns itself back on afterwards.
     */
    private val backCallback =  object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (handleBackPress()) {
                return
            }
            isEnabled = false
            requireActivity().onBackPressed()
            isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so the dispatcher drops it when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    /**
     * Runs MKDIR in nowPath, or in "/" when nowPath is empty, and reloads the list only when it
     * succeeds.
     */
    fun createFolder() {
        OneOSFileManage(
            requireActivity(),
            null,
            viewModel.transferState.value!!,
            null,
            object : OneOSFileManage.OnManageCallback {
                override fun onComplete(success: Boolean) {
                    if (success) {
                        refreshList()
                    }
                }
            }, navArgs.groupId
        ).manage(
            FileManageAction.MKDIR,
            if (TextUtils.isEmpty(nowPath)) "/" else nowPath,
            FileServerType.GROUP.value
        )
    }

    /**
     * Back first leaves select mode, then climbs one folder, and pops the navigation stack only at
     * the recycle root or when getParentPath gives an empty or unchanged path.
     */
    override fun handleBackPress(): Boolean {
        if (selectMode) {
            adapter.setAllSelected(false)
            setManagePanelsVisible(false)
        } else {
            if (nowPath == OneOSFileType.RECYCLE.serverTypeName) {
                return findNavController().popBackStack()
            }
            val parentPath = FileUtils.getParentPath(nowPath)
            if (TextUtils.isEmpty(parentPath) || parentPath == nowPath) {
                return findNavController().popBackStack()
            } else {
                nowPath = parentPath!!
                showPath(nowPath)
                refreshList()
            }
        }
        // True unless nothing was left to pop, so back at the start of the graph leaves the activity.
        return true
    }

    override fun getTopView(): View? {
        // Returns null once the view is gone.
        return view?.findViewById<TitleBar>(R.id.title_bar)
    }

    /**
     * Uses the safe-box file layout, which holds every view id this fragment looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_safe_box_nas_file
    }

}
