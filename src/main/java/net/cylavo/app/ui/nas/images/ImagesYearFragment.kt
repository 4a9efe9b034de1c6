/*
 * Shows one year's photos from a NAS device as a sectioned grid that supports paging, drag
 * multi-select and file actions. The PhotosViewModel is shared with the parent fragment. loadData
 * asks it for sections, and the observer in onCreate pushes each result into ImagesSectionAdapter
 * and sets the refresh spinner. Tapping an image records the year on the view model and navigates
 * to the preview with a shared-element transition. needsRefresh then makes onResume copy back any
 * items the view model gained meanwhile. Long press enters select mode; the drag listener and the
 * select and manage panels all read and change the adapter's selection, and manage actions go
 * through imagesViewModel, whose results trigger a reload or a redraw.
 */
package net.cylavo.app.ui.nas.images

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.drag.DragSelectTouchListener
import com.chad.library.adapter.base.drag.DragSelectionProcessor
import com.chad.library.adapter.base.entity.SectionEntity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.cabriole.decorator.GridSpanMarginDecoration
import libs.source.common.utils.ClickUtils
import libs.source.common.network.Status
import net.cylavo.app.R
import net.cylavo.app.ui.nas.BaseNasFragment
import net.cylavo.app.ui.nas.DeviceViewModel
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.oneos.OneOSFile as DataFile
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.widget.FileManagePanel
import net.valnerel.nascommon.widget.FileSelectPanel
import org.prirarel.libwidget.RefreshUtils
import org.prirarel.libwidget.setupRefresh
import util.log.LogUtil

class ImagesYearFragment : BaseNasFragment() {

    /**
     * Maps view id to view; a lookup that found nothing is stored as null. It is cleared in
     * onDestroyView so views from a destroyed hierarchy are not handed out.
     */
    private val viewCache by lazy { hashMapOf<Int, View?>() }

    /**
     * Scoped to the parent fragment, so loaded sections outlive this fragment's view while the
     * preview is shown; the factory receives the device id from the navigation arguments.
     */
    private val viewModel by viewModels<PhotosViewModel>(
        { requireParentFragment() },
        {
            DeviceViewModel.DeviceViewModelFactory(
                requireActivity().application, navArgs.deviceid
            )
        }
    )
    private val navArgs: ImagesYearFragmentArgs by navArgs()

    /**
     * Passed to every load call and used by spanCount; nothing here reassigns it, so the grid uses
     * the DAY span of 10.
     */
    private var groupType = ImageGroupMode.DAY

    // set when opening the preview, so the list is updated from the view model on return
    private var needsRefresh = false

