/*
 * Provides the common shell for NAS file screens: an outer layout whose placeholder receives each
 * subclass's content layout, plus title-bar buttons, search, selection and manage panels, a
 * transfer-count badge and an upload button. View models are scoped either to the activity or to
 * the parent fragment, so this fragment must be nested for the device and image models to resolve.
 * onCreate starts observing the device's task count, onCreateView builds the two layouts,
 * initViews wires the buttons before handing off to initContent, and onResume refreshes helper
 * data, the device name and the badge. Subclasses supply deviceId and content, and may override
 * the file type, public source ids and current path that search and upload use.
 */
package net.cylavo.app.ui.nas

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.rxjava.rxlife.RxLife
import io.obnolia.repo.files.data.FileSourceType
import lib.media.check.core.MediaChecker
import net.cylavo.app.R
import net.cylavo.app.home.fragment.BaseFragment
import net.cylavo.app.ui.activity.WebViewActivity
import net.cylavo.app.ui.nas.cloud.NavControllerHelper
import net.cylavo.app.ui.nas.cloud.ShowFabOnDismissListener
import net.cylavo.app.ui.nas.helper.FileSelectionHelper
import net.cylavo.app.ui.nas.helper.LocalFileTypeProvider
import net.cylavo.app.ui.nas.helper.NasHelperViewModel
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentArgs
import net.cylavo.app.ui.nas.images.ImageActionHandler
import net.cylavo.app.ui.nas.search.SearchFragmentArgs
import net.cylavo.app.ui.nas.transfer.TransferActivity
import net.cylavo.app.ui.nas.upload.UploadActivity
import net.cylavo.app.ui.nas.widget.SearchPanelV2
import net.cylavo.app.ui.viewmodel.BtDownloadViewModel
import net.cylavo.app.ui.viewmodel.SharedViewModel
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.iface.MangerBarInterface
import net.valnerel.nascommon.model.DeviceHelper
import net.valnerel.nascommon.model.oneos.FileItem
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.model.phone.LocalFileType
import net.valnerel.nascommon.viewmodel.DeviceViewModel
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.utils.PermissionUtils
import net.valnerel.nascommon.widget.FileManagePanel
import net.valnerel.nascommon.widget.FileSelectPanel
import net.valnerel.nascommon.widget.FileTypePopup
import org.prirarel.libwidget.anim.BezierViewHolder
import org.prirarel.libwidget.badgeview.QBadgeView
import org.prirarel.libwidget.lastClickTime

/**
 * Subclasses provide deviceId, getContentLayoutId and initContent; everything else here works by
 * looking views up by id in the combined layout, so the content layout must not reuse the shell's
 * ids for other purposes.
 */
abstract class BaseNasFragment : BaseFragment() {

    /**
     * Holds the permission dialog from onCommonError, so a second error while it is still showing
     * does not stack another one.
     */
    private var dialog: Dialog? = null
    /**
     * Activity-scoped, so every NAS fragment in the same activity shares this instance and
     * onResume's refresh reaches all of them.
     */
    protected val helperViewModel: NasHelperViewModel by viewModels(
        ownerProducer = {requireActivity()},
    )
    private val sharedViewModel: SharedViewModel by viewModels(
        ownerProducer = {requireActivity()},
    )
    /**
     * Scoped to the parent fragment through requireParentFragment, which throws if this fragment
     * is not nested, so the first access must happen only once it is attached under a parent.
     */
    protected val deviceViewModel: DeviceViewModel by viewModels(
        ownerProducer = {requireParentFragment()},
    )
    protected val imagesViewModel: ImageActionHandler by viewModels(
        ownerProducer = {requireParentFragment()},
    )
    protected val mainViewModel: BtDownloadViewModel by viewModels(
            ownerProducer = {requireActivity()},
    )

    /**
     * Created lazily by updateBadge on the first positive count and reused afterwards; it stays
     * null while the count has never been above zero.
     */
    private var badgeView: QBadgeView? = null
    /**
     * Latest task count from SharedViewModel; kept in a field so onResume can redraw the badge
     * without waiting for a new emission.
     */
    private var badgeCount: Int = 0

