/*
 * Lets the user browse files on local storage, select some, and upload them to a NAS device and
 * remote path. Browsing runs from requestStorageAndLoad, which checks the storage permission, to
 * loadFiles, which fills fileList either from a directory listing or from a LocalSortTask category
 * query, and then to refreshList, which sorts fileList, adds time headers when needed and passes
 * the sections to fileAdapter. Selection state is held in selectedItems and selectedCount, and
 * updateSelectBar keeps the two in step with the select panel. The target device and path come
 * from the navigation arguments through applyArguments, and can be changed through a device popup
 * or a server folder tree. Uploading goes through FileOperationHelper, which navigates up when it
 * completes.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.FloatDecoration
import com.chad.library.adapter.base.entity.SectionEntity
import io.cabriole.decorator.GridSpanMarginDecoration
import io.obnolia.mobile.R
import java.io.File
import java.io.FileFilter
import kotlinx.android.synthetic.main.fragment_nas_upload.*
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.nas.cloud.CloudLoadMoreView
import net.cylavo.app.ui.nas.cloud.QuickSectionOneOSFilesRVAdapter
import net.cylavo.app.ui.nas.group.list.NasGroupListViewModel
import net.cylavo.app.ui.nas.widget.SortMenuPopup
import net.cylavo.app.util.DimensionUtils
import net.valnerel.nascommon.BaseActivity
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.callback.ResultCallback
import net.valnerel.nascommon.callback.ViewMode
import net.valnerel.nascommon.model.DeviceHelper
import net.valnerel.nascommon.model.DeviceModel
import net.valnerel.nascommon.model.RefreshBus
import net.valnerel.nascommon.model.FileManageAction
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.FileViewType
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

class SafeBoxUploadNavFragment : BaseTipsFragment() {

    /**
     * Holds only the online devices from deviceViewModel and is refilled by the observer in
     * onCreate. showDevicePopup indexes into this list with the popup's checked position.
     */
    private lateinit var deviceList: MutableList<DeviceModel>
    /**
     * Assigned in initViews and declared lateinit, so any callback that reaches it before
     * initViews, such as handleBackPress or onNetworkChanged, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fileAdapter: QuickSectionOneOSFilesRVAdapter
    /**
     * Created on the first showSortMenu call and reused after that.
     */
    var sortMenuPopupView: SortMenuPopup? = null
        private set
    /**
     * Remembered so updateLayoutManager can remove the previous margin decoration before adding a
     * new one; otherwise the margins would pile up on each layout switch.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * When this is non-empty, loadFiles searches by name instead of listing the current directory
     * or category.
     */
    private var searchKeyword: String? = null
    /**
     * The flattened list of headers and files last handed to fileAdapter by refreshList.
     */
    private var sectionList: MutableList<SectionEntity<FileItem>> = ArrayList()
    private var itemTop: Int = 0
    private var clickedPosition: Int = 0
    private lateinit var mArgs: SafeBoxUploadNavFragmentArgs
    /**
     * The parent of the first directory entered from the storage-root listing, or null while at
     * that listing. The path panel and handleBack compare against it.
     */
    private var rootPath: String? = null
    /**
     * Storage roots from SDCardUtils, loaded only for the PRIVATE type. They are listed as entries
     * when currentDir is null, and navigateUpIfNeeded stops at them.
     */
    private var sdCardRoots: MutableList<File> = ArrayList()
    /**
     * true gives a one-span grid that looks like a list; false gives four spans (see
     * updateLayoutManager).
     */
    private var listMode = true
    private var sortType: SortType = SortType.NAME
    private var fileType: LocalFileType = LocalFileType.DOWNLOAD
    /**
     * null means the PRIVATE view shows the storage roots rather than a directory.
     */
    private var currentDir: File? = null
    private var fileList: MutableList<FileItem> = ArrayList()
    private var selectedItems: ArrayList<FileItem> = ArrayList()
    /**
     * Mirrors the count last passed to setupSelectBar. The tv_path and btn_upload handlers check
     * this value, not selectedItems.
     */
    private var selectedCount = 0
    /**
     * The target folder on the device. A value starting with "safe/" sends the user to the
     * set-path screen instead of the server tree.
     */
    private var remotePath: String? = null
    /**
     * Used for the new-folder action. On success the reload is posted to the main looper so it
     * runs on the UI thread whatever thread onComplete is called from.
     */
    private val operationListener: FileOperationHelper.FileOperationListener = object : FileOperationHelper.FileOperationListener {
        override fun onPageChanged(resId: Int) {
            val activity = activity
            if (activity is BaseActivity) {
                activity.onPageChanged(resId)
            }
        }

        override fun onComplete(success: Boolean) {
            if (success) {
                Handler(Looper.getMainLooper()).post(Runnable { requestStorageAndLoad() })
            }
            val activity = activity
            if (activity is BaseActivity) {
                activity.onFinish()
            }
        }
    }
    /**
     * Any tap first turns multi-select on, even a tap on a header, which is then ignored. Tapping
     * a directory enters it and clears the selection; tapping a file toggles its selection.
     * Entering a directory from the root listing sets rootPath to that directory's parent, so
     * tapping /storage/emulated/0 sets rootPath to /storage/emulated.
     */
    private val itemClickListener: BaseQuickAdapter.OnItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, view, position ->
                clickedPosition = position
                itemTop = view.top
                val adapter: QuickSectionOneOSFilesRVAdapter = fileAdapter
                adapter.setMultiSelect(true)
                val listItem = adapter.getItem(position)
                if (listItem != null && listItem.isHeader) {
                    return@OnItemClickListener
                }
                val localFile: FileItem? = listItem?.t
                if (localFile is LocalFile) {
                    if (localFile.isDirectory) {
                        if (currentDir == null) {
                            rootPath = localFile.getFile()?.parent
                        }
                        currentDir = localFile.getFile()
                        selectedItems.clear()
                        updateSelectBar()
                        requestStorageAndLoad()
                    } else {
                        adapter.toggleSelect(position)
                        setSelectBarVisible(true)
                        updateSelectBar()
                    }
                }
            }


    /**
     * Only non-directory files react to a long press, which toggles them into the selection. The
     * listener returns true for every position, so the long press is always consumed.
     */
    private val itemLongClickListener: BaseQuickAdapter.OnItemLongClickListener =
            BaseQuickAdapter.OnItemLongClickListener { _, view, position ->
                clickedPosition = position
                itemTop = view.top
                ViewUtils.performFeedback()
                val adapter: QuickSectionOneOSFilesRVAdapter = fileAdapter
                val item: SectionEntity<FileItem>? = adapter.getItem(position)
                if (item?.isHeader != true) {
                    val t: FileItem? = item?.t
                    if (t is LocalFile && !t.isDirectory) {
                        adapter.setMultiSelect(true)
                        adapter.toggleSelect(position)
                        setSelectBarVisible(true)
                        updateSelectBar()
                    }
                }
                true
            }
    /**
     * Scoped to the parent fragment, so other fragments under that parent get the same instance.
     * The tv_path handler passes the selected files through it before navigating to the set-path
     * screen.
     */
    private val fileViewModel by viewModels<SafeBoxListViewModel>({ requireParentFragment() })
    /** The list screen's, which holds the file type chosen there. */
    private val listViewModel by viewModels<NasGroupListViewModel>({ requireParentFragment() })
    /**
     * Scoped to this fragment alone and observed in onCreate for the live device list.
     */
    val deviceViewModel by viewModels<DeviceViewModel>()

    override fun initViews(view: View) {
        setTipsBar(tipsBar)
        layout_title.setOnBackClickListener {
            findNavController().navigateUp()
        }
        tv_path.isVisible = true
        // Does nothing except show a toast until something is selected. With no device chosen it
        // opens the device popup. A "safe/" path moves to the set-path screen. Otherwise it gets a
        // login session and shows the server folder tree; picking a folder there sets the device
        // and path and starts the upload at once.
        tv_path.setOnClickListener { v ->
            if (selectedCount == 0) {
                ToastUtils.showToast(getString(R.string.tip_select_file))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(deviceId2)) {
                showDevicePopup(view)
            } else {
                // For example, remotePath "safe/docs" takes this branch, while "public/docs" opens
                // the server tree.
                if (remotePath?.startsWith("safe/") == true) {
                    fileViewModel.selectedFiles = selectedItems
                    findNavController().navigate(
                        R.id.action_upload_to_set_path,
                        UploadSetPathFragmentArgs(mArgs.devId).toBundle()
                    )
                } else
                    SessionManager.getInstance().getLoginSession(
                        deviceId2!!,
                        object : BaseRequestCallback() {
                            override fun onSuccess3(url: String, loginSession: DeviceSession) {
                                val treeView = ServerFileTreeView(
                                    requireActivity(), null, loginSession,
                                    R.string.tip_upload_file, R.string.upload_file
                                )
                                treeView.setOnPasteFileListener(object : ServerFileTreeView.OnPasteFileListener {
                                    override fun onPaste(devId: String?, path: String?, type: Int) {
                                        deviceId2 = devId
                                        // Combines the picked folder type and path into the
                                        // prefixed form that updatePathText and setTarget use.
                                        remotePath = FileSpaceHelper.addPathPrefix(type, path)
                                        updatePathText()
                                        uploadSelected(v)
                                    }
                                })
                                treeView.show()
                            }
                        })
            }
        }
        // Uploads straight away when the device is online; otherwise uploadSelected falls back to
        // the device popup.
        btn_upload.setOnClickListener {
            if (selectedCount == 0) {
                ToastUtils.showToast(getString(R.string.tip_select_file))
            } else {
                uploadSelected(it)
            }
        }
        swipe_refresh_layout.setOnRefreshListener {
            requestStorageAndLoad()
        }
        // Starts hidden; loadFiles shows it for the PRIVATE type only.
        layout_path_panel?.isGone = true
        // The adapter is built with fileList and selectedItems, the same lists that loadFiles and
        // updateSelectBar use.
        fileAdapter = QuickSectionOneOSFilesRVAdapter(recycle_view.context,
                fileList,
                selectedItems)
        fileAdapter.setMode(ViewMode.UPLOAD)
        fileAdapter.setOnItemClickListener(itemClickListener)
        fileAdapter.setOnItemLongClickListener(itemLongClickListener)
        // The per-row select button toggles the row without the directory navigation that a plain
        // item click would do.
        fileAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rv_list_ibtn_select -> {
                    ViewUtils.performFeedback()
                    val mAdapter: QuickSectionOneOSFilesRVAdapter = adapter as QuickSectionOneOSFilesRVAdapter
                    val list = mAdapter.data
                    if (list[position].isHeader) {
                        return@OnItemChildClickListener
                    }
                    mAdapter.setMultiSelect(true)
                    mAdapter.toggleSelect(position)
                    setSelectBarVisible(true)
                    updateSelectBar()
                }
            }
        })
        // 1092 is the view type of section headers
        val headTypes = intArrayOf(1092)
        recycle_view!!.addItemDecoration(FloatDecoration(headTypes))
        fileAdapter.setEmptyView(LayoutInflater.from(recycle_view!!.context).inflate(R.layout.layout_empty_directory, null))
        fileAdapter.setLoadMoreView(CloudLoadMoreView())
        recycle_view.adapter = fileAdapter
        // One listener handles three kinds of click: the new-folder button runs a mkdir in
        // currentDir, the order button opens the sort menu, and any other button moves to the path
        // it carries.
        layout_path_panel?.setOnPathPanelClickListener(object : FilePathPanel.PathPanelListener {
            override fun onPathClick(pathButton: View, path: String?) {
                if (pathButton.id == R.id.ibtn_new_folder && currentDir != null) {
                    FileOperationHelper(
                        requireActivityBase(), layout_path_panel,
                        operationListener
                    ).manage(FileManageAction.MKDIR, currentDir!!.absolutePath)
                } else if (pathButton.id == R.id.ibtn_order) {
                    showSortMenu(pathButton)
                } else {
                    LogUtils.Logger.debug(TAG, ">>>>>Click Path: $path, Root Path:$rootPath")
                    // A missing path or rootPath resets the view to the storage-root listing.
                    if (path == null || rootPath == null) {
                        currentDir = null
                        rootPath = null
                        requestStorageAndLoad()
                        return
                    }
                    val file = File(path)
                    // In the PRIVATE view, clicking rootPath itself returns to the root listing.
                    // With rootPath /storage/emulated, clicking that path clears currentDir, while
                    // clicking /storage/emulated/0/DCIM enters that directory.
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
                    requestStorageAndLoad()
                }
            }
        })
        // Folder creation stays off here; loadFiles also hides the button on every PRIVATE load.
        layout_path_panel?.showNewFolderButton(false)
        // Called with no arguments, so the defaults come from mArgs, which onCreate sets only when
        // arguments are present, and from the parent's listViewModel.
        applyArguments()
    }


    /**
     * Builds a helper whose completion sends a refresh to RefreshBus, ends the activity's busy
     * state and leaves this screen. Only LocalFile entries from selectedItems are uploaded, always
     * under the PRIVATE local type.
     */
    private fun uploadSelected(pathButton: View) {
        val fileOperationHelper = FileOperationHelper(
            requireActivityBase(), layout_title,
            object : FileOperationHelper.FileOperationListener {
                override fun onPageChanged(resId: Int) {
                    val activity = activity
                    if (activity is BaseActivity) {
                        activity.onPageChanged(resId)
                    }
                }

                override fun onComplete(success: Boolean) {
                    RefreshBus.getInstance().notifyRefresh()
                    val activity = activity
                    if (activity is BaseActivity) {
                        activity.onFinish()
                    }
                    // Navigation runs only while the fragment still has an activity, because the
                    // upload may finish after the user has left.
                    if (this@SafeBoxUploadNavFragment.activity != null) {
                        findNavController().navigateUp()
                    }
                }
            }
        )
        // Upload straight away only when the target device is online
        if (!TextUtils.isEmpty(deviceId2)) {
            val deviceModel = SessionManager.getInstance().getDeviceModel(deviceId2!!)
            if (deviceModel != null && deviceModel.isOnline) {
                fileOperationHelper.setTarget(deviceId2!!, remotePath)
                val list: MutableList<FileItem> = ArrayList()
                selectedItems.forEach {
                    if (it is LocalFile) list.add(it)
                }
                fileOperationHelper.manage(LocalFileType.PRIVATE, FileManageAction.UPLOAD, list)
                return
            }
        }
        // Otherwise let the user pick a device
        showDevicePopup(pathButton)
    }

    /**
     * A granted READ_EXTERNAL_STORAGE permission loads currentDir; a denied one opens the
     * permission settings dialog. The layout manager check runs right away and does not wait for
     * the permission result.
     */
    private fun requestStorageAndLoad() {
        PermissionUtils.requestPermissions(requireContext(), {
            loadFiles(currentDir)
        }, {
            DeviceHelper.showPermissionSettingsDialog(requireContext())
        }, Manifest.permission.READ_EXTERNAL_STORAGE)
        updateLayoutManager(listMode)
    }

    /**
     * At a storage root, this resets to the root listing and returns false. Anywhere else it moves
     * to the parent and returns true. For example, /storage/emulated/0/DCIM becomes
     * /storage/emulated/0 and returns true; at the root /storage/emulated/0 the roots are reloaded
     * and the result is false.
     */
    private fun navigateUpIfNeeded(currentDir: File): Boolean {
        for (sdcard in sdCardRoots) {
            if (currentDir == sdcard) {
                this.currentDir = null
                rootPath = null
                requestStorageAndLoad()
                return false
            }
        }
        this.currentDir = currentDir.parentFile
        LogUtils.Logger.debug(TAG, "----Parent Path: ${this.currentDir!!.absolutePath}------")
        requestStorageAndLoad()
        return true
    }

    /**
     * The title bar is the view the base class treats as the top view.
     */
    override fun getTopView(): View? {
        return layout_title
    }

    fun showSelectPanel(isShown: Boolean) {
        if (isShown) {
            layout_select_top_panel!!.showPanel(true)
        } else {
            layout_select_top_panel!!.hidePanel(true)
        }
    }

    /**
     * While multi-select is on, back only leaves selection mode. Otherwise it moves up a
     * directory, if there is one.
     */
    override fun handleBackPress(): Boolean {
        return if (fileAdapter.isMultiSelect()) {
            setSelectBarVisible(false)
            setMultiMode(false, -1)
            true
        } else {
            handleBack()
        }
    }

    /**
     * PRIVATE uses the storage-root rules in navigateUpIfNeeded. Other types go up one parent at a
     * time until currentDir equals rootPath. A false result leaves the back press to the activity.
     */
    private fun handleBack(): Boolean {
        LogUtils.Logger.debug(TAG, "=====Current Path: $currentDir========")
        if (fileType == LocalFileType.PRIVATE) {
            if (currentDir != null && navigateUpIfNeeded(currentDir!!)) {
                return true
            }
        } else {
            if (currentDir != null && currentDir!!.absolutePath != rootPath) {
                navigateToParent(currentDir!!)
                return true
            }
        }
        return false
    }

    private fun navigateToParent(currentDir: File) {
        this.currentDir = currentDir.parentFile
        requestStorageAndLoad()
    }

    /**
     * The reload is posted 150 ms later on the path panel view, so it runs each time the fragment
     * becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        layout_path_panel.postDelayed({
            requestStorageAndLoad()
        }, 150)
    }

    /**
     * Reads the navigation arguments, starts watching the devices and registers the back callback
     * tied to this fragment's lifecycle, so it is removed when the fragment is destroyed.
     * deviceId2 starts from the saved "deviceid" preference until applyArguments replaces it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mArgs = SafeBoxUploadNavFragmentArgs.fromBundle(it)
        }
        deviceList = ArrayList()
        deviceViewModel.liveDevices.observe(this, Observer { deviceModels: List<DeviceModel> ->
            deviceList.clear()
            // Null entries and offline devices are dropped. An open device popup gets the new list
            // too.
            deviceList.addAll(deviceModels.filter { it != null && it.isOnline })
            mShareMenu?.setDevices(deviceList)
        })
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        deviceId2 = SpUtils.getString(activity, "deviceid")
    }

    /**
     * When handleBackPress does not use the press, the callback turns itself off before calling
     * the activity's onBackPressed, so the dispatcher skips it rather than calling it again. It
     * then turns itself back on for the next press.
     */
    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!handleBackPress()) {
                isEnabled = false
                requireActivity().onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * Passes only the Wi-Fi flag on to the adapter.
     */
    override fun onNetworkChanged(available: Boolean, wifiAvailable: Boolean) {
        fileAdapter.setWifiAvailable(wifiAvailable)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nas_upload
    }

    /**
     * Each parameter defaults to the navigation arguments or to the parent's file type. PICTURE
     * and VIDEO use the grid and every other type uses the list. PRIVATE sorts by name and reloads
     * the storage roots, while the other types sort by time. For example, VIDEO gives a four-span
     * grid sorted by time.
     */
    fun applyArguments(
        devId: String? = mArgs.devId,
        fileType: LocalFileType = listViewModel.fileType,
        path: String? = mArgs.path
    ) {
        this.fileType = fileType
        remotePath = path
        deviceId2 = devId
        listMode = fileType != LocalFileType.PICTURE && fileType != LocalFileType.VIDEO
        sortType = if (fileType == LocalFileType.PRIVATE) {
            // A null result keeps the roots loaded before.
            val libraryRoots: ArrayList<File>? = SDCardUtils.getSDCardList()
            if (libraryRoots != null) {
                sdCardRoots.clear()
                sdCardRoots.addAll(libraryRoots)
            }
            SortType.NAME
        } else {
            SortType.TIME
        }
        updateLayoutManager(listMode)
        updatePathText()
        layout_title?.setTitle(LocalFileType.getTypeTitle(fileType))
        layout_title?.isVisible = true
    }


    /**
     * Chooses between four sources. A search under PRIVATE runs a LocalSortTask with the keyword,
     * and a search under another type walks currentDir recursively. Without a search, PRIVATE
     * lists the storage roots or the visible children of dir, and other types ask LocalSortTask
     * for their category. Every branch ends in refreshList.
     */
    private fun loadFiles(dir: File?) {
        fileList.clear()
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (fileType == LocalFileType.PRIVATE) {
                LocalSortTask(
                    requireContext(), this,
                    fileType, searchKeyword,
                    object : LocalSortTask.SortCallback {
                        override fun onStart(type: LocalFileType) {}
                        override fun onComplete(
                            type: LocalFileType,
                            list: List<LocalFile>,
                            list1: List<String>
                        ) {
                            fileList.addAll(list)
                            refreshList(true)
                        }
                    }).execute(0)
            } else {
                val list =
                    ArrayList<LocalFile>()
                // This branch needs currentDir to be set, because the walk starts there.
                collectFiles(list, currentDir!!)
                fileList.addAll(list)
                refreshList(true)
            }
        } else {
            if (fileType == LocalFileType.PRIVATE) {
                layout_path_panel?.isVisible = true
                if (dir == null) {
                    layout_path_panel?.showNewFolderButton(false)
                    for (sdcard in sdCardRoots) {
                        fileList.add(LocalFile(sdcard))
                    }
                } else {
                    layout_path_panel?.showNewFolderButton(false)
                    // Hidden entries are left out, and a null result (for example from an
                    // unreadable directory) leaves the list empty.
                    val files = dir.listFiles(VISIBLE_FILE_FILTER)
                    if (files != null) {
                        val downloadPath = SessionManager.getInstance().defaultDownloadPath
                        for (f in files) {
                            val lf = LocalFile(f)
                            // A file counts as downloaded when its absolute path starts with the
                            // default download path. With /storage/emulated/0/Download, the file
                            // /storage/emulated/0/Download/a.pdf is marked.
                            lf.setDownloaded(
                                downloadPath != null && f.absolutePath.startsWith(
                                    downloadPath
                                )
                            )
                            fileList.add(lf)
                        }
                    }
                }
                refreshList(true)
            } else {
                LogUtils.Logger.debug(
                    TAG,
                    "---------File type: $fileType"
                )
                LocalSortTask(
                    requireContext(),
                    this,
                    fileType,
                    searchKeyword,
                    object : LocalSortTask.SortCallback {
                        override fun onStart(type: LocalFileType) {}
                        override fun onComplete(
                            type: LocalFileType,
                            list: List<LocalFile>,
                            list1: List<String>
                        ) {
                            LogUtils.Logger.debug(
                                TAG,
                                "onComplete: fileList ================ $list"
                            )
                            // fileList is cleared again before the task result goes in, so the
                            // result replaces whatever the list held at that moment.
                            fileList.clear()
                            fileList.addAll(list)
                            refreshList(true)
                        }
                    }).execute(0)
            }
        }
    }

    /**
     * Sorts fileList in place with the name or the time comparator, then flattens it into
     * sections. For time sorting outside PRIVATE, a header is added whenever a file's formatted
     * time differs from the previous file's. Lines A, A, B give header A, file, file, header B,
     * file.
     */
    private fun refreshList(updatePosition: Boolean) {
        include_refresh_view?.isGone = true
        val sortedList: MutableList<SectionEntity<FileItem>> = mutableListOf()
        if (sortType === SortType.NAME) {
            fileList.sortWith(NameComparator(true))
        } else {
            fileList.sortWith(TimeComparator(false))
        }
        var currentTimeLine: String? = null
        val timeFormat: String = resources.getString(R.string.fmt_time_line)
        for (child in fileList) {
            if (sortType === SortType.TIME && fileType != LocalFileType.PRIVATE) {
                val line = FileUtils.formatTime(child.time, timeFormat)
                if (currentTimeLine != line) {
                    sortedList.add(SectionEntity(true, line))
                    currentTimeLine = line
                }
            }
            sortedList.add(SectionEntity(child))
        }
        sectionList.clear()
        sectionList.addAll(sortedList)
        fileAdapter.setSectionData(sectionList)
        swipe_refresh_layout.isRefreshing = false
        // PRIVATE updates the breadcrumb path. Other types turn thumbnails on only for PICTURE and
        // VIDEO.
        if (fileType == LocalFileType.PRIVATE) {
            layout_path_panel.updatePath(
                fileType,
                currentDir?.absolutePath, rootPath
            )
        } else {
            fileAdapter.setShowThumb(fileType === LocalFileType.PICTURE || fileType === LocalFileType.VIDEO)
        }
    }

    /**
     * Recurses depth first and adds only files whose names contain searchKeyword; the check is
     * case-sensitive. Directories are never added, and hidden files are searched too.
     */
    private fun collectFiles(result: ArrayList<LocalFile>, current: File) {
        if (current.isDirectory) {
            val files = current.listFiles()
            if (files != null) {
                for (f in files) {
                    collectFiles(result, f)
                }
            }
        } else {
            val name = current.name
            if (name.contains(searchKeyword!!)) {
                result.add(LocalFile(current))
            }
        }
    }

    /**
     * Does nothing when the adapter is already in the requested mode. Entering the mode adds the
     * file at position in fileList to selectedItems.
     */
    private fun setMultiMode(isMulti: Boolean, position: Int) {
        if (fileAdapter.isMultiSelect() == isMulti) {
            return
        }
        if (isMulti) {
            updateSelectBar()
            setSelectBarVisible(true)
            fileAdapter.setMultiSelect(true)
            selectedItems.add(fileList[position])
            fileAdapter.notifyDataSetChanged()
        } else {
            setSelectBarVisible(false)
            fileAdapter.setMultiSelect(false)
            fileAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Kept as a field so the device observer in onCreate can update the list of a popup that is
     * already open.
     */
    private var mShareMenu: DevicePopupMenu? = null
    /**
     * Shows a toast when no device is online. Confirming picks the first checked entry as the
     * device and updates the path text, but does not upload; the user starts the upload again. The
     * popup cannot be cancelled and stays open until a valid device is checked.
     */
    private fun showDevicePopup(view: View) {
        if (deviceList.size > 0) {
            mShareMenu = DevicePopupMenu(
                    requireActivity(),
                    null, view)
            mShareMenu!!.setCancelable(false)
            mShareMenu!!.setDevices(deviceList)
            mShareMenu!!.setTitle(R.string.tv_select_device)
            mShareMenu!!.setOnConfirmListener(object : ResultCallback<String> {
                override fun onValue(r: String) {
                    val checkStates = mShareMenu!!.checkedStates
                    var idx = -1
                    for ((key, value) in checkStates) {
                        if (value) {
                            idx = key
                            break
                        }
                    }
                    // The index is checked against deviceList, which the observer may refill while
                    // the popup is open.
                    if (idx != -1 && idx >= 0 && idx < deviceList.size) {
                        val deviceModel = deviceList[idx]
                        deviceId2 = deviceModel.devId
                        updatePathText()
                        mShareMenu!!.dismiss()
                    }
                }
            })
        } else {
            ToastUtils.showToast(view.context.resources.getString(R.string.nullnull) + view.context.resources.getString(R.string.app_name))
        }
    }


    /**
     * A single listener serves both the layout group and the sort group, and only a value that
     * actually changed triggers a refresh or a layout switch. Each time the menu opens, its check
     * boxes are set from the current state. The anchor view stays selected until the menu is
     * dismissed.
     */
    private fun showSortMenu(view: View) {
        if (sortMenuPopupView == null) {
            sortMenuPopupView = SortMenuPopup(view.context)
            sortMenuPopupView!!.popupView.setOtherClickListener(View.OnClickListener { v: View ->
                var newOrder: SortType = sortType
                var newListMode = listMode
                when (v.id) {
                    R.id.display_by_list -> newListMode = true
                    R.id.display_by_grid -> newListMode = false
                    R.id.sort_by_name -> newOrder = SortType.NAME
                    R.id.sort_by_time -> newOrder = SortType.TIME
                }
                if (newOrder !== sortType) {
                    sortType = newOrder
                    refreshList(false)
                }
                if (newListMode != listMode) {
                    listMode = newListMode
                    updateLayoutManager(listMode)
                }
                sortMenuPopupView!!.dismiss()
            })
        }
        (sortMenuPopupView!!.popupView.getView<View>(R.id.display_by_list) as CompoundButton).isChecked = listMode
        (sortMenuPopupView!!.popupView.getView<View>(R.id.display_by_grid) as CompoundButton).isChecked = !listMode
        (sortMenuPopupView!!.popupView.getView<View>(R.id.sort_by_name) as CompoundButton).isChecked =
                SortType.isByName(sortType)
        (sortMenuPopupView!!.popupView.getView<View>(R.id.sort_by_time) as CompoundButton).isChecked =
                !SortType.isByName(sortType)
        sortMenuPopupView!!.showAsDropDown(view)
        view.isSelected = true
        sortMenuPopupView!!.setOnDismissListener { view.isSelected = false }
        sortMenuPopupView!!.update()
    }

    /**
     * Hides the label when there is no remote path. Otherwise it shows the path with its type
     * name, prefixed by "deviceName:" when the device is known, and highlights the device name.
     * For example, a device named Home gives "Home:" followed by the path.
     */
    private fun updatePathText() {
        if (tv_path != null) {
            var name: String? = null
            if (!TextUtils.isEmpty(remotePath)) {
                tv_path!!.isVisible = true
                var path = OneOSFileType.getPathWithTypeName(remotePath!!)
                if (!TextUtils.isEmpty(deviceId2) && SessionManager.getInstance().getDeviceModel(
                        deviceId2
                    ) != null
                ) {
                    name = SessionManager.getInstance().getDeviceModel(
                        deviceId2
                    )!!.devName
                    if (!TextUtils.isEmpty(name)) path = "$name:$path"
                }
                tv_path!!.text =
                        ClickUtils.getHighlightText(
                            tv_path!!.context,
                                R.color.primary, path, name
                        )
            } else {
                tv_path!!.isVisible = false
            }
        }
    }

    private fun setSelectBarVisible(isShown: Boolean) {
        showSelectPanel(isShown)
    }

    /**
     * List mode is a GridLayoutManager with one span, so the current mode is read from spanCount.
     * The layout is rebuilt only when there is no grid manager yet or when the mode changes. The
     * first fully visible position is saved first and scrolled back to afterwards; the cast works
     * because GridLayoutManager extends LinearLayoutManager.
     */
    private fun updateLayoutManager(listMode: Boolean) {
        val lv = recycle_view ?: return
        val litMode: Boolean?
        val layoutManager: RecyclerView.LayoutManager? = lv.layoutManager
        val i: Int = if (recycle_view!!.layoutManager != null) {
            (recycle_view.layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
        litMode = if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount == 1
        } else {
            null
        }
        if (litMode == null || litMode != listMode) {
            val gridLayoutManager = if (listMode) {
                GridLayoutManager(
                        recycle_view.context,
                        1
                )
            } else {
                GridLayoutManager(
                        recycle_view.context,
                        4
                )
            }
            recycle_view.layoutManager = gridLayoutManager
            // 2 dp of margin is converted to pixels for GridSpanMarginDecoration.
            val space =
                    DimensionUtils.dpToPx(
                            recycle_view.context,
                            2
                    )
            if (itemDecoration != null) {
                recycle_view.removeItemDecoration(itemDecoration!!)
            }
            itemDecoration = GridSpanMarginDecoration(space, gridLayoutManager)
            recycle_view.addItemDecoration(itemDecoration!!)
            fileAdapter.setViewType(if (listMode) FileViewType.LIST else FileViewType.GRID)
            // The adapter is set again so every item is bound again with the new view type.
            recycle_view.adapter = fileAdapter
            recycle_view.scrollToPosition(i)
        }
    }


    /**
     * The total is fileList.size, so section headers are not counted.
     */
    private fun updateSelectBar() {
        setupSelectBar(fileList.size, selectedItems.size, selectListener)
    }

    /**
     * Sets the panel's listener and counts, and stores the selected count that the upload handlers
     * check.
     */
    fun setupSelectBar(
            total: Int, selected: Int,
            mListener: FileSelectPanel.FileSelectListener
    ) {
        LogUtils.Logger.debug(
            TAG,
            "updateSelectBar: selectedCount = $selected"
        )
        layout_select_top_panel!!.setOnSelectListener(
            mListener
        )
        layout_select_top_panel.updateCount(total, selected)
        selectedCount = selected
    }

    /**
     * Select-all sets every item's selection and recounts. Dismissing the panel leaves
     * multi-select mode.
     */
    private val selectListener: FileSelectPanel.FileSelectListener = object : FileSelectPanel.FileSelectListener {
        override fun onSelectAll(isSelectAll: Boolean) {
            fileAdapter.setAllSelected(isSelectAll)
            fileAdapter.notifyDataSetChanged()
            updateSelectBar()
        }

        override fun onDismiss() {
            setMultiMode(false, 0)
        }
    }


    /**
     * Drops hidden files, which on Android's Unix-like file systems are names starting with a dot.
     */
    private object VISIBLE_FILE_FILTER :
            FileFilter {
        override fun accept(pathname: File): Boolean {
            return !pathname.isHidden
        }
    }

    /**
     * Throws ClassCastException if the host activity is not a BaseActivity.
     */
    private fun requireActivityBase(): BaseActivity {
        return requireActivity() as BaseActivity
    }

    companion object {
        private val TAG = SafeBoxUploadNavFragment::class.java.simpleName
    }
}
