package net.cylavo.app.ui.nas.helper

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import app.device.db.BriefApi
import com.google.android.material.imageview.ShapeableImageView
import com.rxjava.rxlife.RxLife
import io.obnolia.mobile.R
import java.util.concurrent.TimeUnit
import libs.source.common.utils.ClickThrottle
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.nas.cloud.CloudNavArgs
import net.cylavo.app.ui.nas.cloud.NavControllerHelper
import net.cylavo.app.ui.nas.favorites.UploadNavFragmentArgs
import net.cylavo.app.ui.nas.images.ImagesFragmentArgs
import net.cylavo.app.ui.nas.info.NavigationContainerActivity
import net.cylavo.app.ui.nas.safe_box.control.SafeBoxControlActivity
import net.cylavo.app.ui.nas.search.SearchFragmentArgs
import net.cylavo.app.ui.nas.share.ShareActivity
import net.cylavo.app.ui.nas.torrent.TorrentActivity
import net.cylavo.app.ui.nas.torrent.TorrentFragment
import net.cylavo.app.ui.nas.transfer.TransferActivity
import net.cylavo.app.ui.simplestyle.DeviceBriefLoader
import net.cylavo.app.ui.simplestyle.device.disk.DiskSpaceActivity
import net.cylavo.app.ui.simplestyle.device.download_offline.DownloadOfflineActivity
import net.cylavo.app.ui.simplestyle.device.remove_duplicate.RemoveDuplicateActivity
import net.cylavo.app.user.DevManager
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.FileSpaceHelper
import net.valnerel.nascommon.model.FileTypeItem
import net.valnerel.nascommon.model.oneos.OneOSFileType
import net.valnerel.nascommon.viewmodel.DeviceViewModel
import org.prirarel.libwidget.OnItemClickListener

/**
 * A NAS device's home (argument "deviceid"): the device's name, picture, cover and summary, its
 * spaces (private, public, groups), its media types and its other spaces and tools. A space opens
 * the device's files there, a media type searches the device for files of that type.
 */
class SelectTypeFragment : BaseTipsFragment() {
    private val deviceViewModel: DeviceViewModel by viewModels({ requireActivity() })
    private val clickThrottle = ClickThrottle<Int>(1, TimeUnit.SECONDS)
    private val briefLoader = DeviceBriefLoader()

    override fun getLayoutId() = R.layout.fragment_select_type

    override fun getTopView(): View? = view?.findViewById(R.id.layout_title)

    override fun initViews(rootView: View) {
        rootView.findViewById<View>(R.id.iv_back).let {
            it.setOnClickListener(DebouncedFinishClickListener(it, CLICK_INTERVAL, requireActivity()))
        }
        rootView.findViewById<ShapeableImageView>(R.id.ivPortrait).let {
            it.setOnClickListener(DebouncedAvatarClickListener(it, CLICK_INTERVAL, this))
        }
        rootView.findViewById<ImageView>(R.id.ivHeaderBg).let {
            it.setOnClickListener(DebouncedCoverClickListener(it, CLICK_INTERVAL, this))
        }
        rootView.findViewById<View>(R.id.layout_introduction).let {
            it.setOnClickListener(DebouncedLayoutClickListener(it, CLICK_INTERVAL, this))
        }
        rootView.findViewById<TextView>(R.id.tvBrief).let {
            it.setOnClickListener(DebouncedEditSummaryClickListener(it, CLICK_INTERVAL, this))
        }
        rootView.findViewById<View>(R.id.card_view_private).let {
            it.setOnClickListener(DebouncedPrivateTypeClickListener(it, CLICK_INTERVAL, this))
        }
        rootView.findViewById<View>(R.id.card_view_public).let {
            it.setOnClickListener(DebouncedPublicTypeClickListener(it, CLICK_INTERVAL, this))
        }
        rootView.findViewById<View>(R.id.card_view_group).let {
            it.setOnClickListener(DebouncedGroupTypeClickListener(it, CLICK_INTERVAL, this))
        }
        rootView.findViewById<ImageView>(R.id.iv_icon_trans).let {
            it.setOnClickListener(DebouncedImageClickListener(it, CLICK_INTERVAL, this))
        }
        rootView.findViewById<ImageView>(R.id.iv_admin).let {
            it.setOnClickListener(DebouncedPermissionClickListener(it, CLICK_INTERVAL, this))
            // Only an admin of the device manages its users.
            it.visibility = if (SessionManager.getInstance().getLoginSession(deviceId)?.isAdmin() == true) View.VISIBLE else View.GONE
        }
        showEntries(rootView.findViewById(R.id.pager), FileTypeProvider.INSTANCE.mediaTypes)
        showEntries(rootView.findViewById(R.id.view_page_file_tool), toolEntries())
        showDevice(rootView)
    }

