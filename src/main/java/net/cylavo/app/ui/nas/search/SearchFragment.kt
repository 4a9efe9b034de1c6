/*
 * Runs a file search on a NAS device and shows the results as a paged list, where tapping opens,
 * previews or browses into an item and long press or drag starts multi-select for file actions. A
 * search from the panel goes through onSearch to the view model, and observeData points the one
 * loadObserver at the returned LiveData, which replaces or extends the adapter's rows page by
 * page. The navigating, initialLoad and currentData fields are shared by the click handlers, the
 * lifecycle callbacks and the loaders. A tap that leaves the screen sets navigating, so onResume
 * rebuilds the list from the view model's cached results. Select mode is switched only through
 * setMultiModel, and updateSelectionState pushes the current selection to the select and manage
 * bars.
 */
package net.cylavo.app.ui.nas.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.drag.DragSelectTouchListener
import com.chad.library.adapter.base.drag.DragSelectionProcessor
import com.chad.library.adapter.base.entity.SectionEntity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.obnolia.mobile.R
import io.obnolia.repo.files.data.FileSourceType
import io.obnolia.repo.torrent.BtResponse
import io.obnolia.repo.torrent.data.BTItem
import libs.source.common.network.Resource
import libs.source.common.network.Status
import libs.source.common.utils.ClickUtils
import net.cylavo.app.R as AppR
import net.cylavo.app.ui.nas.BaseNasFragment
import net.cylavo.app.ui.nas.cloud.CloudLoadMoreView
import net.cylavo.app.ui.nas.cloud.CloudNavArgs
import net.cylavo.app.ui.nas.DeviceViewModel.DeviceViewModelFactory
import net.cylavo.app.ui.nas.images.ImagePreviewArgs
import net.cylavo.app.ui.nas.images.SelectionHost
import net.cylavo.app.ui.nas.widget.SearchPanelV2
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFile as DataFile
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.utils.ViewUtils
import net.valnerel.nascommon.widget.FileManagePanel
import net.valnerel.nascommon.widget.FilePathPanel
import net.valnerel.nascommon.widget.FileSelectPanel
import org.prirarel.libwidget.setupRefresh

/**
 * File search fragment.
 */
class SearchFragment : BaseNasFragment(), SearchPanelV2.OnSearchListener {

