/*
 * Shows device files from the view model's searchFiles query in a paged, sortable RecyclerView,
 * with pull-to-refresh, optional search, multi-selection and file actions. Data flows from
 * loadData or onSearch through getFileViewModel().searchFiles into observeFileData. That method
 * keeps exactly one LiveData attached to fileDataObserver, which replaces or appends adapter rows
 * based on the view model's pagerState. Taps open folders in the cloud navigator, open files
 * through imagesViewModel, or open pictures in a preview. Long presses and the select buttons
 * enter edit mode through setMultiModel, and drag-selection and the select and manage bars share
 * the adapter's selection. The needsRefresh flag is set before leaving the screen and consumed in
 * onResume to resync the adapter from pagerState.
 */
package net.cylavo.app.ui.nas.favorites

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.drag.DragSelectTouchListener
import com.chad.library.adapter.base.drag.DragSelectionProcessor
import com.chad.library.adapter.base.entity.SectionEntity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.obnolia.repo.files.data.FileSourceType
import libs.source.common.network.Resource
import libs.source.common.network.Status
import libs.source.common.utils.ClickUtils
import net.cylavo.app.R
import net.cylavo.app.ui.nas.BaseNasFragment
import net.cylavo.app.ui.nas.cloud.CloudLoadMoreView
import net.cylavo.app.ui.nas.cloud.CloudNavArgs
import net.cylavo.app.ui.nas.DeviceViewModel.DeviceViewModelFactory
import net.cylavo.app.ui.nas.helper.FileSorter
import net.cylavo.app.ui.nas.images.ImagePreviewArgs
import net.cylavo.app.ui.nas.images.PagingState
import net.cylavo.app.ui.nas.images.SelectionHost
import net.cylavo.app.ui.nas.widget.SearchPanelV2
import net.cylavo.app.ui.nas.widget.SortMenuPopup2
import net.cylavo.app.util.DimensionUtils
import net.cylavo.app.util.PopupHelper
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.FileViewType
import net.valnerel.nascommon.model.SortType2
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.utils.ViewUtils
import net.valnerel.nascommon.widget.FileManagePanel
import net.valnerel.nascommon.widget.FileSelectPanel
import org.prirarel.libwidget.ClickDebounceUtil
import org.prirarel.libwidget.RefreshUtils

class FavoritesFragment : BaseNasFragment(), SearchPanelV2.OnSearchListener {

    /**
     * navArgs() reads the arguments bundle lazily on first access, so the getters below must only
     * be used once the fragment's arguments are attached.
     */
    private val navArgsLazy: Lazy<UploadNavFragmentArgs> = navArgs()
    private val navArgsValue get() = navArgsLazy.value
    override val deviceId: String
        get() = navArgsValue.deviceId
    override val fileType2: OneOSFileType
        get() = navArgsValue.fileType
    override val publicIds: IntArray
        get() = intArrayOf(FileSourceType.USER.value)
    /**
     * The owner lambda scopes this view model to the parent fragment, so sibling fragments under
     * the same parent share it and it outlives this fragment's view. The factory's deviceId only
     * matters the first time the instance is created.
     */
    private val fileViewModel by viewModels<FileFavoritesViewModel>(
        { requireParentFragment() }
    ) {
        DeviceViewModelFactory(
            requireActivity().application,
            deviceId
        )
    }

    /**
     * Both drag objects stay null until setupDragSelect runs from initContent. setMultiModel uses
     * safe calls on them, while the click handlers assume they already exist.
     */
    private var dragSelectionProcessor: DragSelectionProcessor? = null
    private var dragSelectListener: DragSelectTouchListener? = null
    /**
     * This is the one query LiveData currently attached to fileDataObserver, and observeFileData
     * swaps it. initContent also reads its latest value to set the spinner on a recreated view.
     */
    private var currentData: LiveData<Resource<List<OneOSFile>>>? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This observer uses the fragment itself as lifecycle owner and is registered once in
        // onCreate, so it persists across view recreation.
        imagesViewModel.actionResults.observe(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    result.data?.let { action ->
                        when (action) {
                            // Move, copy and delete change which files exist, so the list is
                            // reloaded from the query. Any other action, or a success with no
                            // action, only redraws the current rows.
                            FileManageAction.MOVE, FileManageAction.COPY,
                            FileManageAction.DELETE -> {
                                loadData()
                            }
                            else -> {
                                fileRvAdapter.notifyDataSetChanged()
                            }
                        }
                    }?: run {
                        fileRvAdapter.notifyDataSetChanged()
                    }
                    // Any successful action leaves edit mode. An error shows its message and keeps
                    // the selection.
                    setMultiModel(false, null)
                }