    abstract val deviceId: String

    /**
     * Default ALL; passed to search and used as the space type for uploads and new folders.
     */
    open val fileType2: OneOSFileType
        get() = OneOSFileType.ALL

    /**
     * Default holds only the PUBLIC source value; forwarded unchanged to the search screen.
     */
    open val publicIds: IntArray
        get() = intArrayOf(FileSourceType.PUBLIC.value)

    override fun getLayoutId(): Int {
        return io.obnolia.mobile.R.layout.fragment_files_base
    }

    abstract fun getContentLayoutId(): Int

    override fun getTipsBar(): TipsBar? {
        return view?.findViewById(R.id.tipsBar)
    }

    override fun getTitleBar(): View? {
        return view?.findViewById<FrameLayout>(R.id.layout_title);
    }

    /**
     * Status-bar padding is applied to the two top panels before initContent, so subclass content
     * sees them already fitted; each click listener below ignores a second tap within 800 ms,
     * using the lastClickTime stamp kept on the clicked view itself, unless that view is
     * Checkable.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        fitStatusBar(requireView().findViewById<FileSelectPanel>(R.id.layout_select_top_panel))
        fitStatusBar(requireView().findViewById<SearchPanelV2>(R.id.layout_search_panel))
        initContent(view, savedInstanceState)
        //点击间隔小于800毫秒时忽略
        requireView().findViewById<ImageButton>(R.id.btn_trans).run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    handleBackPress()
                }
            }
        }
        requireView().findViewById<TextView>(R.id.btn_sort)?.run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    handleBackPress()
                }
            }
        }
        // Opens the transfer list for this device; this is the same button the badge and the
        // upload animation target.
        requireView().findViewById<ImageButton>(R.id.ibtn_nav_title_right2)?.run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    val intent = Intent(context, TransferActivity::class.java)
                    intent.putExtra("deviceid", deviceId)
                    startActivity(intent)
                }
            }

        }
        // Removes every compound drawable from the sort label, which loadDeviceName later fills
        // with the device name.
        requireView().findViewById<TextView>(R.id.btn_sort)?.run {
            setCompoundDrawables(null, null, null, null)
        }

        requireView().findViewById<ImageButton>(R.id.ibtn_nav_title_right).run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 800L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    openSearch(this)
                }
            }
        }
        // currentPath is passed as a lambda rather than a value, so the upload popup reads the
        // folder open at the moment it is clicked, not the one open when the views were built.
        bindUploadButton(this, requireView().findViewById(R.id.fab), requireView().findViewById(R.id.layout_title),
            deviceId, fileType2, imagesViewModel) { currentPath }
    }



    abstract fun initContent(view: View, savedInstanceState: Bundle?)

    /**
     * The base implementation inflates the shared outer layout; the subclass's content layout is
     * then inflated straight into its placeholder frame with attachToRoot true. If the placeholder
     * is not found, the inflate call receives a null parent.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val placeHolder =
            rootView?.findViewById<FrameLayout>(io.obnolia.mobile.R.id.frame_layout_place_holder)
        inflater.inflate(getContentLayoutId(), placeHolder, true)
        return rootView
    }

    /**
     * A visible search panel consumes the back press and is only hidden; otherwise the decision
     * passes to the base class.
     */
    override fun handleBackPress(): Boolean {
        val searchPanel = view?.findViewById<SearchPanelV2>(R.id.layout_search_panel)
        searchPanel?.run {
            if (visibility == View.VISIBLE) {
                hidePanel()
                return true
            }
        }
        return super.handleBackPress()
    }

    protected fun setSelectPanelShown(isShown: Boolean) {
        if (isShown) {
            val selectPanel =
                view?.findViewById<FileSelectPanel>(R.id.layout_select_top_panel)
            selectPanel?.showPanel(true)
        } else {
            val selectPanel =
                view?.findViewById<FileSelectPanel>(R.id.layout_select_top_panel)
            selectPanel?.hidePanel(true)
        }

    }

