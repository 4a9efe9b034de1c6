/*
 * Lists files on the phone so the user can pick some and upload them to a NAS device path. The
 * upload goes straight to a preset target, or first through a group path screen or a server folder
 * tree. initWithArgs sets the file type, target path and device, then reloadFiles asks for storage
 * read permission and loadFiles fills fileList. refreshList sorts that list, splits it into time
 * sections and hands it to the adapter. Taps on folders move currentDir and reload, taps on files
 * toggle selection in selectedItems, and refreshSelectBar keeps the select panel's count in step.
 * Back presses first leave multi-select, then walk up directories, and only then reach the
 * activity.
 */
package net.cylavo.app.ui.nas.group.list

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.FloatDecoration
import com.chad.library.adapter.base.entity.SectionEntity
import io.cabriole.decorator.GridSpanMarginDecoration
import io.obnolia.mobile.R
import io.obnolia.repo.files.data.FileSourceType
import java.io.File
import java.io.FileFilter
import java.util.ArrayList
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.nas.cloud.CloudLoadMoreView
import net.cylavo.app.ui.nas.cloud.QuickSectionOneOSFilesRVAdapter
import net.cylavo.app.ui.nas.widget.SortMenuPopup
import net.cylavo.app.util.DimensionUtils
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.BaseActivity
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.callback.ResultCallback
import net.valnerel.nascommon.callback.ViewMode
import net.valnerel.nascommon.objectbox.GroupDataManager
import net.valnerel.nascommon.model.DeviceHelper
import net.valnerel.nascommon.model.DeviceModel
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.FileViewType
import net.valnerel.nascommon.model.RefreshBus
import net.valnerel.nascommon.model.SortType
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.phone.FileOperationHelper
import net.valnerel.nascommon.model.phone.LocalFile
import net.valnerel.nascommon.model.phone.LocalFileType
import net.valnerel.nascommon.model.phone.LocalSortTask
import net.valnerel.nascommon.model.oneos.comparator.NameComparator
import net.valnerel.nascommon.model.oneos.comparator.TimeComparator
import net.valnerel.nascommon.utils.ClickUtils
import net.valnerel.nascommon.utils.FileUtils
import net.valnerel.nascommon.utils.LogUtils
import net.valnerel.nascommon.utils.PermissionUtils
import net.valnerel.nascommon.utils.SDCardUtils
import net.valnerel.nascommon.utils.SpUtils
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommon.utils.ViewUtils
import net.valnerel.nascommon.viewmodel.DeviceViewModel
import net.valnerel.nascommon.widget.DevicePopupMenu
import net.valnerel.nascommon.widget.FilePathPanel
import net.valnerel.nascommon.widget.FileSelectPanel
import net.valnerel.nascommon.widget.ServerFileTreeView
import net.valnerel.nascommon.widget.TitleBackLayout

/**
 * Overrides the BaseTipsFragment hooks getLayoutId, initViews, getTopView, onNetworkChanged and
 * handleBackPress; initViews wires every view and ends by calling initWithArgs.
 */
class GroupSpaceUploadNavFragment : BaseTipsFragment() {

    /**
     * Scoped to the parent fragment, so the items written in navigateToUpload and the fileType
     * read by initWithArgs are shared with the parent and with other children that use the same
     * owner.
     */
    private val fileViewModel by viewModels<NasGroupListViewModel>({ requireParentFragment() })

    private lateinit var fileAdapter: QuickSectionOneOSFilesRVAdapter
    /**
     * Holds only online devices, refilled by the observer in onCreate; showDevicePicker turns the
     * picker's checked index into an entry of this list, so the two must stay in the same order.
     */
    private lateinit var deviceList: MutableList<DeviceModel>
    /**
     * Kept so updateLayoutManager can remove the old margin decoration before adding one for the
     * new layout manager; otherwise the margins would stack on every switch.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    private val sectionList: MutableList<SectionEntity<FileItem>> = ArrayList()
    private var clickedPosition = 0
    private var scrollY = 0
    val deviceViewModel: DeviceViewModel by viewModels()
    /**
     * Target device id, first read from the stored preference in onCreate. initWithArgs replaces
     * it with its argument, and it changes again when a device is picked or a server folder is
     * pasted.
     */
    private var devId: String? = null
    /**
     * Remote target path. A "group/" prefix sends navigateToUpload to the group path screen, and
     * showUploadMenu reads its space id to decide whether a group id goes with the upload.
     */
    private var path: String? = null
    /**
     * Parent of the first folder entered from the top-level list. For non-PRIVATE types, back
     * navigation stops once currentDir reaches it; for PRIVATE, a breadcrumb click on it returns
     * to the storage roots.
     */
    private var rootPath: String? = null
    var sortMenuPopup: SortMenuPopup? = null
        private set
    private var keyword: String? = null

