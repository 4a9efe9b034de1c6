package net.cylavo.app.ui.nas.cloud

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.obnolia.mobile.R
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.BaseNasFragment
import net.cylavo.app.ui.nas.BaseNavFragment
import net.cylavo.app.ui.nas.helper.NasHelperViewModel
import net.cylavo.app.ui.nas.images.ImageActionHandler
import net.cylavo.app.ui.nas.widget.SearchPanelV2
import net.cylavo.app.ui.nas.widget.SortMenuPopup2
import net.cylavo.app.ui.viewmodel.BtDownloadViewModel
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.db.objecbox.DeviceSettings
import net.valnerel.nascommon.error.ErrorMessages
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.FileViewType
import net.valnerel.nascommon.model.SortType2
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFile
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.objectbox.DeviceSettingsHelper
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.viewmodel.NasFileViewModel
import net.valnerel.nascommon.widget.CheckableImageButton
import net.valnerel.nascommon.widget.FileManagePanel
import net.valnerel.nascommon.widget.FileSelectPanel

/**
 * The cloud file browser (arguments CloudNavArgs): the folders of one space of a device, page by
 * page, in list or grid, in the order and view saved in the device's settings. A folder opens in
 * place and back goes up to its parent; the search button searches the device (media devices) or
 * filters the folder shown. A file opens in an app for its kind; a long press starts select mode,
 * whose bar runs the file actions on the files chosen; the upload button uploads into the folder
 * shown or makes a folder there.
 */
open class VP2QuickCloudNavFragment : BaseNavFragment() {
    /** Shared by the browsers of one screen; a browser with a state of its own overrides it. */
    private val sharedViewModel: NasFileViewModel by viewModels({ requireActivity() })
    private val args by lazy { CloudNavArgs.fromBundle(requireArguments()) }
    private val location by lazy { NasFileViewModel.FileLocation(args.deviceid, args.fileType) }
    private val space by lazy {
        val type = FileSpaceHelper.spaceIdOfType(args.fileType)
        if (type.value == 0) FileSpaceHelper.spaceIdOfPath(args.path ?: "/") else type.value
    }
    private var deviceSettings: DeviceSettings? = null
    private var sortType = SortType2.name_asc
    private var listShown = true
    private var adapter = CloudFileAdapter(R.layout.item_choice_file)
    /** The folder back leaves the browser from: the recycle bin's folder, else the space's root. */
    private val root by lazy {
        FileSpaceHelper.normalizePath(if (args.fileType == OneOSFileType.RECYCLE) args.fileType.serverTypeName else "/")
    }
    private val actions: ImageActionHandler by viewModels()
    private val btViewModel: BtDownloadViewModel by viewModels({ requireActivity() })
    private val helperViewModel: NasHelperViewModel by viewModels({ requireActivity() })

    open fun getViewModel(): NasFileViewModel = sharedViewModel

    override fun getLayoutId() = R.layout.fragment_quick_cloud_nav

    override fun getTopView(): View? = view?.findViewById(R.id.layout_title)