                Status.ERROR -> {
                    result.message?.let { showError(it) }
                }

                else -> {

                }
            }
        }
        // The first load starts before the view exists. LiveData delivers only once the fragment
        // is started, and by then the view and its cached lookups are available.
        loadData()
    }

    /**
     * A search restarts paging from a fresh query. It passes the filter together with the current
     * path, which is always null here, and the current sort order.
     */
    override fun onSearch(filter: String) {
        isFirstLoad = true
        observeFileData(getFileViewModel().searchFiles(deviceId, navArgsValue.sourceType, fileType2 , searchFilter = filter, path = currentPath, orderTypeV2 = sortOrder))
    }

    override fun getContentLayoutId(): Int = io.obnolia.mobile.R.layout.fragment_file_favroites

    /**
     * In edit mode, back only leaves edit mode and returns false. Otherwise it returns whatever
     * navigateUp reports.
     */
    override fun handleBackPress(): Boolean {
        return if (fileRvAdapter.isEditMode) {
            setMultiModel(false, null)
            false
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * The adapter is created on first use, which can happen in onCreate's observer before
     * initContent. It is held by the fragment, so one instance is reused when the view is
     * recreated.
     */
    private val fileRvAdapter by lazy {
        DataFileRVAdapter(
            requireContext(), getFileViewModel()
        ).apply {
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // item右侧多选按钮
                    io.obnolia.mobile.R.id.rv_list_ibtn_select, io.obnolia.mobile.R.id.rv_grid_cb_select -> {
                        // The selection control is ignored while edit mode is already on.
                        if (isEditMode) {
                            return@setOnItemChildClickListener
                        }
                        when (val data = adapter.getItem(position)) {
                            is SectionEntity<*> -> {
                                // A header enters edit mode directly and starts a drag selection
                                // from its row. A non-header FileItem row goes through
                                // setMultiModel, which also shows the bars.
                                if (data.isHeader){
                                    onItemPositionChanged(position)
                                    isEditMode = true
                                    dragSelectListener!!.startDragSelection(position)
                                }else{
                                    if (data.t is FileItem){
                                        setMultiModel(true, position)
                                    }
                                }
                            }

                        }
                    }
                }
            }
            setOnItemClickListener { adapter, view, position ->
                if (ClickUtils.isFastClick(view)) {
                    return@setOnItemClickListener
                }
                // In edit mode a tap toggles that row's selection and refreshes the select and
                // manage bars, and nothing is opened.
                if (isEditMode) {
                    toggleSelection(position)
                    updateSelectionState()
                    return@setOnItemClickListener
                }
                when (val data = adapter.getItem(position)) {
                    is SectionEntity<*> -> {
                        when (val d = data.t) {
                            is OneOSFile -> {
                                // Pictures skip this branch and go to the preview below. A picture
                                // is either a row whose item reports isPicture() or any row when
                                // the screen's file type is PICTURE.
                                if (navArgsValue.fileType != OneOSFileType.PICTURE && !d.isPicture()) {
                                    if (d.isDirectory) {
                                        isFirstLoad = false
                                        val nav = findNavController()
                                        val cur = nav.currentDestination
                                        // Navigation only starts while this fragment is the
                                        // current destination, so a second tap after navigation
                                        // has begun does nothing.
                                        if (cur?.id != io.obnolia.mobile.R.id.favoritesFragment) {
                                            return@setOnItemClickListener
                                        }
                                        // The folder's pathType picks the cloud type. SAFE_BOX
                                        // folders are not opened, USER maps to PRIVATE, PUBLIC to
                                        // PUBLIC and EXTERNAL_STORAGE to EXTERNAL_STORAGE. Any
                                        // other value does nothing.
                                        if (d.pathType.equals(FileSourceType.SAFE_BOX.value)) {
                                            return@setOnItemClickListener

                                        } else if (d.pathType.equals(FileSourceType.USER.value)) {
                                            val cloudFileType = OneOSFileType.PRIVATE
                                            nav.navigate(
                                                io.obnolia.mobile.R.id.global_to_VP2QuickCloudNavFragment,
                                                CloudNavArgs(deviceId, cloudFileType, d.allPath).toBundle()
                                            )
                                            // This flag makes onResume resync the adapter from
                                            // pagerState when the user comes back.
                                            needsRefresh = true
                                        } else if (d.pathType.equals(FileSourceType.PUBLIC.value)) {
                                            val cloudFileType = OneOSFileType.PUBLIC
                                            nav.navigate(
                                                io.obnolia.mobile.R.id.global_to_VP2QuickCloudNavFragment,
                                                CloudNavArgs(deviceId, cloudFileType, d.allPath).toBundle()
                                            )
                                            needsRefresh = true
                                        } else if (d.pathType.equals(FileSourceType.EXTERNAL_STORAGE.value)) {
                                            val cloudFileType = OneOSFileType.EXTERNAL_STORAGE
                                            nav.navigate(
                                                io.obnolia.mobile.R.id.global_to_VP2QuickCloudNavFragment,
                                                CloudNavArgs(deviceId, cloudFileType, d.allPath).toBundle()
                                            )
                                            needsRefresh = true
                                        }
                                    } else {
                                        // Non-folder, non-picture items are opened through
                                        // imagesViewModel, with the tapped view passed along.
                                        imagesViewModel.openFile(
                                            deviceId, requireActivity(), view, d
                                        )
                                        needsRefresh = true
                                    }
                                    return@setOnItemClickListener
                                }
                                // The preview receives the tapped picture's index within the view
                                // model's picture list so that it opens on that picture.
                                val index = getFileViewModel().indexOfPicture(d)
                                val navArgs = ImagePreviewArgs(
                                    deviceId = deviceId,
                                    index = index
                                )
                                val nav = findNavController()
                                val cur = nav.currentDestination
                                if (cur?.id != io.obnolia.mobile.R.id.favoritesFragment) {
                                    return@setOnItemClickListener
                                }

                                nav.navigate(
                                    io.obnolia.mobile.R.id.action_global_favoritesImagePreviewFragment,
                                    navArgs
                                        .toBundle(), null, null
                                )
                                needsRefresh = true
                            }
                        }
                    }
                }
            }
            // The handler returns true only when the press was used. Headers start a drag
            // selection, FileItem rows enter edit mode at that position, and anything else returns
            // false so the press is not consumed.
            setOnItemLongClickListener { adapter, view, position ->
                when (val data = adapter.getItem(position)) {
                    is SectionEntity<*> -> {
                        if (data.isHeader){
                                onItemPositionChanged(position)
                                isEditMode = true
                                dragSelectListener!!.startDragSelection(position)
                        }else{
                            if (data.t is FileItem){
                                setMultiModel(true, position)
                            } else {
                                return@setOnItemLongClickListener false
                            }
                        }
                    }

                    else -> return@setOnItemLongClickListener false
                }
                return@setOnItemLongClickListener true
            }
        }
    }

    override fun initContent(view: View, savedInstanceState: Bundle?) {
        // The search panel is wired only when the navigation arguments ask for search mode.
        if (navArgsValue.isSearch) {
            (findViewCached(R.id.layout_search_panel) as SearchPanelV2).run {
                setPanelShown(false, !needsRefresh)
                setOnSearchListener(this@FavoritesFragment)
            }

        }
        (findViewCached(R.id.fab) as FloatingActionButton).visibility = View.GONE
        // Pull-to-refresh reruns loadData, which restarts either the search or the plain query.
        RefreshUtils.setupRefresh(findViewCached(R.id.swipe_refresh_layout) as SwipeRefreshLayout,
            SwipeRefreshLayout.OnRefreshListener {
                loadData()
            })

        (findViewCached(R.id.recycle_view) as RecyclerView).adapter = fileRvAdapter
        applyLayoutMode()
        // Load-more asks the view model for the next results. A null result means there is nothing
        // to observe; otherwise it replaces currentData.
        fileRvAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            val data = fileViewModel.loadResults(isFirstLoad)
            data?.let { observeFileData(it) }
        })
        fileRvAdapter.setLoadMoreView(CloudLoadMoreView())
        // Drag-selection is attached after the adapter is set, and it uses the adapter as the
        // SelectionHost.
        setupDragSelect(findViewCached(R.id.recycle_view) as RecyclerView, fileRvAdapter)
        // A recreated view gets no replay from the fragment-scoped observer: spin only while the load is pending.
        (findViewCached(R.id.swipe_refresh_layout) as SwipeRefreshLayout).isRefreshing =
            currentData?.value.let { it == null || it.status == Status.LOADING }