    /**
     * Created lazily, on first use in initContent, so viewModel and navArgs are ready when the
     * listeners capture them.
     */
    private val sectionAdapter: ImagesSectionAdapter by lazy {
        ImagesSectionAdapter(viewModel).apply {
            // Load-more asks for the next page of the same year and grouping; the page arrives
            // through the sectionsSource observer, not as a return value.
            setOnLoadMoreListener({
                viewModel.loadYear(deviceId, groupType, navArgs.year)
            })
            setOnItemClickListener { adapter, view, position ->
                if (ClickUtils.isFastClick(view)) return@setOnItemClickListener
                // In select mode a tap toggles the item and refreshes the panel counts instead of
                // opening the preview.
                if (this.isSelectMode()) {
                    this.toggleSelection(position)
                    showSelectionPanel()
                } else {
                    val item = adapter.getItem(position)
                    if (item is SectionEntity<*>) {
                        val oneItem = item.t
                        if (oneItem is OneFileModel) {
                            val dataList = this.getImageIndex(position)
                            // The year is set on the shared view model before navigating, and the
                            // preview receives the device id, the adapter's getImageIndex result
                            // for this position, and the year as text.
                            viewModel.setYearFilter(navArgs.year)

                            val dataFile =
                                ImagePreviewArgs(deviceId, dataList, navArgs.year.toString()).toBundle()
                            val sharedElement = view.findViewById<ImageView>(R.id.icon)
                            // Shared-element extras need Lollipop or later; on older devices
                            // extras is null and navigation runs without the transition. The
                            // transition is keyed by the view model's cache key for the tapped
                            // file.
                            val extras = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                FragmentNavigator.Extras.Builder()
                                    .addSharedElement(
                                        sharedElement,
                                        viewModel.getCacheKey(oneItem)
                                    )
                                    .build()
                            } else {
                                null
                            }
                            val navController = findNavController()
                            val currentDestination = navController.currentDestination
                            // Navigates only while this fragment is still the current destination,
                            // so a second tap after navigation has started does not navigate
                            // again; needsRefresh is set only when navigate was actually called.
                            if (currentDestination != null && currentDestination.id == R.id.imagesYearFragment) {
                                navController.navigate(
                                    R.id.action_global_imagePreviewFragment,
                                    dataFile,
                                    null,
                                    extras
                                )
                                needsRefresh = true
                            }
                            return@setOnItemClickListener
                        }
                    }
                }
            }
            // Long press on a header selects that whole section and enters select mode; on an
            // image it enters select mode and starts a drag from that position. Both consume the
            // event; any other item returns false.
            setOnItemLongClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                if (item is SectionEntity<*>) {
                    if (item.isHeader) {
                        this.selectSection(position)
                        // If select mode is already on, this call only starts a drag from the
                        // header position.
                        setMultiSelectMode(true, position)
                        return@setOnItemLongClickListener true
                    } else if (item.t is OneFileModel) {
                        setMultiSelectMode(true, position)
                        return@setOnItemLongClickListener true
                    }
                }
                return@setOnItemLongClickListener false
            }
        }
    }

    /**
     * Columns per grouping: YEAR gives 1, DAY gives 10, and every other mode gives 4.
     */
    private val spanCount
        get() = when (groupType) {
            ImageGroupMode.YEAR -> {
                1
            }
            ImageGroupMode.DAY -> {
                10
            }
            else -> {
                4
            }
        }

    /**
     * Turns the spinner on at once; the sectionsSource observer turns it off on SUCCESS or ERROR.
     */
    private fun loadData() {
        val srl = findViewCached<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        srl.isRefreshing = true
        viewModel.loadByViewType(deviceId, groupType, navArgs.year)
    }

    private var gridDecoration: GridSpanMarginDecoration? = null
    private lateinit var dragSelectionProcessor: DragSelectionProcessor
    private var dragSelectTouchListener: DragSelectTouchListener? = null

    /**
     * Connects the drag touch listener to the host's selection set, so a drag across the grid
     * selects or deselects ranges of adapter positions.
     */
    private fun initDragSelect(
        recycleViewImages: RecyclerView,
        host: SelectionHost
    ) {
        dragSelectionProcessor = DragSelectionProcessor(
            object : DragSelectionProcessor.ISelectionHandler {
                // Returns the host's own set, so the processor always reads the live selection.
                override fun getSelection(): MutableSet<Int> {
                    return host.getSelection()
                }

                override fun isSelected(index: Int): Boolean {
                    return host.getSelection().contains(index)
                }

                override fun updateSelection(
                    start: Int,
                    end: Int,
                    isSelected: Boolean,
                    calledFromOnStart: Boolean
                ) {
                    // After each range update the panels are recounted, so the shown counts follow
                    // the drag as it moves.
                    host.updateSelection(
                        start,
                        end,
                        isSelected
                    )
                    showSelectionPanel()
                }
            })
            .withMode(DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo)
        // Kept in a field so setMultiSelectMode can start a drag or switch the listener off.
        dragSelectTouchListener = DragSelectTouchListener()
            .withSelectListener(dragSelectionProcessor)
        // 添加监听，为RecyclerView增加拖动多选、划动多选等能力
        recycleViewImages.addOnItemTouchListener(dragSelectTouchListener!!)
    }

    /**
     * Reuses the RecyclerView's GridLayoutManager when it already has one, otherwise creates one,
     * then applies the span count and points the decoration at the manager. Returns null when the
     * RecyclerView is not found. On the first call gridDecoration is still null, which is why
     * initContent creates it from the returned manager.
     */
    private fun setupGridLayout(spanCount: Int): GridLayoutManager? {
        val recycleViewImages = findViewCached<RecyclerView>(R.id.recycle_view_images)
        recycleViewImages?.let { recycleView ->
            var viewGridLayoutManager: GridLayoutManager =
                recycleView.layoutManager as? GridLayoutManager
                    ?: GridLayoutManager(requireContext(), spanCount)
            viewGridLayoutManager.spanCount = spanCount
            recycleView.layoutManager = viewGridLayoutManager
            gridDecoration?.setGridLayoutManager(viewGridLayoutManager)
            return viewGridLayoutManager
        }
        return null
    }


    /**
     * Hides the two title buttons and the top layout, then sets up grid, decoration, adapter, drag
     * selection and pull-to-refresh in that order; the decoration needs the layout manager, and
     * drag selection needs the adapter as its SelectionHost.
     */
    override fun initContent(view: View, savedInstanceState: Bundle?) {
        findViewCached<ImageButton>(R.id.ibtn_nav_title_right2)?.let {
            it.visibility = View.INVISIBLE
            it.isEnabled = false
        }
        findViewCached<ImageButton>(R.id.ibtn_nav_title_right)?.let {
            it.visibility = View.INVISIBLE
            it.isEnabled = false
        }
        findViewCached<RelativeLayout>(R.id.top_layout)?.run {
            isVisible = false
        }
        setupGridLayout(spanCount)?.let {
            gridDecoration = GridSpanMarginDecoration(1, it)
            findViewCached<RecyclerView>(R.id.recycle_view_images)?.addItemDecoration(
                gridDecoration!!
            )
        }
        findViewCached<FloatingActionButton>(R.id.fab).visibility = View.GONE
        // The layout must contain this RecyclerView, or the non-null assertion throws.
        val recycleViewImages = findViewCached<RecyclerView>(R.id.recycle_view_images)!!
        recycleViewImages.adapter = this.sectionAdapter
        initDragSelect(recycleViewImages, sectionAdapter)

        val swipeRefresh = findViewCached<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefresh.setupRefresh {
            loadData()
        }
        // When coming back from the preview the automatic refresh is skipped, because onResume
        // restores the list from the view model instead of reloading it.
        if (!needsRefresh) {
            RefreshUtils.autoRefresh(swipeRefresh)
        }
    }

    /**
     * Observers are registered once per fragment instance with the fragment as owner, so they
     * persist while the view is destroyed and recreated; the views they touch are looked up again
     * through findViewCached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every emission is logged. ERROR stops the spinner, marks load-more failed and shows the
        // mapped message only when an error code is present.
        viewModel.sectionsSource.observe(this, {
            LogUtil.log("${it.status} ${it.code} ${it.message} ")
            when (it.status) {
                Status.ERROR -> {
                    findViewCached<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                        false
                    this.sectionAdapter.loadMoreFail()
                    it.code?.let { msgRes -> showError(io.obnolia.repo.api.ErrorMessages.getErrorMessage(msgRes)) }
                }
                Status.SUCCESS -> {
                    findViewCached<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                        false
                    // The empty view is set only for non-null, empty data; updateSections is
                    // called in every SUCCESS case, null data included.
                    if (it.data?.isEmpty() == true) {
                        this.sectionAdapter.setEmptyView(
                            LayoutInflater
                                .from(requireContext())
                                .inflate(R.layout.layout_empty_directory, null)
                        )
                    }
                    this.sectionAdapter.updateSections(it.data)
                    // Does nothing unless select mode is on; otherwise the counts are rebuilt
                    // against the new data.
                    showSelectionPanel()
                }
                Status.LOADING -> {
                    findViewCached<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                        true
                }
                else -> {
                    null
                }
            }
        })
        // DELETE and DELETE_FROM_BIN reload from the server because items disappear; ADD_TO_BIN
        // and RESTORE_FROM_BIN only redraw the rows. A SUCCESS with null data leaves the observer
        // early. SUCCESS_OTHER leaves select mode.
        imagesViewModel.actionResults.observe(this, {
            when (it.status) {
                Status.ERROR -> {
                    it.code?.let { msgRes -> showError(io.obnolia.repo.api.ErrorMessages.getErrorMessage(msgRes)) }
                }
                Status.SUCCESS -> {
                    val action = it.data
                    when (action ?: return@observe) {
                        FileManageAction.DELETE,
                        FileManageAction.DELETE_FROM_BIN -> {
                            loadData()
                        }
                        FileManageAction.ADD_TO_BIN, FileManageAction.RESTORE_FROM_BIN -> {
                            this.sectionAdapter.notifyDataSetChanged()
                        }
                        else -> {
                        }
                    }
                }
                Status.LOADING -> {
                }
                Status.SUCCESS_OTHER -> {
                    setMultiSelectMode(false)
                }
                else -> {
                }
            }
        })
    }

    /**
     * Runs once after returning from the preview; the flag is cleared so later resumes do not copy
     * again.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.log("onResume $needsRefresh")
        if (needsRefresh) {
            updateImageList()
            needsRefresh = false
        }
    }

    /**
     * Replaces the adapter data only when the view model holds more items. Example: 120 items
     * against 80 shown gives a replace, then load-more is completed or ended and enabled from
     * hasNextPage; with 80 against 80 nothing changes.
     */
    private fun updateImageList() {
        val sectionManager = viewModel.sectionManager
        val list = sectionManager.items
        if (list.size > sectionAdapter.data.size) {
            sectionAdapter.replaceData(list)
            val hasNext = sectionManager.hasNextPage()
            if (hasNext) {
                sectionAdapter.loadMoreComplete()
            } else {
                sectionAdapter.loadMoreEnd()
            }
            sectionAdapter.setEnableLoadMore(hasNext)
        }
    }

    /**
     * Returns unless select mode is on. The total counts only non-header entries, so 3 headers and
     * 27 images give 27. The selected files are the non-header entries with a non-null file whose
     * adapter index is in the selection, which keeps indices aligned with the selection positions.
     * The manage bar gets the device's login session, or a new DeviceSession when none exists.
     */
    private fun showSelectionPanel() {
        if (!sectionAdapter.isSelectMode()) return
        val list1 = sectionAdapter.data.filter {
            return@filter !(it as SectionEntity<*>).isHeader
        }
        updateSelectBar(list1.size, sectionAdapter.getSelectedCount(), selectListener)

        val list = sectionAdapter.data.filterIndexed { index, source ->
            return@filterIndexed !source.isHeader && source.t != null && sectionAdapter
                .getSelection().contains(index)
        }
        val currentType = OneOSFileType.PICTURE
        val fileItems = list.map { (it.t as DataFile) }
        updateManageBar(
            currentType,
            fileItems,
            SessionManager.getInstance().getLoginSession(deviceId) ?: DeviceSession(deviceId),
            fileManageListener as FileManagePanel.FileManageListener<net.valnerel.nascommon.model.oneos.FileItem>,
            false
        )
    }

    /**
     * @param isSetMultiModel true for set multi model
     * @param startSelectIndex single selected position
     * @return changed or not
     */
    fun setMultiSelectMode(isSetMultiModel: Boolean, startSelectIndex: Int? = null): Boolean {
        // When the mode is unchanged, the only effect is an optional drag start, and false is
        // returned; a long press during select mode therefore extends the selection by dragging.
        if (isSetMultiModel == sectionAdapter.isSelectMode()) {
            startSelectIndex?.let { dragSelectTouchListener?.startDragSelection(it) }
            return false
        }
        sectionAdapter.setSelectMode(isSetMultiModel)
        if (isSetMultiModel) {
            startSelectIndex?.let { dragSelectTouchListener?.startDragSelection(it) }
            setManageBarShown(true)
            setSelectPanelShown(true)
        } else {
            // Leaving select mode switches the drag listener off and hides both panels.
            dragSelectTouchListener?.setIsActive(false)
            setManageBarShown(false)
            setSelectPanelShown(false)
        }
        (findViewCached<SwipeRefreshLayout>(R.id.swipe_refresh_layout))?.let {
            // Pull-to-refresh is off during select mode, so a pull gesture cannot reload the list
            // while items are selected.
            it.isEnabled = !isSetMultiModel
        }
        return true
    }

    /**
     * Select-all selects or clears every item and then recounts; dismissing the panel leaves
     * select mode.
     */
    private val selectListener = object : FileSelectPanel.FileSelectListener {
        override fun onSelectAll(isAllSelected: Boolean) {
            if (isAllSelected) {
                sectionAdapter.selectAll()
            } else {
                sectionAdapter.clearSelection()
            }
            showSelectionPanel()
        }

        override fun onDismiss() {
            setMultiSelectMode(false)
        }
    }

    /**
     * SHARE uses only the first selected file's path and path type; every other action is passed
     * to imagesViewModel.manage as a picture action, and its result comes back through the
     * actionResults observer.
     */
    private val fileManageListener: FileManagePanel.FileManageListener<DataFile> =
        object : FileManagePanel.FileManageListener<DataFile> {
            override fun onOperate(
                panelView: View,
                selectedFileList: List<DataFile>,
                action: FileManageAction
            ) {
                when (action) {
                    FileManageAction.SHARE -> {
                        val path = selectedFileList[0].path
                        val type = selectedFileList[0].pathType
                        // Each share request observes a new LiveData with this fragment as owner;
                        // the share dialog opens only on SUCCESS with data, and ownership is false
                        // when the device has no model.
                        mainViewModel.listServerFiles(deviceId, path, type)
                            .observe(this@ImagesYearFragment, {
                                if (it.status == Status.SUCCESS) {
                                    it.data?.data?.let { btItem ->
                                        val session = SessionManager.getInstance().getDeviceModel(deviceId)
                                        mainViewModel.showShareDialog(
                                            requireActivity(),
                                            btItem,
                                            session?.isOwner() ?: false
                                        )
                                    }
                                }
                            })
                    }
                    else -> {
                        imagesViewModel.manage(
                            deviceId,
                            requireActivity(),
                            this@ImagesYearFragment,
                            OneOSFileType.PICTURE,
                            panelView,
                            selectedFileList.map { it as OneOSFile },
                            action
                        )
                    }
                }
            }

            override fun onDismiss() {
                setMultiSelectMode(false)
            }

        }

    /**
     * Read from the navigation arguments, the same value the view model factory receives.
     */
    override val deviceId: String
        get() = navArgs.deviceid

    fun shouldShowTitle(): Boolean = true

    /**
     * The title always comes from the navigation arguments; the passed device id is not used.
     */
    override fun loadDeviceName(mDevId: String?) {
        findViewCached<TextView>(R.id.btn_sort)?.text = navArgs.title
    }

    /**
     * In select mode back only leaves select mode and consumes the event; otherwise it pops the
     * back stack and returns whether anything was popped.
     */
    override fun handleBackPress(): Boolean {
        return if (sectionAdapter.isSelectMode()) {
            setMultiSelectMode(false)
            true
        } else {
            return findNavController().popBackStack()
        }
    }

    /**
     * getOrPut computes again when the stored value is null, so a view missing earlier is looked
     * up once more. The unchecked cast to T must match the real view type. When no view exists,
     * before creation or after destruction, the result is null.
     */
    fun <T : View?> findViewCached(id: Int): T {
        return viewCache.getOrPut(id, defaultValue = {
            view?.findViewById<View>(id)
        }) as T
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_images
    }

    /**
     * The cache is cleared after the view is gone, so the next view's lookups fill it with fresh
     * views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