    private val navArgs by navArgs<SearchFragmentArgs>()
    /**
     * Owned by the parent fragment rather than this one, so loaded results and paging state
     * outlive this fragment's views; the factory is keyed by the device id from the nav arguments.
     */
    private val viewModel by viewModels<FileSearchViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { DeviceViewModelFactory(requireActivity().application, deviceId) },
    )

    /**
     * Built on first use, which needs a context, so it must not be touched before the fragment is
     * attached; initContent attaches it to the list.
     */
    private val adapter by lazy {
        val fileAdapter = DataFileRVAdapter(requireContext(), viewModel)
        fileAdapter.setParentId(navArgs.groupid)
        // The select control does nothing once select mode is on, because a plain tap then toggles
        // the row instead; a header starts a drag selection from its row, and a file row enters
        // select mode at that position.
        fileAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.rv_list_ibtn_select, R.id.rv_grid_cb_select -> {
                    if (fileAdapter.isSelectMode) return@setOnItemChildClickListener
                    val item = adapter.getItem(i) as? SectionEntity<*>
                    if (item?.isHeader == true) {
                        fileAdapter.onPositionChanged(i)
                        fileAdapter.isSelectMode = true
                        // Relies on initDragSelect having run in initContent.
                        dragSelectListener!!.startDragSelection(i)
                    } else if (item?.t is DataFile) {
                        setMultiModel(true, i)
                    }
                }
            }
        }
        fileAdapter.setOnItemClickListener { adapter, view, i ->
            if (ClickUtils.isFastClick(view)) return@setOnItemClickListener
            // In select mode a tap only toggles that row and refreshes the bars; nothing is
            // opened.
            if (fileAdapter.isSelectMode) {
                fileAdapter.toggleSelection(i)
                updateSelectionState()
                return@setOnItemClickListener
            }
            val item = adapter.getItem(i) as? SectionEntity<*>
            val file = item?.t
            if (file is OneOSFile) {
                val type = navArgs.fileType
                // Pictures open in the preview only outside a group (groupid below zero), either
                // when the search is for the picture type or when this file is a picture; the
                // index is the file's position in the view model's picture list.
                if (navArgs.groupid < 0
                    && (type == OneOSFileType.PICTURE || file.isPicture)
                ) {
                    val index = viewModel.indexOfPicture(file)
                    val bundle = ImagePreviewArgs(deviceId, index).toBundle()
                    val controller = findNavController()
                    val currentDestination = controller.currentDestination
                    // Navigating only while this screen is still the current destination keeps a
                    // second quick tap from navigating again from another destination.
                    if (currentDestination != null && currentDestination.id == R.id.searchFragment) {
                        controller.navigate(R.id.action_global_searchImagePreviewFragment, bundle, null, null)
                        // Marks the exit so onResume refreshes the list on return.
                        navigating = true
                    }
                } else if (file.isDirectory) {
                    // Later load-more calls then pass false to fetchResults.
                    initialLoad = false
                    val controller = findNavController()
                    val currentDestination = controller.currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.searchFragment) {
                        val pathType = file.pathType
                        // Safe-box folders are not opened, and a path type missing from the
                        // mapping gives null, so the tap does nothing; for example a USER path
                        // opens the cloud browser as PRIVATE at the folder's full path.
                        if (pathType != FileSourceType.SAFE_BOX.value) {
                            val fileType = when (pathType) {
                                FileSourceType.USER.value -> OneOSFileType.PRIVATE
                                FileSourceType.PUBLIC.value -> OneOSFileType.PUBLIC
                                FileSourceType.EXTERNAL_STORAGE.value -> OneOSFileType.EXTERNAL_STORAGE
                                else -> null
                            }
                            if (fileType != null) {
                                controller.navigate(
                                    R.id.global_to_VP3QuickCloudNavFragment,
                                    CloudNavArgs(deviceId, fileType, file.allPath).toBundle()
                                )
                                navigating = true
                            }
                        }
                    }
                } else {
                    // Any other file, or a picture inside a group, is opened by the shared images
                    // view model with the tapped view.
                    imagesViewModel.openFile(
                        deviceId, requireActivity(), view, file as DataFile, navArgs.groupid
                    )
                    navigating = true
                }
            }
        }
        // Same as the select control except that it also runs in select mode, where setMultiModel
        // only restarts the drag at this row; returns false, leaving the press unconsumed, for
        // rows that are neither header nor file.
        fileAdapter.setOnItemLongClickListener { adapter, _, i ->
            val item = adapter.getItem(i) as? SectionEntity<*>
            if (item?.isHeader == true) {
                fileAdapter.onPositionChanged(i)
                fileAdapter.isSelectMode = true
                dragSelectListener!!.startDragSelection(i)
                true
            } else if (item?.t is DataFile) {
                setMultiModel(true, i)
                true
            } else false
        }
        fileAdapter
    }

    /**
     * Select-all and clear act on the adapter's selection and then refresh both bars; closing the
     * panel leaves select mode.
     */
    private val selectPanelListener = object : FileSelectPanel.FileSelectListener {
        override fun onSelectAll(selectAll: Boolean) {
            if (selectAll) adapter.selectAll()
            else adapter.clearSelection()
            updateSelectionState()
        }

        override fun onDismiss() {
            setMultiModel(false, null)
        }
    }

    private val manageListener = object : FileManagePanel.FileManageListener<FileItem> {
        override fun onOperate(view: View, list: List<FileItem>, action: FileManageAction) {
            when (action) {
                // Share uses only the first selected item: its path and path type are looked up on
                // the server, and a successful reply opens the share dialog, with admin rights
                // taken as false when the device model is not known.
                FileManageAction.SHARE -> {
                    val path = list[0].path
                    val pathType = list[0].pathType
                    mainViewModel.listServerFiles(deviceId, path, pathType).observe(
                        this@SearchFragment,
                        Observer { h: Resource<BtResponse<BTItem>> ->
                            when (h.status) {
                                Status.SUCCESS -> h.data?.data?.let { item ->
                                    val isAdmin = SessionManager.getInstance().getDeviceModel(deviceId)?.isOwner()
                                        ?: false
                                    mainViewModel.showShareDialog(requireActivity(), item, isAdmin)
                                }

                                else -> {}
                            }
                        })
                }

                else -> {
                    // Download shows a badge animation sized by the item count and leaves select
                    // mode before the action is handed on.
                    if (action == FileManageAction.DOWNLOAD) {
                        showBadgeAnimation(view, list.size)
                        setMultiModel(false, null)
                    }
                    // Every other action goes to the images view model with the items as
                    // OneOSFile; the outcome comes back through actionResults, observed in
                    // onCreate.
                    imagesViewModel.manage(
                        deviceId,
                        requireActivity(),
                        this@SearchFragment,
                        fileType2,
                        view,
                        list.map { it as OneOSFile },
                        action,
                    )
                }
            }
        }

        override fun onDismiss() {
            setMultiModel(false, null)
        }
    }
    private var dragSelectListener: DragSelectTouchListener? = null
    private var dragSelectionProcessor: DragSelectionProcessor? = null

    /**
     * The result stream now being watched; kept so observeData can detach loadObserver from it
     * before watching a new one.
     */
    private var currentData: LiveData<Resource<List<OneOSFile>>>? = null
    /**
     * Set when a tap leaves this screen and cleared in onResume; while set, initContent neither
     * starts a search nor changes how the panel is shown.
     */
    private var navigating = false
    private var initialLoad = true  // true after a new search, false after navigating into a subfolder
    /**
     * Drives the refresh spinner from the load status and turns each successful page into rows.
     */
    private val loadObserver = Observer<Resource<List<OneOSFile>>> { h ->
        when (h.status) {
            Status.SUCCESS -> {
                requireView().findViewById<SwipeRefreshLayout>(AppR.id.swipe_refresh_layout).isRefreshing = false
                h.data?.let { list ->
                    if (list.isEmpty()) {
                        adapter.emptyView =
                            LayoutInflater.from(requireContext())
                                .inflate(R.layout.layout_empty_directory, null)
                    }
                    val data = list.map { SectionEntity<FileItem>(it) }
                    val pictures = viewModel.pictures
                    // Page 0 replaces the rows and later pages are appended; for example page 0
                    // with 20 files shows those 20, and page 1 adds its files after them.
                    val isFirstPage = pictures.currentPage == 0
                    val hasNext = pictures.hasNextPage()
                    if (isFirstPage) adapter.setNewData(data)
                    else adapter.addData(data)
                    // Load-more stays on only while the view model reports another page; otherwise
                    // the adapter shows its end state.
                    if (hasNext) adapter.loadMoreComplete()
                    else adapter.loadMoreEnd()
                    adapter.setEnableLoadMore(hasNext)
                }
            }

            Status.ERROR -> {
                requireView().findViewById<SwipeRefreshLayout>(AppR.id.swipe_refresh_layout).isRefreshing = false
                h.message?.let { showError(it) }
            }

            Status.LOADING -> {
                requireView().findViewById<SwipeRefreshLayout>(AppR.id.swipe_refresh_layout).isRefreshing = true
            }

            else -> {}
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Set before super.initViews so the view model has the group id before the base class's
        // setup runs.
        viewModel.searchId = navArgs.groupid
        super.initViews(view, savedInstanceState)
    }

    /**
     * These overrides hand the nav arguments to the base class.
     */
    override val currentPath: String?
        get() = navArgs.curPath

    override val deviceId: String
        get() = navArgs.deviceid

    override val fileType2: OneOSFileType
        get() = navArgs.fileType

    override val publicIds: IntArray
        get() = navArgs.pathType

    fun supportsMultiSelect(): Boolean = true

    override fun getContentLayoutId(): Int = R.layout.fragment_file_search_new

    override fun initContent(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SearchPanelV2>(AppR.id.layout_search_panel).let { sp ->
            sp.setPanelShown(false, !navigating)
            sp.setOnSearchListener(this)
        }
        requireView().findViewById<FloatingActionButton>(AppR.id.fab).visibility = View.GONE
        // Pulling to refresh re-runs the current filter.
        requireView().findViewById<SwipeRefreshLayout>(AppR.id.swipe_refresh_layout)
            .setupRefresh(SwipeRefreshLayout.OnRefreshListener { applySearchFilter() })
        requireView().findViewById<RecyclerView>(AppR.id.recycle_view).let { rv ->
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = adapter
            adapter.setOnLoadMoreListener {
                // fetchResults may return null, and then no new stream is observed.
                viewModel.fetchResults(initialLoad)?.let { observeData(it) }
            }
            adapter.setLoadMoreView(CloudLoadMoreView())
            initDragSelect(rv, adapter)
        }
        // The path panel is optional in the layout; its title is the type name only for DB types
        // and empty otherwise.
        requireView().findViewById<FilePathPanel>(AppR.id.file_path_panel)?.showPath(
            fileType2, currentPath,
            if (OneOSFileType.isDB(fileType2)) getString(OneOSFileType.getTypeName(fileType2)) else ""
        )
        // A kind of files (a media tile of the NAS home) is listed whole until a name is typed.
        if (!navigating && currentData == null && OneOSFileType.isDB(fileType2)) onSearch("")
    }

    /**
     * Joins the drag-select touch handling to the adapter's selection: every range the drag covers
     * is written to the selection host and the bars are refreshed.
     */
    private fun initDragSelect(recycleViewImages: RecyclerView, selectionHost: SelectionHost) {
        dragSelectionProcessor = DragSelectionProcessor(object :
            DragSelectionProcessor.ISelectionHandler {
            override fun getSelection(): Set<Int> = selectionHost.getSelection()
            override fun isSelected(index: Int): Boolean =
                selectionHost.getSelection().contains(index)

            override fun updateSelection(
                start: Int,
                end: Int,
                isSelected: Boolean,
                calledFromOnStart: Boolean,
            ) {
                selectionHost.updateSelection(start, end, isSelected)
                updateSelectionState()
            }
        }).withMode(DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo)
        dragSelectListener = DragSelectTouchListener().withSelectListener(dragSelectionProcessor)
        recycleViewImages.addOnItemTouchListener(dragSelectListener!!)
    }

    override fun onCancel() {
        // Cancelling the search panel leaves the screen.
        findNavController().popBackStack()
    }

    override fun onVisibleChanged(visible: Boolean) {}

    /**
     * Only one stream feeds the list at a time; results from an earlier search stop arriving once
     * a new one is observed.
     */
    private fun observeData(data: LiveData<Resource<List<OneOSFile>>>) {
        currentData?.removeObserver(loadObserver)
        data.observe(this, loadObserver)
        currentData = data
    }

    override fun onSearch(filter: String) {
        // A fresh search starts again from the first page, so later load-more calls pass true.
        initialLoad = true
        observeData(
            viewModel.searchFiles(
                deviceId, fileType2, filter,
                publicIds, currentPath
            )
        )
    }

    /**
     * Refresh reruns the current filter. With an empty filter it only stops the spinner, unless a
     * kind of files is listed whole.
     */
    private fun applySearchFilter() {
        val sp = requireView().findViewById<SearchPanelV2>(AppR.id.layout_search_panel)
        val filter = sp.searchFilter
        // For example a filter of "abc" searches for "abc", while an empty filter on a non-DB type
        // only stops the spinner.
        if (filter?.isNotEmpty() == true || OneOSFileType.isDB(fileType2)) onSearch(filter?.toString() ?: "")
        else requireView().findViewById<SwipeRefreshLayout>(AppR.id.swipe_refresh_layout).isRefreshing =
            false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed from onCreate, so results arrive once per fragment instance and not once per
        // view. Delete, move and rename re-run the search because the shown list changed. Any
        // success leaves select mode.
        imagesViewModel.actionResults
            .observe(this, Observer { h: Resource<FileManageAction> ->
                when (h.status) {
                    Status.ERROR -> h.message?.let { showError(it) }
                    Status.SUCCESS -> {
                        when (h.data) {
                            FileManageAction.DELETE,
                            FileManageAction.MOVE,
                            FileManageAction.RENAME,
                            -> applySearchFilter()

                            else -> {}
                        }
                        setMultiModel(false, null)
                    }

                    else -> {}
                }
            })
    }

    override fun onResume() {
        super.onResume()
        val path = navArgs.groupid
        // Inside a group the add button stays hidden, as initContent also does.
        if (navArgs.groupid > 0) requireView().findViewById<FloatingActionButton>(AppR.id.fab).visibility =
            View.GONE
        // Coming back from a preview, folder or opened file rebuilds the list from the cached
        // results once, then clears the flag.
        if (navigating) {
            refreshList()
            navigating = false
        }
    }

    /**
     * Returns true only when the mode changes. Asking for the current mode with a position just
     * restarts the drag there; for example a long press on row 5 while selecting starts a drag at
     * 5 and returns false. Pull-to-refresh is disabled for as long as select mode lasts.
     */
    fun setMultiModel(isSetMultiModel: Boolean, position: Int?): Boolean {
        if (isSetMultiModel == adapter.isSelectMode) {
            position?.let { dragSelectListener?.startDragSelection(it) }
            return false
        }
        adapter.isSelectMode = isSetMultiModel
        if (isSetMultiModel) {
            ViewUtils.performFeedback()
            position?.let { dragSelectListener?.startDragSelection(it) }
            setManageBarShown(true)
            setSelectPanelShown(true)
        } else {
            dragSelectListener?.setIsActive(false)
            setManageBarShown(false)
            setSelectPanelShown(false)
        }
        view?.findViewById<SwipeRefreshLayout>(AppR.id.swipe_refresh_layout)?.isEnabled =
            !isSetMultiModel
        return true
    }

    override fun handleBackPress(): Boolean {
        // In select mode Back only leaves select mode and reports false; otherwise it pops the
        // back stack and returns that result.
        return if (adapter.isSelectMode) {
            setMultiModel(false, null)
            false
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * The total excludes headers, and the selected files are the non-header rows with data whose
     * index is in the selection; for example rows [header, a, b] with selection {0, 2} give a
     * total of 2 and the file list [b].
     */
    private fun updateSelectionState() {
        if (!adapter.isSelectMode) return
        val items = adapter.data
        val selectionCount = items.filterNot { it.isHeader }.size
        updateSelectBar(selectionCount, adapter.getSelectedCount(), selectPanelListener)
        val selectedItems = items.filterIndexed { index, sectionEntity ->
            !sectionEntity.isHeader && sectionEntity.t != null && adapter.getSelection()
                .contains(index)
        }
        val selectedFiles = selectedItems.map { i -> i.t as DataFile }
        // Falls back to a new session for the device when none is logged in; the last argument is
        // true only inside a group.
        updateManageBar(
            fileType2,
            selectedFiles,
            SessionManager.getInstance().getLoginSession(deviceId) ?: DeviceSession(deviceId),
            manageListener,
            navArgs.groupid > 0,
        )
    }

    /**
     * Replaces the rows only when the view model holds more items than are shown, or when forced;
     * for example 40 cached against 20 shown replaces them, while 20 against 20 leaves the list
     * alone and only updates the load-more state.
     */
    private fun refreshList(isFocusRefresh: Boolean = false) {
        viewModel.pictures.let { fs ->
            val list = fs.getItems()
            if (list.size > adapter.data.size || isFocusRefresh) {
                adapter.setNewData(list.map { SectionEntity<FileItem>(it) })
            }
            val hasNext = fs.hasNextPage()
            if (hasNext) adapter.loadMoreComplete()
            else adapter.loadMoreEnd()
            adapter.setEnableLoadMore(hasNext)
        }
    }
}