// 找到排序的按钮
        (findViewCached(R.id.iv_images_viewer) as ImageView).let { viewModeIcon ->
            viewModeIcon.setOnClickListener {
                // Taps on the sort icon are debounced at 800 ms per view, and Checkable views
                // bypass the check. For example, taps at 1000 and 1500 ms open the popup once,
                // because 500 is not greater than 800, while a tap at 1900 opens it again.
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(viewModeIcon) > 800 || viewModeIcon is Checkable) {
                    ClickDebounceUtil.setLastClickTime(viewModeIcon, currentTimeMillis)
                    showSortPopup(viewModeIcon)
                }
            }
        }
    }

    /**
     * The processor reads and writes the adapter's selection set through this handler. Every range
     * change it reports also refreshes the select and manage bars.
     */
    private fun setupDragSelect(recyclerView: RecyclerView, adapter: SelectionHost) {
        dragSelectionProcessor = DragSelectionProcessor(object : DragSelectionProcessor.ISelectionHandler {
            override fun getSelection(): Set<Int?> { return adapter.selection }

            override fun isSelected(index: Int): Boolean {
                return adapter.selection.contains(index)
            }

            override fun updateSelection(
                start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean,
            ) {
                adapter.updateSelection(start, end, isSelected)
                updateSelectionState()
            }
        }).withMode(DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo)
        // The listener is kept in a field so the click handlers and setMultiModel can start or
        // stop a drag at a given position.
        dragSelectListener = DragSelectTouchListener().withSelectListener(dragSelectionProcessor!!)
        recyclerView.addOnItemTouchListener(dragSelectListener!!)
    }

    /**
     * Detaching from the previous LiveData first means only the newest query's results reach the
     * adapter, so a stale page can't be appended after a new search.
     */
    private fun observeFileData(data: LiveData<Resource<List<OneOSFile>>>) {
        currentData?.removeObserver(fileDataObserver)
        data.observe(this, fileDataObserver)
        currentData = data
    }


    private fun loadData() {
        // Search mode reruns the search with the panel's current text. The text falls back to an
        // empty string when the panel or its filter is null.
        if (navArgsValue.isSearch) {
            val searchFilter =
                (findViewCached(R.id.layout_search_panel) as SearchPanelV2?)?.searchFilter?.toString() ?: ""
            onSearch(searchFilter)
        } else {
            observeFileData(
                getFileViewModel().searchFiles(
                    deviceId,
                    navArgsValue.sourceType,
                    fileType2,
                    path = currentPath,
                    orderTypeV2 = sortOrder
                )
            )
        }
    }
    /**
     * The popup is built once on first tap and then reused. Its listeners write back into viewMode
     * and sortOrder, which start as LIST and time_desc.
     */
    private var sortPopup: SortMenuPopup2? = null
    private var viewMode = FileViewType.LIST
    private var sortOrder = SortType2.time_desc
    private fun showSortPopup(anchor: View) {
        if (sortPopup == null) {
            sortPopup = SortMenuPopup2(anchor.context, sortOrder, viewMode)
            sortPopup!!.setSortListener { sort ->
                if (sort != sortOrder) {
                    sortOrder = sort
                    applyOrderToList(sort)
                    sortPopup!!.dismiss()
                }
            }
            sortPopup!!.setViewTypeListener { viewType ->
                viewMode = viewType
                applyLayoutMode()
                sortPopup!!.dismiss()
            }
        }
        // The popup drops below the anchor, offset 16 dp horizontally.
        sortPopup!!.showAsDropDown(anchor, DimensionUtils.dpToPx(requireContext(), 16), 0)
        sortPopup!!.isOutsideTouchable = true
        sortPopup!!.isFocusable = true
        sortPopup!!.update()
        anchor.isSelected = true
        // Dismissing the popup clears the anchor's selected state and undoes the background
        // dimming applied just below.
        sortPopup!!.setOnDismissListener {
            anchor.isSelected = false
            PopupHelper.restoreBackground(activity)
        }
        PopupHelper.dimBackground(activity)
    }

    /**
     * The view model's pager item list is passed to FileSorter for the screen's file type.
     * updateFileList is then forced, so the adapter is rebuilt from that list even though its size
     * is unchanged.
     */
    private fun applyOrderToList(orderType: SortType2) {
        FileSorter.INSTANCE.sort(navArgsValue.fileType, orderType, fileViewModel.pagerState.items)
        updateFileList(true)
    }

    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * The layout manager is replaced only when the wanted layout differs from the current one:
     * LIST uses 1 span and the other modes use 4. isSingle is null when no GridLayoutManager is
     * installed yet, so the first call always installs one. For example, a 4-span grid with
     * viewMode LIST gives isSingle false and isList true, so it switches to 1 span.
     */
    private fun applyLayoutMode() {
        val recycleViewImages = findViewCached(R.id.recycle_view) as RecyclerView?
        if (recycleViewImages != null) {
            val oldLayoutManger = recycleViewImages.layoutManager
            if (recycleViewImages.layoutManager != null) {
                (recycleViewImages.layoutManager as GridLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
            }
            val isSingle =
                if (oldLayoutManger is GridLayoutManager)
                    oldLayoutManger.spanCount == 1
                else
                    null
            val isList = viewMode == FileViewType.LIST
            val context = requireContext()
            if (isSingle==null || isSingle != isList) {
                val lm = if (isList) GridLayoutManager(context, 1) else GridLayoutManager(context, 4)
                recycleViewImages.layoutManager = lm
                val space = DimensionUtils.dpToPx(context, 2)
                // The old margin decoration is removed before the new one is added, so margins
                // don't stack. The new decoration is also bound to the new layout manager.
                itemDecoration?.let {
                    recycleViewImages.removeItemDecoration(it)
                }
                itemDecoration = io.cabriole.decorator.GridSpanMarginDecoration(space, lm)
                recycleViewImages.addItemDecoration(itemDecoration!!)
                fileRvAdapter.setViewType(viewMode)
            }
        }
    }


    /**
     * Reset to true by a search and set to false when a folder is opened. It is passed to
     * loadResults when the list asks for more.
     */
    private var isFirstLoad = true
    /**
     * The adapter is rebuilt from the whole pager item list only when the pager holds more items
     * than the adapter, or when forced. For example, 20 adapter rows and 40 pager items are
     * replaced, while 40 and 40 are left alone. Load-more is then enabled only if another page
     * exists.
     */
    private fun updateFileList(isFocusRefresh: Boolean = false) {
        val pageState = fileViewModel.pagerState
        val items = pageState.items.map { SectionEntity<FileItem>(it) }
        if (items.size > fileRvAdapter.data.size || isFocusRefresh) {
            fileRvAdapter.setNewData(items)
        }
        val hasNext = pageState.hasNextPage()
        if (hasNext) {
            fileRvAdapter.loadMoreComplete()
        } else {
            fileRvAdapter.loadMoreEnd()
        }
        fileRvAdapter.setEnableLoadMore(hasNext)
    }


    /**
     * The page decision comes from the view model's pagerState, not from the resource. currentPage
     * 0 replaces all rows, and a later page appends its rows after the existing ones.
     */
    private val fileDataObserver = Observer<Resource<List<OneOSFile>>> { resource ->
        when (resource.status) {
            Status.LOADING -> {
                (findViewCached(R.id.swipe_refresh_layout) as SwipeRefreshLayout).isRefreshing = true
            }
            Status.SUCCESS -> {
                (findViewCached(R.id.swipe_refresh_layout) as SwipeRefreshLayout).isRefreshing = false
                resource.data?.let { list ->
                    if (list.isEmpty()) {
                        // The empty view is inflated without a parent and handed to the adapter
                        // whenever a page comes back empty.
                        fileRvAdapter.emptyView =
                            LayoutInflater.from(requireContext()).inflate(
                                io.obnolia.mobile.R.layout.layout_empty_directory,
                                null
                            )
                    }
                    val items = list.map {
                        SectionEntity<FileItem>(it)
                    }
                    val pageState: PagingState<OneOSFile> = getFileViewModel().pagerState
                    val first = pageState.currentPage == 0
                    val hasNext = pageState.hasNextPage()
                    if (first) {
                        fileRvAdapter.setNewData(items)
                    } else {
                        fileRvAdapter.addData(items)
                    }
                    if (hasNext) {
                        fileRvAdapter.loadMoreComplete()
                    } else {
                        fileRvAdapter.loadMoreEnd()
                    }
                    fileRvAdapter.setEnableLoadMore(hasNext)
                }
            }
            // An error stops the spinner and shows its message. Rows already loaded stay in place.
            Status.ERROR -> {
                (findViewCached(R.id.swipe_refresh_layout) as SwipeRefreshLayout).isRefreshing = false
                resource.message?.let { showError(it) }
            }
            else -> {
                // nothing
            }
        }
    }

    /**
     * This does nothing outside edit mode. The select bar gets the count of non-header rows and
     * the selection size. The manage bar gets the selected non-header items, with null items
     * dropped.
     */
    private fun updateSelectionState() {
        if (!fileRvAdapter.isEditMode) {
            return
        }
        val data: MutableList<SectionEntity<FileItem>> = fileRvAdapter.data

        val folders: List<SectionEntity<FileItem>> = data.filter {
            !it.isHeader
        }
        updateSelectBar(folders.size, fileRvAdapter.getSelectionCount(), selectionPanelListener)
        val selectedFiles = data.filterIndexed { index, _ ->
            fileRvAdapter.selection.contains(index) && !data[index].isHeader
        }.mapNotNull { it.t }

        // If the device has no login session, a new DeviceSession is built for deviceId so the
        // manage bar always receives a session.
        updateManageBar(
            fileType2,
            selectedFiles,
            SessionManager.getInstance().getLoginSession(deviceId) ?: DeviceSession(
                deviceId
            ),
            fileManageListener
        )
    }

    private val selectionPanelListener = object : FileSelectPanel.FileSelectListener {
        // Select-all and clear both go through the adapter, then the bars are recounted.
        // Dismissing the panel leaves edit mode.
        override fun onSelectAll(selectAll: Boolean) {
            if (selectAll) {
                fileRvAdapter.selectAll()
            } else {
                fileRvAdapter.clearSelection()
            }
            updateSelectionState()
        }

        override fun onDismiss() {
            setMultiModel(false, null)
        }
    }

    private val fileManageListener = object : FileManagePanel.FileManageListener<FileItem> {
        override fun onOperate(
            view: View, list: MutableList<FileItem>, action: FileManageAction,
        ) {
            when (action) {
                FileManageAction.SHARE -> {
                    // Share uses only the first selected item. It lists server files at that
                    // item's path and, on success, shows the share dialog, passing owner as false
                    // when the device model is unknown.
                    val path = list[0].path
                    val pathType = list[0].pathType
                    mainViewModel.listServerFiles(deviceId, path, pathType)
                        .observe(this@FavoritesFragment) { r ->
                            if (r.status == Status.SUCCESS) {
                                r.data?.data?.let { btFileList ->
                                    mainViewModel.showShareDialog(
                                        requireActivity(),
                                        btFileList,
                                        SessionManager.getInstance()
                                            .getDeviceModel(deviceId)?.isOwner()
                                            ?: false
                                    )
                                }
                            }

                        }
                }

                else -> {
                    // A download plays a badge animation for the number of items and leaves edit
                    // mode before it is handed off. Every action other than share goes to
                    // imagesViewModel.manage.
                    if (action == FileManageAction.DOWNLOAD) {
                        showBadgeAnimation(view, list.size)
                        setMultiModel(false, null)
                    }
                    imagesViewModel.manage(
                        deviceId,
                        requireActivity(),
                        this@FavoritesFragment,
                        fileType2,
                        view,
                        list.map { it as OneOSFile },
                        action
                    )
                }
            }
        }

        override fun onDismiss() {
            setMultiModel(false, null)
        }
    }
    /**
     * Set before navigating or opening a file. onResume consumes it once and resyncs the adapter
     * without forcing a rebuild.
     */
    private var needsRefresh = false
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            updateFileList()
            needsRefresh = false
        }
    }
    /**
     * Queries from this screen are never scoped to a folder path.
     */
    override val currentPath: String?
        get() = null

    fun isSearchable(): Boolean {
        return true
    }

    fun setTipsBarVisible(visible: Boolean) {
        // nothing
    }

    /**
     * Cancelling the search pops this destination off the back stack.
     */
    override fun onCancel() {
        findNavController().popBackStack()
    }

    /**
     * Maps view ids to views found in the current view hierarchy. It is created on first lookup.
     */
    private var viewCache7: HashMap<Int, View?>? = null

    /**
     * A cached view is returned directly. On a miss, the id is looked up in getView(), or null is
     * returned when there is no view. A null lookup result counts as a miss again on the next
     * call.
     */
    fun findViewCached(i: Int): View? {
        if (viewCache7 == null) {
            viewCache7 = HashMap()
        }
        val view = viewCache7!![i]
        if (view == null) {
            val root = getView() ?: return null
            val view2 = root.findViewById<View>(i)
            viewCache7!![i] = view2
            return view2
        }
        return view
    }

    /**
     * Clearing the cache when the view is destroyed keeps a recreated view from being served views
     * from the old hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        if (viewCache7 != null) {
            viewCache7!!.clear()
        }
    }

    /**
     * This returns false when already in the requested mode, though a given position still starts
     * a drag. Otherwise it switches modes, shows or hides both bars and returns true.
     * Swipe-refresh is disabled while editing, so a reload can't replace rows under the selection.
     */
    fun setMultiModel(isSetMultiModel: Boolean, position: Int?): Boolean {
        if (isSetMultiModel == fileRvAdapter.isEditMode) {
            position?.let {
                dragSelectListener?.startDragSelection(it)
            }
            return false
        }
        fileRvAdapter.isEditMode = isSetMultiModel
        if (isSetMultiModel) {
            // Entering edit mode gives haptic feedback, then starts the drag from the pressed row
            // if there is one.
            ViewUtils.performFeedback()
            position?.let {
                dragSelectListener?.startDragSelection(it)
            }
            setManageBarShown(true)
            setSelectPanelShown(true)
        } else {
            // Leaving edit mode deactivates the drag listener so later touches don't extend a
            // selection.
            dragSelectListener?.setIsActive(false)
            setManageBarShown(false)
            setSelectPanelShown(false)
        }
        (findViewCached(R.id.swipe_refresh_layout) as SwipeRefreshLayout?)?.isEnabled =
            !isSetMultiModel
        return true
    }

    @JvmName("favoritesViewModel") // the delegated property fileViewModel has this getter's JVM name
    private fun getFileViewModel() : FileFavoritesViewModel {
        return fileViewModel
    }
}