    /**
     * The parent fragment is told first, when it implements MangerBarInterface, so it can react to
     * the bar's state before the panel inside this view is shown or hidden.
     */
    protected fun setManageBarShown(isShown: Boolean) {
        val parent = parentFragment
        if (parent is MangerBarInterface<*, *>) {
            parent.onChanged(isShown)
        }
        if (isShown) {
            val fileManagePanel =
                view?.findViewById<FileManagePanel>(R.id.layout_file_manage_panel)
            fileManagePanel?.showPanel()
        } else {
            val fileManagePanel =
                view?.findViewById<FileManagePanel>(R.id.layout_file_manage_panel)
            fileManagePanel?.hidePanel()
        }
    }

    /**
     * The listener is set before updatePanel, so the panel refresh already reports operations to
     * the new listener.
     */
    protected fun updateManageBar(fileType: OneOSFileType?, selectedList: List<FileItem>?,
                                  loginSession: DeviceSession?,mListener: FileManagePanel.FileManageListener<FileItem>?, isGroup: Boolean = false) {
        val fm = view?.findViewById<FileManagePanel>(R.id.layout_file_manage_panel)
        fm?.setOnOperateListener(mListener)
        fm?.updatePanel(fileType, selectedList, loginSession, isGroup)
    }

    protected fun updateSelectBar(totalCount: Int, selectedCount: Int, mListener: FileSelectPanel.FileSelectListener?) {
        val fs = view?.findViewById<FileSelectPanel>(R.id.layout_select_top_panel)
        fs?.run {
            setOnSelectListener(mListener)
            updateCount(totalCount, selectedCount)
        }
    }

    /**
     * Null means no folder is open: the upload popup then offers no new-folder entry and search
     * receives a null path.
     */
    open val currentPath: String?
        get() = null

    /**
     * For example, a count of 3 creates the badge on first use, binds it to the transfer button
     * and shows 3; a later count of 0 hides it, but the view is kept for reuse when the count
     * rises again.
     */
    private fun updateBadge() {
        if (badgeCount > 0) {
            badgeView = badgeView ?: QBadgeView(context).apply {
                setBadgeGravity(Gravity.END or Gravity.TOP)
                bindTarget(this@BaseNasFragment.view?.findViewById<ImageButton>(R.id.ibtn_nav_title_right2))
            }
            badgeView?.setBadgeNumber(badgeCount)
        } else {
            badgeView?.hide(false)
        }
    }

    /**
     * Both points are window coordinates, taken from the tapped view and from the transfer button;
     * the animated holder is added to files_root, so that root must exist in the layout.
     */
    protected fun showBadgeAnimation(view: View,count: Int) {
        val location1 = IntArray(2)
        view.getLocationInWindow(location1)
        val startPosition = Point(location1[0], location1[1])

        val location2 = IntArray(2)
        requireView().findViewById<ImageButton>(R.id.ibtn_nav_title_right2).getLocationInWindow(location2)
        val endPosition = Point(location2[0], location2[1])

        val vp = BezierViewHolder(view.context)
        vp.setStartPosition(startPosition)
        vp.setEndPosition(endPosition)

        requireView().findViewById<ConstraintLayout>(R.id.files_root).addView(vp)
        vp.setText(count.toString())
        vp.playAnimation()
    }

    /**
     * The observer uses the fragment itself as lifecycle owner, so it is active before the view
     * exists, and updateBadge may run while view is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedViewModel.getTaskCount(deviceId).observe(this, {
            badgeCount = it
            updateBadge()
        })
    }

    /**
     * updateBadge runs here again, because an emission that arrived before the view existed could
     * not bind the badge to its button.
     */
    override fun onResume() {
        super.onResume()
        helperViewModel.refresh()
        loadDeviceName(deviceId)
        updateBadge()
    }