    /** Tiles of four a page; a tile opens what its flag names (see onEntrySelected). */
    private fun showEntries(pager: ViewPager, entries: List<FileTypeItem>) {
        val adapter = FileTypePagerAdapter()
        adapter.setItems(entries)
        adapter.setItemClickListener(object : OnItemClickListener<FileTypeItem> {
            override fun onItemClick(item: FileTypeItem, position: Int, view: View) {
                onEntrySelected(this@SelectTypeFragment, item.flag)
            }
        })
        pager.adapter = adapter
        PageIndicator(ContextCompat.getColor(requireContext(), R.color.primary),
            ContextCompat.getColor(requireContext(), R.color.gray), adapter.count, pager)
    }

    /**
     * The device's other spaces and tools, in display order: the safe box, the recycle bin,
     * favourites, the photo timeline, the hardware page, DLNA, then BT downloads, shares, offline
     * download, duplicate files and the disk self-check. A flag is a file type, a destination of
     * this graph, a graph of its own or the intent of a screen.
     */
    private fun toolEntries(): List<FileTypeItem> {
        val context = requireContext()
        return listOf(FileTypeItem(R.string.root_dir_name_safe_box, R.drawable.icon_file_safe_23dp, 0, OneOSFileType.SAFE)) +
            FileTypeProvider.INSTANCE.rootTypes.filter { it.flag == OneOSFileType.RECYCLE } + listOf(
            FileTypeItem(R.string.favorites, R.drawable.icon_favorite_w_20dp, 0, OneOSFileType.FAVORITES),
            FileTypeItem(R.string.photo_timeline, R.drawable.icon_file_pic, 0, R.id.global_action_to_imagesFragment),
            FileTypeItem(R.string.hardware_information, R.drawable.ic_device_information, 0, R.navigation.device_information_nav),
            FileTypeItem(R.string.dlna, R.drawable.icon_file_dlna_24dp, 0, R.navigation.dlna_navigation),
            FileTypeItem(R.string.torrents, R.drawable.icon_file_torrent, 0,
                Intent(context, TorrentActivity::class.java).putExtra(TorrentFragment.ARG_IS_ONLY_DOWNLOAD, true)),
            FileTypeItem(R.string.share_file, R.drawable.icon_file_share_24dp, 0, Intent(context, ShareActivity::class.java)),
            FileTypeItem(R.string.action_offline_download, R.drawable.icon_offline_download_24dp, 0,
                Intent(context, DownloadOfflineActivity::class.java)),
            FileTypeItem(R.string.duplicate_removal, R.drawable.icon_file_dup_24dp, 0, Intent(context, RemoveDuplicateActivity::class.java)),
            FileTypeItem(R.string.disk_self_check, R.drawable.icon_file_disk_check_24dp, 0,
                Intent(context, DiskSpaceActivity::class.java).putExtra("DiskSpaceModelKey", 2)))
    }

    private fun showDevice(rootView: View) {
        val id = deviceId ?: return
        val device = getDevice(this) ?: return
        val title = rootView.findViewById<TextView>(R.id.tvTitle)
        deviceViewModel.getDeviceName(id).`as`(RxLife.`as`<String>(this))
            .subscribe({
                title.text = it
                title.tag = it
            }, TitleUpdateConsumer<Any>(device, this))
        BriefApi.getBriefs(id, "device").observe(viewLifecycleOwner) { briefs ->
            briefLoader.loadBrief(id, briefs.firstOrNull(), rootView.findViewById(R.id.ivPortrait),
                rootView.findViewById(R.id.tvBrief), ivBackgroud = rootView.findViewById(R.id.ivHeaderBg))
        }
    }