    // 当前单元下级目录
    private var currentDir: File? = null
    /**
     * initWithArgs resets this to NAME for PRIVATE and TIME for other types; the sort menu can
     * change it afterwards.
     */
    private var sortType = SortType.NAME
    /**
     * Storage roots shown at the PRIVATE top level; navigateUpDirectory compares currentDir
     * against them to know when to return to that list.
     */
    private val sdCardFiles = ArrayList<File>()

    // 设备选择弹框
    private var shareMenu: DevicePopupMenu? = null

    /**
     * The same list object goes to the adapter's constructor, and its size is what
     * refreshSelectBar reports after each toggle; navigateToUpload also hands it to the shared
     * view model.
     */
    private val selectedItems = ArrayList<FileItem>()
    /**
     * Also given to the adapter. refreshList sorts it in place and builds the section list from
     * it, and loadFiles clears it before each load.
     */
    private val fileList = ArrayList<FileItem>()
    private var fileType: LocalFileType = LocalFileType.DOWNLOAD
    private var isListMode: Boolean = true
    /**
     * Copy of the count last passed to updateSelectBar; the path label and the upload button do
     * nothing but show a toast while it is zero.
     */
    private var selectedCount = 0
    private val fileListener: FileOperationHelper.FileOperationListener =
        object : FileOperationHelper.FileOperationListener {
            override fun onPageChanged(titleRes: Int) {
                (activity as? BaseActivity)?.onPageChanged(titleRes)
            }

            // The reload runs only on success and is posted to the main looper, so the list and
            // views are rebuilt on the UI thread whichever thread reports completion; onFinish
            // runs in both cases.
            override fun onComplete(success: Boolean) {
                if (success) {
                    Handler(Looper.getMainLooper()).post {
                        reloadFiles()
                    }
                }
                (activity as? BaseActivity)?.onFinish()
            }
        }
    /**
     * Every tap first turns the adapter to multi-select. Section headers and items that are not
     * LocalFile are ignored. Folders are entered, and plain files toggle their selection.
     */
    private val itemClickListener = BaseQuickAdapter.OnItemClickListener { _, view, position ->
        clickedPosition = position
        scrollY = view.top
        fileAdapter.setMultiSelect(true)
        val section = fileAdapter.getItem(position)
        if (section?.isHeader == true) {
            return@OnItemClickListener
        }
        val f = section?.t
        if (f is LocalFile) {
            if (f.isDirectory) {
                // A null currentDir means the tap came from the top-level list, so the folder's
                // parent becomes rootPath. For example, tapping /sdcard/DCIM there sets rootPath
                // to /sdcard.
                if (currentDir == null) {
                    rootPath = f.getFile()?.parent
                }
                currentDir = f.getFile()
                // The selection is cleared because the reload replaces fileList; refreshing the
                // bar first makes the panel read zero.
                selectedItems.clear()
                refreshSelectBar()
                reloadFiles()
            } else {
                fileAdapter.toggleSelect(position)
                setSelectPanelShown(true)
                refreshSelectBar()
            }
        }
    }

    /**
     * Long press selects only plain files; folders and headers are left alone, but the event is
     * still consumed by returning true.
     */
    private val itemLongClickListener =
        BaseQuickAdapter.OnItemLongClickListener { _, view, position ->
            clickedPosition = position
            scrollY = view.top
            ViewUtils.performFeedback()
            val section = fileAdapter.getItem(position)
            if (section?.isHeader != true) {
                val f = section?.t
                if (f is LocalFile && !f.isDirectory) {
                    fileAdapter.setMultiSelect(true)
                    fileAdapter.toggleSelect(position)
                    setSelectPanelShown(true)
                    refreshSelectBar()
                }
            }
            return@OnItemLongClickListener true
        }

    private val selectListener = object : FileSelectPanel.FileSelectListener {
        override fun onSelectAll(selectAll: Boolean) {
            fileAdapter.setAllSelected(selectAll)
            fileAdapter.notifyDataSetChanged()
            refreshSelectBar()
        }

        // The index passed to setMultiSelect is not read when turning multi-select off.
        override fun onDismiss() {
            setMultiSelect(false, 0)
        }
    }

    private lateinit var navArgs: UploadArgs