    override fun initViews(rootView: View) {
        deviceSettings = DeviceSettingsHelper.getDeviceSettings(args.deviceid)
        deviceSettings?.fileOrderType?.let { sortType = SortType2.values().getOrElse(it) { sortType } }
        deviceSettings?.fileViewerType?.let { listShown = FileViewType.values().getOrNull(it) != FileViewType.GRID }
        rootView.findViewById<ImageButton>(R.id.ibtn_nav_title_left).let {
            it.setOnClickListener(BackButtonClickListener(it, CLICK_INTERVAL, this))
        }
        rootView.findViewById<ImageView>(R.id.iv_search).let {
            it.setOnClickListener(SearchClickListener(it, CLICK_INTERVAL, this))
        }
        rootView.findViewById<ImageButton>(R.id.ibtn_nav_title_right).setOnClickListener { anchor ->
            val menu = SortMenuPopup2(anchor.context, sortType, getFileViewType())
            menu.setSortListener(SortOrderSelectListener(menu, this))
            menu.setViewTypeListener(FileViewerTypeSelectListener(menu, this))
            anchor.isSelected = true
            menu.setOnDismissListener(DeselectOnDismissListener(anchor))
            menu.showAsDropDown(anchor)
        }
        rootView.findViewById<SearchPanelV2>(R.id.layout_search_panel).setOnSearchListener(object : SearchPanelV2.OnSearchListener {
            override fun onSearch(filter: String) = showFolder()
            override fun onCancel() = showFolder()
            override fun onVisibleChanged(visible: Boolean) {
                if (!visible) showFolder()
            }
        })
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            refreshFiles(false, null)
        }
        refreshFileViewType(this, getFileViewType())
        val viewModel = getViewModel()
        viewModel.folder.observe(viewLifecycleOwner) { showFolder() }
        viewModel.errorCode.observe(viewLifecycleOwner) { code ->
            // Told once: a browser that shows the model's folder later does not hear it again.
            if (code == null) return@observe
            viewModel.errorCode.value = null
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            adapter.loadMoreFail()
            ToastUtils.showToast(ErrorMessages.getMessage(code, null))
        }
        val fab = rootView.findViewById<FloatingActionButton>(R.id.fab)
        BaseNasFragment.bindUploadButton(this, fab, rootView.findViewById(R.id.layout_title), args.deviceid,
            args.fileType, actions) { viewModel.folder.value?.getPath() }
        // Nothing is uploaded into the recycle bin; elsewhere the device's model tells, once it knows.
        val showUploadButton = {
            val model = SessionManager.getInstance().getDeviceModel(args.deviceid)
            fab.visibility = if (model?.isEnableUseSpace == true && args.fileType != OneOSFileType.RECYCLE) View.VISIBLE else View.GONE
        }
        showUploadButton()
        SessionManager.getInstance().deviceModelsLiveData.observe(viewLifecycleOwner) { showUploadButton() }
        // Back from a screen opened over it, the browser shows the folder it had reached.
        if (!opened) openFolder(FileSpaceHelper.normalizePath(args.path ?: "/"))
    }

    private var opened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A file action that worked changed the folder (or may have): it is read again.
        actions.actionResults.observe(this) { result ->
            if (result.status == Status.SUCCESS) {
                setSelectMode(false)
                refreshFiles(false, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The device's bindings tell whether its space may be used (the upload button).
        helperViewModel.refresh()
        // Back from a screen opened over it (an upload, say), the folder is read again; when first shown,
        // onViewCreated has just opened it.
        if (opened && !adapter.selectMode) refreshFiles(false, null)
        opened = true
    }

    /** Shows the files loaded so far, those whose name holds the search filter while one is open. */
    private fun showFolder() {
        val view = view ?: return
        val folder = getViewModel().folder.value ?: return
        view.findViewById<TextView>(R.id.tvTitle).text = FileSpaceHelper.addPathPrefix(space, folder.getPath())
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        val panel = getSearchPanel(this)
        val filter = if (panel?.isExpanded == true) panel.searchFilter?.toString()?.trim() else null
        adapter.setNewData(folder.files.filter { filter.isNullOrEmpty() || it.name.contains(filter, true) })
        if (folder.hasMore) adapter.loadMoreComplete() else adapter.loadMoreEnd(true)
    }

    private fun openFolder(path: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = true
        getViewModel().loadFolder(args.deviceid, space, path, sortType, false)
    }

    fun setListShown(isList: Boolean) {
        listShown = isList
    }

    fun getFileViewType() = if (listShown) FileViewType.LIST else FileViewType.GRID

    fun getDeviceSettings() = deviceSettings

    fun getSortType() = sortType

    fun setSortType(sortType: SortType2) {
        this.sortType = sortType
    }

    /**
     * Reads the folder shown again: with [more] its next page, else from its first page in the
     * current order, showing [files] until the answer comes.
     */
    fun refreshFiles(more: Boolean, files: List<*>?) {
        val path = getViewModel().folder.value?.getPath() ?: FileSpaceHelper.normalizePath(args.path ?: "/")
        files?.let { adapter.setNewData(it.filterIsInstance<OneOSFile>()) }
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = !more
        getViewModel().loadFolder(args.deviceid, space, path, sortType, more)
    }

    /** Leaves select mode, else up to the parent folder; at the space's root, leaves the browser. */
    fun onBackPressed() {
        val path = getViewModel().folder.value?.getPath() ?: root
        val panel = getSearchPanel(this)
        if (adapter.selectMode) {
            setSelectMode(false)
        } else if (panel?.isExpanded == true) {
            panel.hidePanel()
        } else if (path != root && path.startsWith(root)) {
            openFolder(path.substringBeforeLast('/').ifEmpty { "/" })
        } else if (NavControllerHelper.getNavController(this)?.popBackStack() != true) {
            requireActivity().finish()
        }
    }

    override fun handleBackPress(): Boolean {
        onBackPressed()
        return true
    }

    /** Select mode: the files chosen are marked, the top bar counts them and the bottom bar acts on them. */
    private fun setSelectMode(on: Boolean) {
        if (adapter.selectMode == on) return
        adapter.selectMode = on
        adapter.selected.clear()
        adapter.notifyDataSetChanged()
        val view = view ?: return
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = !on
        val top = view.findViewById<FileSelectPanel>(R.id.layout_select_top_panel)
        val bar = view.findViewById<FileManagePanel>(R.id.layout_file_manage_panel)
        if (on) {
            top.showPanel(true)
            bar.showPanel()
        } else {
            top.hidePanel(true)
            bar.hidePanel()
        }
    }

    private fun toggleSelection(file: OneOSFile) {
        if (!adapter.selected.remove(file)) adapter.selected.add(file)
        showSelection()
    }

    private fun showSelection() {
        adapter.notifyDataSetChanged()
        val view = view ?: return
        val files = adapter.data.filter { it in adapter.selected }
        view.findViewById<FileSelectPanel>(R.id.layout_select_top_panel).run {
            setOnSelectListener(selectListener)
            updateCount(adapter.data.size, files.size)
        }
        view.findViewById<FileManagePanel>(R.id.layout_file_manage_panel).run {
            setOnOperateListener(manageListener)
            updatePanel(args.fileType, files,
                SessionManager.getInstance().getLoginSession(args.deviceid) ?: DeviceSession(args.deviceid), false)
        }
    }

    private val selectListener = object : FileSelectPanel.FileSelectListener {
        override fun onSelectAll(selectAll: Boolean) {
            adapter.selected.clear()
            if (selectAll) adapter.selected.addAll(adapter.data)
            showSelection()
        }

        override fun onDismiss() = setSelectMode(false)
    }

    /** Share shows the device's share of the first file; the other actions run on the device. */
    private val manageListener = object : FileManagePanel.FileManageListener<FileItem> {
        override fun onOperate(view: View, list: List<FileItem>, action: FileManageAction) {
            val files = list.filterIsInstance<OneOSFile>()
            if (action == FileManageAction.SHARE) {
                btViewModel.listServerFiles(args.deviceid, files[0].path, files[0].pathType).observe(viewLifecycleOwner) {
                    val item = it.data?.data
                    if (it.status == Status.SUCCESS && item != null) btViewModel.showShareDialog(requireActivity(), item,
                        SessionManager.getInstance().getDeviceModel(args.deviceid)?.isOwner() ?: false)
                }
                return
            }
            if (action == FileManageAction.DOWNLOAD) setSelectMode(false)
            actions.manage(args.deviceid, requireActivity(), this@VP2QuickCloudNavFragment, args.fileType, view, files, action)
        }

        override fun onDismiss() = setSelectMode(false)
    }

    private fun bindAdapter(list: RecyclerView, layout: Int) {
        val selectMode = adapter.selectMode
        val selected = adapter.selected
        adapter = CloudFileAdapter(layout)
        adapter.selectMode = selectMode
        adapter.selected.addAll(selected)
        adapter.setOnItemClickListener { _, view, position ->
            val file = adapter.getItem(position) ?: return@setOnItemClickListener
            when {
                adapter.selectMode -> toggleSelection(file)
                file.isDirectory -> openFolder(file.path)
                else -> actions.openFile(args.deviceid, requireActivity(), view, file)
            }
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            val file = adapter.getItem(position) ?: return@setOnItemLongClickListener false
            setSelectMode(true)
            toggleSelection(file)
            true
        }
        adapter.setLoadMoreView(CloudLoadMoreView())
        adapter.setOnLoadMoreListener({ refreshFiles(true, null) }, list)
        list.adapter = adapter
    }

    /**
     * One row (or tile) a file: its icon, name, and in the list its time and size; in select mode
     * whether it is chosen.
     */
    private class CloudFileAdapter(layout: Int) : BaseQuickAdapter<OneOSFile, BaseViewHolder>(layout) {
        var selectMode = false
        val selected = LinkedHashSet<OneOSFile>()

        override fun convert(helper: BaseViewHolder, item: OneOSFile) {
            val box = if (mLayoutResId == R.layout.item_choice_file) R.id.rv_list_cb_select else R.id.rv_grid_cb_select
            helper.getView<CheckableImageButton>(box).isChecked = item in selected
            if (mLayoutResId == R.layout.item_choice_file) {
                helper.setImageResource(R.id.file_image, item.icon)
                helper.setText(R.id.file_name, item.name)
                helper.setText(R.id.file_time_tv, FileUtils.formatTime(item.time))
                helper.setText(R.id.file_size_tv, if (item.isDirectory) "" else FileUtils.formatFileSize(item.size))
                helper.setGone(R.id.rv_list_cb_select, selectMode)
                helper.setGone(R.id.rv_list_img_dl, false)
            } else {
                helper.setImageResource(R.id.rv_grid_iv_icon, item.icon)
                helper.setText(R.id.rv_grid_txt_name, item.name)
                helper.setGone(R.id.rv_grid_cb_select, selectMode)
                helper.setGone(R.id.rv_grid_img_dl, false)
            }
        }
    }

    companion object {
        private const val CLICK_INTERVAL = 800L

        /** Lays the files out in a list or a grid of four. */
        @JvmStatic
        fun refreshFileViewType(fragment: VP2QuickCloudNavFragment, type: FileViewType) {
            val list = fragment.view?.findViewById<RecyclerView>(R.id.recycle_view) ?: return
            if (type == FileViewType.LIST) {
                list.layoutManager = LinearLayoutManager(list.context)
                fragment.bindAdapter(list, R.layout.item_choice_file)
            } else {
                list.layoutManager = GridLayoutManager(list.context, 4)
                fragment.bindAdapter(list, R.layout.item_choice_file_grid)
            }
            fragment.showFolder()
        }

        @JvmStatic
        fun getFileLocation(fragment: VP2QuickCloudNavFragment) = fragment.location

        @JvmStatic
        fun getFileSelection(fragment: VP2QuickCloudNavFragment): NasFileViewModel.Folder? =
            fragment.getViewModel().folder.value

        @JvmStatic
        fun getSearchPanel(fragment: VP2QuickCloudNavFragment): SearchPanelV2? =
            fragment.view?.findViewById(R.id.layout_search_panel)
    }
}