    companion object {
        private const val CLICK_INTERVAL = 800L

        /** The device of the home, as the network lists it; null while the network does not list it. */
        @JvmStatic
        fun getDevice(fragment: SelectTypeFragment): Device2? = DevManager.getInstance().getDevice(fragment.deviceId)

        @JvmStatic
        fun showToast(fragment: SelectTypeFragment, resId: Int) = ToastUtils.showToast(resId)

        @JvmStatic
        fun navigateToDevBrief(fragment: SelectTypeFragment) {
            getDevice(fragment)?.let { DevBriefNavigator<Any, Any>(it, fragment).apply(true) }
        }

        @JvmStatic
        fun getClickThrottle(fragment: SelectTypeFragment) = fragment.clickThrottle

        /**
         * A tile of the home: a file type, the photo timeline, a graph of its own (hardware, DLNA)
         * or a tool's screen, which is told the device.
         */
        @JvmStatic
        fun onEntrySelected(fragment: SelectTypeFragment, flag: Any) {
            val devId = fragment.deviceId ?: return
            when (flag) {
                is OneOSFileType -> onFileTypeSelected(fragment, flag)
                is Intent -> fragment.startActivity(Intent(flag).putExtra("deviceid", devId))
                R.id.global_action_to_imagesFragment ->
                    NavControllerHelper.getNavController(fragment)?.navigate(R.id.global_action_to_imagesFragment,
                        ImagesFragmentArgs(devId).toBundle())
                else -> NavigationContainerActivity.start(flag as Int, devId, fragment.requireContext())
            }
        }

        /**
         * Groups open the device's group list; private, public and the recycle bin open the
         * space's root in the cloud browser; favourites list the user's favourite files; any other
         * (media) type searches the device's own and public files for it.
         */
        @JvmStatic
        fun onFileTypeSelected(fragment: SelectTypeFragment, type: OneOSFileType) {
            val devId = fragment.deviceId ?: return
            when (type) {
                OneOSFileType.GROUP ->
                    NavigationContainerActivity.start(R.navigation.files_group_nav, devId, fragment.requireContext())
                OneOSFileType.SAFE -> SafeBoxControlActivity.open(fragment, devId)
                OneOSFileType.PRIVATE, OneOSFileType.PUBLIC, OneOSFileType.RECYCLE ->
                    NavControllerHelper.getNavController(fragment)?.navigate(R.id.global_to_VP2QuickCloudNavFragment,
                        CloudNavArgs(devId, type, if (type == OneOSFileType.RECYCLE) type.serverTypeName else "/").toBundle())
                OneOSFileType.FAVORITES -> {
                    val tag = SessionManager.getInstance().getLoginSession(devId)?.userInfo?.favoriteId ?: 0
                    NavControllerHelper.getNavController(fragment)?.navigate(
                        R.id.action_global_favoritesFragment, UploadNavFragmentArgs(devId, type, tag).toBundle())
                }
                else ->
                    NavControllerHelper.getNavController(fragment)?.navigate(
                        R.id.action_global_searchFragment,
                        SearchFragmentArgs(devId, type, FileSpaceHelper.spaceIdsOfType(type)).toBundle())
            }
        }

        /** The transfer icon: the device's uploads and downloads. */
        @JvmStatic
        fun onImageClick(fragment: SelectTypeFragment, view: ImageView) {
            fragment.startActivity(Intent(view.context, TransferActivity::class.java).putExtra("deviceid", fragment.deviceId))
        }

        /** The admin icon: the device's users and their rights. */
        @JvmStatic
        fun onPermissionClick(fragment: SelectTypeFragment) {
            val devId = fragment.deviceId ?: return
            NavigationContainerActivity.start(R.navigation.user_nav_xml, devId, fragment.requireContext())
        }
    }
}