    /**
     * Arguments are expected here: the defaults of initWithArgs and the group branches read
     * navArgs, which stays uninitialized without them.
     */
    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            navArgs = UploadArgs.fromBundle(it)
        }
        deviceList = ArrayList()
        // Null and offline devices are dropped. An open picker gets the new list at once so its
        // rows match deviceList.
        deviceViewModel.liveDevices.observe(this, Observer { devices: List<DeviceModel?> ->
            deviceList.clear()
            deviceList.addAll(devices.filterNotNull()
                .filter { obj: DeviceModel -> obj.isOnline })
            shareMenu?.setDevices(deviceList)
        })
        // Registered with this fragment as lifecycle owner, so the callback is tied to its
        // lifecycle and removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        devId = SpUtils.getString(activity, "deviceid")
    }

    /**
     * If the fragment doesn't consume the press, the callback turns itself off and calls the
     * activity's onBackPressed so the next handler runs, then turns back on. Without disabling,
     * the call would come straight back here.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!handleBackPress()) {
                isEnabled = false
                requireActivity().onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * Leaving multi-select takes priority over directory navigation; only when not selecting does
     * back move through folders.
     */
    override fun handleBackPress(): Boolean {
        if (requireFileAdapter().isMultiSelect()) {
            setSelectPanelShown(false)
            // The -1 index is never used, because the false branch of setMultiSelect ignores it.
            setMultiSelect(false, -1)
            return true
        }
        return handleBackNavigation()
    }

    /**
     * Reloads on every start, so files changed while the fragment was stopped show up. The reload
     * is posted through the path panel view with a 150 ms delay.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<FilePathPanel>(R.id.layout_path_panel)
            .postDelayed({ this.reloadFiles() }, 150)
    }

    override fun onNetworkChanged(
        networkAvailable: Boolean,
        isWifiAvailable: Boolean
    ) {
        requireFileAdapter().setWifiAvailable(isWifiAvailable)
    }

    override fun getTopView(): View? {
        return view?.findViewById<TitleBackLayout>(R.id.layout_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nas_upload
    }

    /**
     * For PRIVATE, the result comes from navigateUpDirectory. For other types, back steps to the
     * parent until currentDir equals rootPath. Example with rootPath /sdcard: /sdcard/DCIM/Camera
     * goes to /sdcard/DCIM, then to /sdcard, and the next press returns false so the activity
     * handles it.
     */
    private fun handleBackNavigation(): Boolean {
        LogUtils.d(TAG, "=====Current Path: " + currentDir + "========")
        if (fileType == LocalFileType.PRIVATE) {
            currentDir?.let {
                return navigateUpDirectory(it)
            }
        } else {
            currentDir?.let {
                if (it.absolutePath != rootPath) {
                    enterDirectory(it)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Group paths store the selection on the shared view model and open the set-path screen with
     * the device and group ids. Other paths request a login session for devId, which must be
     * non-null, and UploadDeviceCallback then opens the server folder tree.
     */
    private fun navigateToUpload(view: View) {
        if (path?.startsWith("group/") == true) {
            // 设置选中的文件
            fileViewModel.items = selectedItems

            findNavController().navigate(
                R.id.action_upload_to_set_path,
                GroupUploadPathArgs(navArgs.devId, navArgs.groupId).toBundle()
            )
        } else {
            //检查设备是否在线
            SessionManager.getInstance().getLoginSession(devId!!, UploadDeviceCallback(view))
        }
    }

    /**
     * 刷新选择面板
     */
    private fun refreshSelectBar() {
        // The total is fileList.size, which counts files only; section headers live in
        // sectionList.
        updateSelectBar(fileList.size, selectedItems.size, selectListener)
    }

    /**
     * The permission callbacks decide whether files load, while the layout manager is updated at
     * once, whatever the permission result.
     */
    private fun reloadFiles() {
        PermissionUtils.requestPermissions(requireContext(),
            {
                //开启权限了
                loadFiles(currentDir)
            },
            {
                // 没有权限
                DeviceHelper.showPermissionSettingsDialog(requireContext())
            }, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        updateLayoutManager(isListMode)
    }

    /**
     * 更新视图层管理类
     *
     * @param isListShown 是不是列表模式
     */
    private fun updateLayoutManager(isListShown: Boolean) {
        // Returns early when there is no view yet. predicate is null when the current manager is
        // not a GridLayoutManager, otherwise it says whether that grid has one column. A rebuild
        // happens only on null or a mismatch. Example: a 4-column grid with isListShown true gives
        // false != true, so a 1-column grid is built.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recycle_view) ?: return
        var layoutManager = recyclerView.layoutManager
        // The cast works for GridLayoutManager, a LinearLayoutManager subclass. The first fully
        // visible position is taken before the swap and scrolled back to afterwards.
        val lastPos = if (recyclerView.layoutManager != null)
            (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() else 0
        val predicate = if (layoutManager is GridLayoutManager)
            (layoutManager.spanCount == 1) as Boolean? else null
        if (predicate == null || predicate != isListShown) {
            layoutManager = if (isListShown)
                GridLayoutManager(recyclerView.context, 1)
            else
                GridLayoutManager(recyclerView.context, 4)
            recyclerView.layoutManager = layoutManager
            // The margin between cells is 2 dp, used for both list and grid.
            val spanSpace = DimensionUtils.dpToPx(recyclerView.context, 2)
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration!!)
            }
            itemDecoration = GridSpanMarginDecoration(spanSpace, layoutManager)
            recyclerView.addItemDecoration(itemDecoration!!)
            fileAdapter.setViewType(if (isListShown) FileViewType.LIST else FileViewType.GRID)
            // The adapter is set again after the view type changes so the rows are bound anew with
            // the list or grid type.
            recyclerView.adapter = fileAdapter
            recyclerView.scrollToPosition(lastPos)
        }
    }

    /**
     * 初始化标题路径文字
     */
    private fun updatePathText() {
        // Hides the label when path is empty. For groupId > 0 the first "group/" becomes "/" after
        // the group name, so "group/docs" in group Team reads "Team/docs". A known device name is
        // put in front, as in "Home:Team/docs", and passed on for highlighting.
        val pathTv = view?.findViewById<TextView>(R.id.tv_path) ?: return
        if (!TextUtils.isEmpty(path)) {
            pathTv.visibility = View.VISIBLE
            var text =
                if (navArgs.groupId > 0) {
                    val groupItem = GroupDataManager.findGroupItem(navArgs.devId, navArgs.groupId)
                    val groupName = groupItem?.name ?: getString(R.string.group)
                    groupName + path!!.replaceFirst("group/".toRegex(), "/")
                } else {
                    OneOSFileType.getPathWithTypeName(path!!)
                }
            var deviceName: String? = null
            if (!TextUtils.isEmpty(devId) && SessionManager.getInstance()
                    .getDeviceModel(devId!!) != null
            ) {
                deviceName =
                    SessionManager.getInstance().getDeviceModel(devId!!)!!.displayName
                if (!TextUtils.isEmpty(deviceName)) {
                    text = "$deviceName:$text"
                }
            }
            pathTv.text =
                ClickUtils.getHighlightText(pathTv.context, R.color.primary, text, deviceName)
        } else {
            pathTv.visibility = View.GONE
        }
    }

    /**
     * Sorts fileList with a name comparator or a time comparator, then adds a header each time the
     * formatted time changes. This happens only for TIME sorting on non-PRIVATE types. Example:
     * files on days A, A, B give header A, f1, f2, header B, f3.
     */
    private fun refreshList(refreshCache: Boolean) {
        val fileRefreshView = view?.findViewById<View>(R.id.include_refresh_view)
        if (fileRefreshView != null) {
            fileRefreshView.visibility = View.GONE
        }
        val list: MutableList<SectionEntity<FileItem>> =
            ArrayList()
        if (sortType == SortType.NAME) {
            fileList.sortWith(NameComparator(true))
        } else {
            fileList.sortWith(TimeComparator(false))
        }
        var lastSection: String? = null
        val timeFmt = resources.getString(R.string.fmt_time_line)
        for (fileItem in fileList) {
            if (sortType == SortType.TIME && fileType != LocalFileType.PRIVATE) {
                val section = FileUtils.formatTime(fileItem.time, timeFmt)
                if (lastSection != section) {
                    lastSection = section
                    list.add(SectionEntity(true, lastSection))
                }
            }
            list.add(SectionEntity(fileItem))
        }

        // The same sectionList object is cleared and refilled rather than replaced before it goes
        // to the adapter.
        sectionList.clear()
        sectionList.addAll(list)
        fileAdapter.setSectionData(sectionList)

        val swipeRefreshLayout =
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout.isRefreshing = false
        // PRIVATE updates the breadcrumb with currentDir and rootPath. Other types turn on
        // thumbnails only for PICTURE and VIDEO.
        if (fileType == LocalFileType.PRIVATE) {
            val pathPanel =
                requireView().findViewById<FilePathPanel>(R.id.layout_path_panel)
            pathPanel.updatePath(fileType, currentDir?.absolutePath, rootPath)
        } else {
            requireFileAdapter().setShowThumb(
                when(fileType) {
                    LocalFileType.PICTURE, LocalFileType.VIDEO -> true
                    else -> false
                }
            )
        }
    }

    /**
     * If the given file is a directory, all its children files will be added to file list.
     * Otherwise the given file is added to file list if its name contains the keyword.
     *
     * @param fileList file list the files added to
     * @param file     the file to be added or directory to iterate
     */
    private fun collectFiles(fileList: ArrayList<LocalFile>, file: File) {
        // keyword must be non-null. The match uses case-sensitive String.contains, and folders
        // that return null from listFiles are skipped. Recursion walks every subfolder with no
        // depth limit.
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (f in files) {
                    collectFiles(fileList, f)
                }
            }
        } else {
            val name = file.name
            if (name.contains(keyword!!)) {
                fileList.add(LocalFile(file))
            }
        }
    }

    /**
     * 设备选择
     * @param v View
     */
    private fun showDevicePicker(v: View) {
        // An empty device list only shows a toast. Otherwise a non-cancelable picker is built and
        // kept in shareMenu so the device observer can refresh its rows.
        if (deviceList.size > 0) {
            val popupMenu =
                DevicePopupMenu(requireActivity(), null, v)
            shareMenu = popupMenu
            popupMenu.setCancelable(false)
            popupMenu.setDevices(deviceList)
            popupMenu.setTitle(R.string.tv_select_device)
            popupMenu.setOnConfirmListener(object : ResultCallback<String?> {
                override fun onValue(result: String?) {
                    // Takes the first entry whose value is true, in the order checkedStates
                    // iterates. With nothing checked, nothing happens and the picker stays.
                    var selectedIndex = -1
                    val selected = shareMenu!!.checkedStates
                    for (entry in selected.entries) {
                        if (entry.value) {
                            selectedIndex = entry.key
                            break
                        }
                    }
                    // The range check keeps the index valid if the observer shrank deviceList
                    // while the picker was open.
                    if (selectedIndex != -1 && selectedIndex in 0 until deviceList.size) {
                        val device = deviceList[selectedIndex]
                        devId = device.devId
                        updatePathText()
                        shareMenu!!.dismiss()
                    }
                }
            })
        } else {
            ToastUtils.showToast(
                v.context.resources.getString(R.string.nullnull) + v.context.resources.getString(
                    R.string.app_name
                )
            )
        }
    }

    /**
     * 排序选择
     * @param anchor View
     */
    private fun showSortMenu(anchor: View) {
        // The popup and its click handler are built once and reused. The handler compares local
        // copies with the fields, so only a real change triggers refreshList or
        // updateLayoutManager, and any click dismisses the popup.
        if (sortMenuPopup == null) {
            sortMenuPopup = SortMenuPopup(anchor.context)
            sortMenuPopup?.popupView
                ?.setOtherClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // This local shadows the field, so the field is reached through the
                        // qualified this@GroupSpaceUploadNavFragment.
                        var sortType = this@GroupSpaceUploadNavFragment.sortType
                        var showList = isListMode
                        when (v.id) {
                            R.id.sort_by_name -> sortType = SortType.NAME
                            R.id.sort_by_time -> sortType = SortType.TIME
                            R.id.display_by_list -> showList = true
                            R.id.display_by_grid -> showList = false
                        }

                        if (sortType != this@GroupSpaceUploadNavFragment.sortType) {
                            this@GroupSpaceUploadNavFragment.sortType = sortType
                            refreshList(false)
                        }

                        if (showList != isListMode) {
                            isListMode = showList
                            updateLayoutManager(isListMode)
                        }
                        sortMenuPopup!!.dismiss()
                    }
                })
        }

        // The check states are set each time the popup opens, because sortType and isListMode may
        // have changed since it was built, for example through initWithArgs.
        val popupView = sortMenuPopup!!.popupView
        (popupView.getView<View>(R.id.display_by_list) as CompoundButton).setChecked(isListMode)
        (popupView.getView<View>(R.id.display_by_grid) as CompoundButton).setChecked(!isListMode)
        (popupView.getView<View>(R.id.sort_by_name) as CompoundButton).setChecked(
            SortType.isByName(
                sortType
            )
        )
        (popupView.getView<View>(R.id.sort_by_time) as CompoundButton).setChecked(
            !SortType.isByName(
                sortType
            )
        )

        sortMenuPopup!!.showAsDropDown(anchor)
        // The anchor stays selected while the popup is open. A new dismiss listener holding this
        // anchor clears the state on close.
        anchor.isSelected = true
        sortMenuPopup!!.setOnDismissListener(SortMenuDismissListener(anchor))
        sortMenuPopup!!.update()
    }

    private class SortMenuDismissListener(var anchor: View) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            anchor.isSelected = false
        }
    }

    /**
     * 上传菜单
     */
    private fun showUploadMenu(v: View) {
        // When the upload completes, the listener notifies RefreshBus, ends the activity's
        // progress state and navigates up only if the fragment still has an activity. Upload goes
        // ahead only when devId names an online device; otherwise the device picker opens.
        val operationManager = FileOperationHelper(
            requireBaseActivity(),
            requireView().findViewById(
                R.id.layout_title
            ),
            object : FileOperationHelper.FileOperationListener {
                override fun onPageChanged(titleRes: Int) {
                    (activity as? BaseActivity)?.onPageChanged(titleRes)
                }

                override fun onComplete(success: Boolean) {
                    RefreshBus.getInstance().notifyRefresh()
                    (activity as? BaseActivity)?.onFinish()
                    activity?.let {
                        findNavController().navigateUp()
                    }
                }
            })
        if (!TextUtils.isEmpty(devId)) {
            val devModel = SessionManager.getInstance().getDeviceModel(devId!!)
            if (null != devModel && devModel.isOnline) {
                // An empty path means no target yet, so navigateToUpload picks one. Its
                // server-tree route calls back into this method with path set.
                if (path.isNullOrEmpty()) {
                    navigateToUpload(v)
                } else {
                    val space = FileSpaceHelper.spaceIdOfPath(path!!)
                    // A group id is passed only when the path's space id equals
                    // FileSourceType.GROUP; personal paths get null.
                    val groupId = if (space == FileSourceType.GROUP.value) navArgs.groupId else null
                    operationManager.setTarget(devId!!, path, groupId)
                    // Entries that are not LocalFile are dropped, and the list is uploaded as the
                    // PRIVATE type whatever fileType is.
                    val fileList = selectedItems
                        .filterIsInstance<LocalFile>()
                        .map { it as LocalFile }
                    operationManager.manage(
                        LocalFileType.PRIVATE, FileManageAction.UPLOAD, fileList
                    )
                }
                return
            }
        }
        showDevicePicker(v)
    }

    /**
     * Does nothing if the adapter is already in the requested state. Turning it on adds
     * fileList[itemIndex], so itemIndex is a fileList index, not an adapter position, and must be
     * in range.
     */
    private fun setMultiSelect(multiSelect: Boolean, itemIndex: Int): Unit {
        if (requireFileAdapter().isMultiSelect() == multiSelect) return
        if (multiSelect) {
            refreshSelectBar()
            setSelectPanelShown(true)
            requireFileAdapter().setMultiSelect(true)
            selectedItems.add(fileList[itemIndex])
            requireFileAdapter().notifyDataSetChanged()
        } else {
            setSelectPanelShown(false)
            requireFileAdapter().setMultiSelect(false)
            requireFileAdapter().notifyDataSetChanged()
        }
    }

    override fun initViews(view: View) {
        setTipsBar(requireView().findViewById<TipsBar>(R.id.tipsBar))
        val titleLayout = requireView().findViewById<TitleBackLayout>(R.id.layout_title)
        titleLayout.setOnBackClickListener(View.OnClickListener {
            findNavController().navigateUp()
        })
        // The label shows the target and also works as a button. It needs a selection, then opens
        // the device picker, anchored on the root view, when no device is set, or navigateToUpload
        // otherwise.
        val pathView = requireView().findViewById<TextView>(R.id.tv_path)
        pathView.visibility = View.VISIBLE
        pathView.setOnClickListener(View.OnClickListener { v: View? ->
            if (selectedCount == 0) {
                ToastUtils.showToast(getString(R.string.tip_select_file))
                return@OnClickListener
            }
            if (TextUtils.isEmpty(devId)) {
                showDevicePicker(view)
            } else {
                //检查设备是否在线
                navigateToUpload(pathView)
            }
        })
        val btnUpload = requireView().findViewById<TextView>(R.id.btn_upload)
        btnUpload.setOnClickListener(View.OnClickListener { v: View? ->
            if (selectedCount == 0) {
                ToastUtils.showToast(getString(R.string.tip_select_file))
                return@OnClickListener
            }
            showUploadMenu(btnUpload)
        })
        val refreshLayout =
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        refreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            reloadFiles()
        })

        // loadFiles makes this panel visible again whenever it lists PRIVATE files.
        val pathLayout = requireView().findViewById<FilePathPanel>(R.id.layout_path_panel)
        //选择上传路径时的面包屑标题不可见
        pathLayout?.visibility = View.GONE

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycle_view)
        // The adapter gets the same fileList and selectedItems objects that this fragment fills
        // and reads.
        fileAdapter = QuickSectionOneOSFilesRVAdapter(recyclerView.context, fileList, selectedItems)
        fileAdapter.setMode(ViewMode.UPLOAD)
        fileAdapter.setOnItemClickListener(itemClickListener)
        fileAdapter.setOnItemLongClickListener(itemLongClickListener)
        // The row's select button follows the same path as a plain-file tap, but it checks the
        // adapter data directly so headers are skipped.
        fileAdapter.setOnItemChildClickListener { a: BaseQuickAdapter<*, *>, v: View, position: Int ->
            if (v.id == R.id.rv_list_ibtn_select) {
                ViewUtils.performFeedback()
                val fileList = a as QuickSectionOneOSFilesRVAdapter
                val datas = fileList.getData()
                if (datas[position].isHeader) {
                    return@setOnItemChildClickListener
                }
                fileList.setMultiSelect(true)
                fileList.toggleSelect(position)
                setSelectPanelShown(true)
                refreshSelectBar()
            }
        }
        // section header view type stays floating
        recyclerView.addItemDecoration(FloatDecoration(intArrayOf(1092)))
        fileAdapter.setEmptyView(
            LayoutInflater.from(recyclerView.context)
                .inflate(R.layout.layout_empty_directory, null)
        )
        fileAdapter.setLoadMoreView(CloudLoadMoreView())

        recyclerView.adapter = fileAdapter

        val pathPanel = requireView().findViewById<FilePathPanel>(R.id.layout_path_panel)
        // The new-folder button works only inside a folder and reloads through fileListener on
        // success; the order button opens the sort menu. Other clicks are breadcrumbs: a null path
        // or rootPath resets to the top. In PRIVATE, clicking rootPath also resets, while other
        // paths jump straight to that folder.
        pathPanel?.setOnPathPanelClickListener(object : FilePathPanel.PathPanelListener {
            override fun onPathClick(v: View, path: String?) {
                if (v.id == R.id.ibtn_new_folder && currentDir != null) {
                    val operationViewer = FileOperationHelper(
                        requireBaseActivity(),
                        requireView().findViewById(R.id.layout_path_panel),
                        fileListener
                    )
                    operationViewer.manage(FileManageAction.MKDIR, currentDir!!.absolutePath)
                } else if (v.id == R.id.ibtn_order) {
                    showSortMenu(v)
                } else {
                    LogUtils.d(TAG, ">>>>>Click Path: " + path + ", Root Path:" + rootPath)
                    if (path == null || rootPath == null) {
                        currentDir = null
                        rootPath = null
                    } else {
                        val file = File(path)
                        if (fileType == LocalFileType.PRIVATE) {
                            if (file == File(rootPath!!)) {
                                currentDir = null
                                rootPath = null
                            } else {
                                currentDir = file
                            }
                        } else {
                            currentDir = file
                        }
                    }
                    reloadFiles()
                }
            }
        })
        // loadFiles also hides this button in both PRIVATE branches, so creating folders is never
        // offered by the shown code.
        requireView().findViewById<FilePathPanel>(R.id.layout_path_panel)?.showNewFolderButton(false)

        initWithArgs()
    }

    /**
     * Defaults come from navArgs and the shared view model; the function is public so the same
     * setup can run with other values. PICTURE and VIDEO start as a grid, and other types as a
     * list.
     */
    fun initWithArgs(devId : String? = navArgs.devId,
                     fileType: LocalFileType = fileViewModel.fileType,
                     path:String? = navArgs.path) {
        this.fileType = fileType
        this.path = path
        this.devId = devId
        this.isListMode = when {
            fileType == LocalFileType.PICTURE || fileType == LocalFileType.VIDEO -> false
            else -> true
        }

        if (fileType == LocalFileType.PRIVATE) {
            val sdCardList = SDCardUtils.getSDCardList()
            // A null storage list leaves the previous sdCardFiles in place.
            if (sdCardList != null) {
                sdCardFiles.clear()
                sdCardFiles.addAll(sdCardList)
            }
            sortType = SortType.NAME
        } else {
            sortType = SortType.TIME
        }

        // No files load here; they load through reloadFiles, which onStart triggers.
        updateLayoutManager(isListMode)
        updatePathText()
        val topLayout = view?.findViewById<TitleBackLayout>(R.id.layout_title)
        if (topLayout != null) {
            topLayout.setTitle(LocalFileType.getTypeTitle(fileType))
            topLayout.visibility = View.VISIBLE
        }
    }

    private fun requireBaseActivity() = (requireActivity() as BaseActivity)

    fun showSelectPanel(isShown: Boolean) {
        val selectPanel = requireView().findViewById<FileSelectPanel>(R.id.layout_select_top_panel)
        if (isShown) {
            selectPanel.showPanel(true)
        } else {
            selectPanel.hidePanel(true)
        }
    }

    /**
     * The listener is set again on every call. The stored selectedCount is what the path label and
     * upload button check.
     */
    fun updateSelectBar(
        totalCount: Int,
        selectedCount: Int,
        mListener: FileSelectPanel.FileSelectListener
    ) {
        LogUtils.d(TAG, "updateSelectBar: selectedCount = " + selectedCount)
        val selectPanel = requireView().findViewById<FileSelectPanel>(R.id.layout_select_top_panel)
        selectPanel.setOnSelectListener(mListener)
        selectPanel.updateCount(totalCount, selectedCount)
        this.selectedCount = selectedCount
    }

    private fun setSelectPanelShown(isShown: Boolean) {
        showSelectPanel(isShown)
    }

    private fun requireFileAdapter() = fileAdapter

    /**
     * Once the session is available, a server folder tree opens. Pasting sets devId and a
     * space-prefixed path, updates the label and calls showUploadMenu again, which now uploads
     * directly if the device is online.
     */
    private inner class UploadDeviceCallback(private val view: View) :
        BaseRequestCallback() {
        override fun onSuccess3(s: String?, b: DeviceSession) {
            val serverFileTreeView = ServerFileTreeView(
                requireActivity(),
                null,
                b,
                R.string.tip_upload_file,
                R.string.upload_file
            )
            serverFileTreeView.setOnPasteFileListener(UploadTreeSelectListener())
            serverFileTreeView.show()
        }

        private inner class UploadTreeSelectListener : ServerFileTreeView.OnPasteFileListener {
            override fun onPaste(
                deviceId: String?,
                node: String?,
                space: Int
            ) {
                devId = deviceId
                path = FileSpaceHelper.addPathPrefix(space, node)
                updatePathText()
                showUploadMenu(this@UploadDeviceCallback.view)
            }
        }
    }

    private object VisibleFileFilter : FileFilter {
        override fun accept(file: File): Boolean {
            // Hidden files are left out of the folder listings in loadFiles.
            return !file.isHidden
        }
    }

    /**
     * Clears fileList first. With a keyword, PRIVATE searches through LocalSortTask, and other
     * types search recursively from currentDir, which must be non-null. Without a keyword, PRIVATE
     * lists storage roots or a folder's visible children synchronously; other types load
     * asynchronously through LocalSortTask.
     */
    private fun loadFiles(currentPath: File?) {
        fileList.clear()
        if (!TextUtils.isEmpty(keyword)) {
            // 关键词检索
            val traversal = fileType == LocalFileType.PRIVATE
            if (traversal) {
                LocalSortTask(
                    requireContext(),
                    this, fileType, keyword, object : LocalSortTask.SortCallback {
                        override fun onStart(type: LocalFileType) {
                        }

                        override fun onComplete(
                            type: LocalFileType,
                            localFiles: List<LocalFile>,
                            errors: List<String>
                        ) {
                            fileList.addAll(localFiles)
                            refreshList(true)
                        }
                    })
                    .execute(0)
            } else {
                val localFiles = ArrayList<LocalFile>()
                collectFiles(localFiles, currentDir!!)
                fileList.addAll(localFiles)
                refreshList(true)
            }
        } else {
            if (fileType == LocalFileType.PRIVATE) {
                val pathLayout =
                    view?.findViewById<FilePathPanel>(R.id.layout_path_panel)
                pathLayout?.visibility = View.VISIBLE
                if (currentPath == null) {
                    pathLayout?.showNewFolderButton(false)
                    // Show root for sdcard
                    for (file in sdCardFiles) {
                        fileList.add(LocalFile(file))
                    }
                } else {
                    pathLayout?.showNewFolderButton(false)
                    val localFiles: MutableList<LocalFile> = ArrayList()
                    val files = currentPath.listFiles(VisibleFileFilter)
                    if (files != null) {
                        val downloadPath = SessionManager.getInstance().defaultDownloadPath
                        for (file in files) {
                            val localFile = LocalFile(file)
                            // Only files under the default download path are marked readable. For
                            // example, with /sdcard/Download, /sdcard/Download/a.pdf is readable
                            // and /sdcard/DCIM/x.jpg is not; a null download path marks none.
                            val readable = downloadPath != null && file.absolutePath.startsWith(
                                downloadPath
                            )
                            localFile.setReadable(readable)
                            localFiles.add(localFile)
                        }
                        fileList.addAll(localFiles)
                    }
                }
                refreshList(true)
            } else {
                LogUtils.d(TAG, "---------File type: " + fileType)
                LocalSortTask(requireContext(),
                    this, fileType, keyword, object : LocalSortTask.SortCallback {
                        override fun onStart(type: LocalFileType) {

                        }

                        override fun onComplete(
                            type: LocalFileType,
                            localFiles: List<LocalFile>,
                            errors: List<String>
                        ) {
                            LogUtils.d(
                                TAG,
                                "onComplete: fileList ================ " + localFiles
                            )
                            // Cleared again so the task result replaces whatever fileList holds
                            // when it finishes, instead of being appended to it.
                            fileList.clear()
                            fileList.addAll(localFiles)
                            refreshList(true)
                        }
                    })
                    .execute(0)
            }
        }
    }

    /**
     * 进入上层目录
     *
     * @param currentPath 当前目录
     * @return true 当前目录为SD卡的子目录；false 当前目录为SD本身，返回SD卡列表
     */
    private fun navigateUpDirectory(currentPath: File): Boolean {
        // Check if currentPath is the root of SD card
        for (sdRoot in sdCardFiles) {
            // Matching a storage root resets to the top-level list but returns false.
            // handleBackPress then reports back as not consumed, so backCallback also passes the
            // press to the activity.
            if (currentPath == sdRoot) {
                // Go back to SD card list
                this.currentDir = null
                this.rootPath = null
                reloadFiles()
                return false
            }
        }
        // Go back to parent folder
        this.currentDir = currentPath.parentFile
        LogUtils.d(TAG, "----Parent Path: " + currentDir!!.absolutePath + "------")
        reloadFiles()
        return true
    }

    /**
     * Sets currentDir to the parent of targetDir and reloads. handleBackNavigation passes
     * currentDir, so this steps one level up.
     */
    private fun enterDirectory(targetDir: File) {
        currentDir = targetDir.parentFile
        reloadFiles()
    }

    companion object {
        /**
         * The log tag is the simple name of UploadArgs, not of this fragment.
         */
        private val TAG = UploadArgs::class.java.simpleName
    }
}