    /**
     * Only error number -40098 is handled here; other numbers do nothing unless a subclass
     * overrides this.
     */
    open fun onCommonError(errNo: Int, errMsg: String? = null) {
        when (errNo) {
            -40098 -> {
                // Waits until the fragment is resumed before touching the dialog, and returns
                // early if the earlier dialog is still showing, so repeated errors show one dialog
                // at a time.
                lifecycleScope.launchWhenResumed {
                    dialog?.let {
                        if (it.isShowing) {
                            return@launchWhenResumed
                        }
                    }
                    dialog = DialogUtils.showNotifyDialog(
                        requireContext(),
                        0,
                        io.obnolia.mobile.R.string.ec_no_permission,
                        io.obnolia.mobile.R.string.confirm
                    ) { _, isPos ->
                        if (isPos) {
                            // A positive answer navigates to the select-type screen for this
                            // device; the navigation controller may be null, in which case nothing
                            // happens.
                            NavControllerHelper.getNavController(this@BaseNasFragment)?.navigate(
                                io.obnolia.mobile.R.id.action_global_selectTypeFragment,
                                SelectTypeFragmentArgs(deviceId).toBundle()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A null id skips the lookup; otherwise the subscription is bound through RxLife to this
     * fragment, and the name goes into the btn_sort label.
     */
    protected open fun loadDeviceName(mDevId: String?) {
        mDevId?.let {
            deviceViewModel.getDeviceName(it).`as`(RxLife.`as`<String>(this))
                .subscribe { s ->
                    val tvDeviceName =
                        view?.findViewById<TextView>(R.id.btn_sort)
                    tvDeviceName?.text = s
                }
        }

    }

    /**
     * Hands the search screen this screen's device, file type, public source ids and current path,
     * so the search runs within the same scope.
     */
    open fun openSearch(view: View) {
        findNavController().navigate(
            io.obnolia.mobile.R.id.action_global_searchFragment, SearchFragmentArgs(
                deviceId, fileType2, publicIds, currentPath
            ).toBundle()
        )
    }

    companion object {
        /**
         * The upload button [fab] of a NAS file screen: its popup (shown at [anchor]) offers the
         * phone's files of a kind to upload (UploadActivity) into the folder that [currentPath]
         * gives, a new folder there while one is open, and the device's offline downloads. The
         * button shows only where the device lets its users use its space.
         */
        fun bindUploadButton(fragment: Fragment, fab: FloatingActionButton, anchor: View, deviceId: String,
                             spaceType: OneOSFileType, actions: ImageActionHandler, currentPath: () -> String?) {
            /**
             * A mutable copy, so edits here never touch LocalFileTypeProvider.INSTANCE.localTypes.
             */
            val fileTypes = LocalFileTypeProvider.INSTANCE.localTypes.toMutableList()//定义文件类型数据列表

            /*
            * 根据当前路径和设备更新可选的文件类型列表
            * */
            fun updateFileTypes() {
                // Both optional entries are removed and then re-added as needed, and add appends
                // to the end: with a path open and a supported device the list ends with new
                // folder then offline download, while with no path and a restricted device neither
                // entry is present.
                fileTypes.remove(LocalFileTypeProvider.INSTANCE.newFolderItem)//获取文件类型表，移除文件夹类型
                if (currentPath() == null) {
                    fileTypes.remove(LocalFileTypeProvider.INSTANCE.newFolderItem)//如果文件路径为空，移除文件类型列表的文件夹类型
                } else {
                    fileTypes.add(LocalFileTypeProvider.INSTANCE.newFolderItem)//有路径时添加新建文件夹
                }
                fileTypes.remove(LocalFileTypeProvider.INSTANCE.offlineDownloadItem)//移除列表的离线下载
                // The offline-download entry needs a known device model whose class is not
                // restricted and which MediaChecker does not report as media.
                val deviceModel = SessionManager.getInstance().getDeviceModel(deviceId)
                if (deviceModel != null && !DeviceHelper.isRestrictedClass(deviceModel.deviceClass) && !MediaChecker.getInstance().isMedia(deviceModel.devId)) {
                    fileTypes.add(LocalFileTypeProvider.INSTANCE.offlineDownloadItem)//设备存在且支持时重新添加离线下载
                }
            }
            // The popup is built once with this same list, and the click handler reads fileTypes
            // by position, so the list is changed only in updateFileTypes right before the popup
            // is shown.
            val popup =
                FileTypePopup(fragment.requireActivity(), fileTypes, io.obnolia.mobile.R.string.please_select_file_type_upload)
            popup.setOnItemClickListener { _, view, position, _ ->
                if (FileSelectionHelper.isBusy()) {
                    return@setOnItemClickListener
                }
                val item = fileTypes[position]
                when (item.getFlag()) {
                    LocalFileType.NEW_FOLDER -> {
                        // With no path open nothing is created, but the popup is dismissed either
                        // way.
                        currentPath()?.let { path ->
                            actions.createFolder(fragment.requireActivity(), deviceId, path, spaceType, view)
                        }
                        popup.dismiss()
                    }
                    LocalFileType.OFFLINE_DOWNLOAD -> {
                        val devId = deviceId
                        // The popup is dismissed only in the success callback, so if no login
                        // session is obtained it stays open.
                        SessionManager.getInstance().getLoginSession(devId, object : BaseRequestCallback() {
                            override fun onSuccess3(hostPort: String?, deviceSession: DeviceSession) {
                                // The page URL is plain http to the session host with a lang
                                // parameter: zh-CN for simplified Chinese, zh-TW for traditional,
                                // en otherwise.
                                val http = "http://" + deviceSession.host
                                val languate = if (DeviceHelper.isSimplifiedChinese()) {
                                    "zh-CN"
                                } else if (DeviceHelper.isTraditionalChinese()) {
                                    "zh-TW"
                                } else {
                                    "en"
                                }
                                val intent = Intent(fragment.activity, WebViewActivity::class.java)
                                intent.putExtra("Url", "$http/transmission/web?lang=$languate")
                                intent.putExtra("Title", "Transmssion")
                                intent.putExtra("hasTitleLayout", false)
                                fragment.startActivity(intent)
                                popup.dismiss()
                            }
                        })

                    }
                    else -> {
                        // Any other entry whose flag is a LocalFileType starts an upload; the path
                        // is read at click time and turned by FileSelectionHelper.buildPath into
                        // the target for the device and space type.
                        if (item.getFlag() is LocalFileType) {
                            val path = currentPath()
                            val fileType = item.getFlag() as LocalFileType
                            val context = view.context
                            // On grant, UploadActivity starts with the file type, target path and
                            // device id and the popup closes; on denial a settings dialog is shown
                            // and the popup stays open.
                            PermissionUtils.requestPermissions(
                                view.context,
                                {
                                    val intent = Intent(context, UploadActivity::class.java)
                                    intent.putExtra("fileType", fileType)
                                    intent.putExtra(
                                        "path", FileSelectionHelper.buildPath(
                                            deviceId, context, path, spaceType
                                        )
                                    )
                                    intent.putExtra("deviceid", deviceId)
                                    fragment.startActivity(intent)
                                    popup.dismiss()
                                },
                                {
                                    DeviceHelper.showPermissionSettingsDialog(fragment.requireContext())
                                },
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        }
                    }
                }


            }
            // Same 800 ms tap guard as the title buttons, stamped on the fab. A tap while the
            // popup is open closes it; otherwise, if no selection is busy, the list is rebuilt,
            // the popup opens above the anchor and the fab hides until the dismiss listener brings
            // it back.
            fab.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - fab.lastClickTime > 800L || fab is Checkable) {
                    fab.lastClickTime = currentTimeMillis
                    if (popup.isShowing) {
                        fab.show()
                        popup.dismiss()
                    } else {
                        fab.show()
                        if (!FileSelectionHelper.isBusy()) {
                            updateFileTypes()
                            popup.showAtTop(anchor)
                            fab.hide()
                            popup.setOnDismissListener(ShowFabOnDismissListener(fab))
                        }
                    }
                }
            }
            // Visibility is decided once, when the button is bound; a device model that is missing
            // at that point hides the button.
            val deviceModel = SessionManager.getInstance().getDeviceModel(deviceId)
            fab.visibility = if (deviceModel?.isEnableUseSpace == true) View.VISIBLE else View.GONE
        }
    }
}
