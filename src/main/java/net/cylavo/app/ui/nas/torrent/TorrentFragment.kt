/*
 * Shows BT download tasks either for the one device named by deviceId2 or, when that is null, for
 * every usable device in sections headed by device name. The device list from DeviceViewModel
 * fills selectedDevices and deviceOnlineStates, and refreshDevices asks BtDownloadViewModel to
 * load tasks. Two observers render the results: taskMapLiveData when deviceId2 is null and
 * taskList when it is set, so changing deviceId2 through the filter popup switches which one draws
 * the list. Each render restarts a 1.2 s poll that refreshes tasks with status 0, and onStop
 * cancels it. Item taps pause, retry, share, switch network or delete tasks through dialogs.
 */
package net.cylavo.app.ui.nas.torrent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import util.log.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.rxjava.rxlife.RxLife
import net.valnerel.common.internet.ApiErrorMessages
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R
import io.obnolia.repo.torrent.BtSessionManager
import io.obnolia.repo.torrent.data.BTItem
import kotlinx.android.synthetic.main.fragment_torrent.*
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.scan.ScanActivity
import net.cylavo.app.ui.viewmodel.BtDownloadViewModel
import net.cylavo.app.ui.viewmodel.DevSelectViewModel
import net.cylavo.app.user.ConnectionManager
import net.cylavo.app.util.DialogHelper
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.ItemSpaceDecoration
import net.valnerel.cmapi.CmApi
import net.valnerel.cmapi.callback.ResultListener
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.ValueCallback
import net.valnerel.nascommon.model.DeviceModel
import net.valnerel.nascommon.rx.RxWorkLife
import net.valnerel.nascommon.utils.ClickUtils
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.utils.ToastUtils as NasToastUtils
import net.valnerel.nascommon.viewmodel.DeviceViewModel
import org.prirarel.libwidget.ClickDebounceUtil
import org.prirarel.libwidget.RefreshUtils
import java.util.concurrent.TimeUnit

/**
 * Lists the BT download tasks of one device, or of all available devices grouped by device.
 */
class TorrentFragment : BaseTipsFragment() {

    companion object {
        const val ARG_IS_ONLY_DOWNLOAD = "arg_is_only_download"
        /**
         * The device id goes into the bundle under "deviceid" only when it is non-empty, so a null
         * or "" id leaves the key absent. The only-download flag is always stored.
         */
        fun newInstance(deviceId2: String?, isOnlyDownload: Boolean): TorrentFragment {
            return TorrentFragment().apply {
                arguments = Bundle().apply {
                    if (!deviceId2.isNullOrEmpty()) {
                        putString("deviceid", deviceId2)
                    }
                    putBoolean(ARG_IS_ONLY_DOWNLOAD, isOnlyDownload)
                }
            }
        }
    }

    private val devSelectViewModel by viewModels<DevSelectViewModel>()
    private val nasViewModel by viewModels<DeviceViewModel>()
    private val torrentViewModel by viewModels<BtDownloadViewModel>()

    /**
     * Devices that are online and whose BT server is available, plus devices that pass the later
     * async check. refreshDevices loads tasks for these when deviceId2 is null, and the filter
     * popup offers them as choices.
     */
    private val selectedDevices = mutableSetOf<DeviceModel>()
    /**
     * Keyed by devId. The entry is true only for a device that is online and whose isOwnerOrAdmin
     * is true. It decides which items show, which devices are polled and whether a long press
     * opens the menu. A missing key counts as false.
     */
    private val deviceOnlineStates = mutableMapOf<String, Boolean>()
    private val torrentAdapter = TorrentMapAdapter()
    /**
     * Gates polling in the single-device view. It is true for a local device, or when the device's
     * isOwnerOrAdmin is true.
     */
    private var isDeviceOnline = false
    private var isOnlyDownload = false
    /**
     * Holds the current polling subscription so that pollDownloadTickets and onStop can cancel it
     * before a new one starts.
     */
    private var nasViewModelHolder: Disposable? = null
    private lateinit var rxWorkLife: RxWorkLife

    private fun toggleDownload(item: BTItem) {
        // Status 0 (downloading) pauses the task and status 1 (paused) retries it. Any other
        // status does nothing.
        when (item.status) {
            0 -> torrentViewModel.pauseTask(item.devId, item.dlTicket)
            1 -> torrentViewModel.retryTask(item.devId, item)
        }
    }

    /**
     * The map is captured once, and each tick re-filters those same item objects for status 0. A
     * new task list leads here again through an observer, which cancels the old poll first. While
     * the fragment is not resumed, ticks pass without a request. Example: {A: [s0, s1, s0]} gives
     * refreshTasks(A, two tickets) every 1200 ms.
     */
    private fun pollDownloadTickets(downloadItems: Map<String, List<BTItem>>) {
        disposePolling()
        nasViewModelHolder = Observable.interval(1200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe {
                if (!isResumed) return@subscribe
                for ((devId2, items) in downloadItems) {
                    val ticketList = items
                        .filter { it.status == 0 }
                        .map { it.dlTicket }
                    if (ticketList.isNotEmpty()) torrentViewModel.refreshTasks(devId2, ticketList)
                }
            }
    }

    /**
     * && binds tighter than ||. With onlyDownload, an item shows if its device state is true and
     * it is not a main seed, or if its status is 2. For example, a main-seed item with status 0 on
     * an online admin device is hidden here. Without onlyDownload, that item shows. On a device
     * whose state is false, only status-2 items show in either mode.
     */
    private fun isVisibleItem(btItem: BTItem, devId2: String, onlyDownload: Boolean): Boolean {
        return if (onlyDownload) {
            deviceOnlineStates[devId2] == true && !btItem.isMainSeed || btItem.status == 2 || btItem.isMainSeed && btItem.status == 2
        } else {
            deviceOnlineStates[devId2] == true || btItem.status == 2 || btItem.isMainSeed && btItem.status == 2
        }
    }

    /**
     * Marks the items that polling and toggleDownload act on: neither status 2 nor a main seed.
     */
    private fun isActiveItem(btItem: BTItem): Boolean {
        return btItem.status != 2 && !btItem.isMainSeed
    }

    private fun updateDeviceState(availableDevice: DeviceModel) {
        // Tasks load only for online devices. An offline device is just marked false, so its list
        // is not re-requested and is not polled.
        if (availableDevice.isOnline) {
            torrentViewModel.loadTasks(availableDevice.devId, availableDevice.isOwnerOrAdmin)
            // The account's bindings, which tell the owner or admin, may come after onCreate.
            if (availableDevice.devId == deviceId2) isDeviceOnline = availableDevice.isOwnerOrAdmin
            // The stored flag is isOwnerOrAdmin, not isOnline, so "true" here means online and
            // owner or admin. A device that goes offline is marked false below.
            deviceOnlineStates[availableDevice.devId] = availableDevice.isOwnerOrAdmin
        } else {
            if (availableDevice.devId == deviceId2) isDeviceOnline = false
            deviceOnlineStates[availableDevice.devId] = false
        }
    }

    private fun disposePolling() {
        nasViewModelHolder?.dispose()
        nasViewModelHolder = null
    }

    /**
     * Only the only-download flag is read here. onResume calls this again, so changed arguments
     * take effect on the next resume.
     */
    private fun readArguments() {
        val arguments: Bundle? = arguments
        isOnlyDownload = arguments?.getBoolean(ARG_IS_ONLY_DOWNLOAD, false) ?: false
    }

    /**
     * With a device id set, only that device is refreshed, and only if SessionManager knows it.
     * Otherwise every device in selectedDevices is refreshed, and an empty set does nothing.
     */
    private fun refreshDevices() {
        val id = deviceId2
        if (id != null) {
            SessionManager.getInstance().getDeviceModel(id)?.let { updateDeviceState(it) }
        } else {
            if (selectedDevices.isNotEmpty()) {
                for (device in selectedDevices) {
                    updateDeviceState(device)
                }
            }
        }
    }

    /**
     * The dismiss listener redraws the row at position whatever closed the menu. The menu's
     * positive button only opens the remove confirmation, and the menu itself closes once that
     * confirmation is answered.
     */
    private fun showItemMenu(context: Context, item: BTItem, position: Int, adapter: BaseQuickAdapter<*, *>) {
        val menuView = TransferDesView(context, item)
        val dialog = DialogUtils.showCustomDialog(context, menuView.getView())
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener(AdapterRefreshOnDismissListener(adapter, position))
        menuView.negativeButton.setOnClickListener(DialogDismissClickListener(dialog))
        menuView.positiveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showRemoveConfirm(context, item, position, adapter, object : ValueCallback<Boolean> {
                    override fun onValue(result: Boolean) {
                        if (result) {
                            dialog.dismiss()
                        }
                    }
                })
            }
        })
    }

    private fun showRemoveConfirm(
        context: Context,
        item: BTItem,
        position: Int,
        adapter: BaseQuickAdapter<*, *>,
        callback: ValueCallback<Boolean>
    ) {
        // Either button closes the confirmation and reports true, so the menu dialog from
        // showItemMenu closes too. Only the positive button deletes the task: cancel closes both
        // dialogs and leaves the task in place.
        DialogUtils.showConfirmDialog(
            context,
            R.string.waring_remove_title,
            -1,
            R.string.confirm,
            R.string.cancel,
            object : DialogUtils.ConfirmListener {
                override fun onClick(dialog: DialogInterface, isPositive: Boolean) {
                    dialog.dismiss()
                    if (isPositive) {
                        torrentViewModel.deleteTask(item.devId, item)
                    }
                    callback.onValue(true)
                }
            })
    }

    override fun initViews(view: View) {
        iv_return.setOnClickListener { requireActivity().finish() }
        setTipsBar(view.findViewById(R.id.tipsBar))
        recycle_view?.let { recyclerView ->
            recyclerView.run {
                recyclerView.layoutManager = LinearLayoutManager(view.context)
                recyclerView.addItemDecoration(ItemSpaceDecoration(view.context))
                recyclerView.adapter = torrentAdapter
                torrentAdapter.setEmptyView(R.layout.layout_empty_view, recyclerView)
                // The tap is dropped when ClickUtils reports a fast click. Only a row that wraps a
                // BTItem reacts, so section headers are ignored.
                torrentAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        if (ClickUtils.isFastClick(view)) return
                        val item = (adapter.getItem(position) as? SectionEntity<*>)?.t as BTItem?
                        if (item != null) {
                            // Items that pass isActiveItem are paused or retried. Status-2 and
                            // main-seed items go down the sharing path, and only if seeding is
                            // true.
                            if (item.status != 2 && !item.isMainSeed) {
                                toggleDownload(item)
                            } else {
                                if (item.seeding) {
                                    SessionManager.getInstance().getDeviceModel(item.devId)?.let { dev ->
                                        val netId = item.netId
                                        // An item whose netId is not the current network cannot be
                                        // shared from here. The user may switch to that network if
                                        // it is known, the owner may delete the task, and anyone
                                        // else only sees a toast. After any of these, the method
                                        // returns.
                                        if (!ConnectionManager.getInstance().isCurrentNet(netId)) {
                                            val network = ConnectionManager.getInstance().getNetwork(netId)
                                            if (network != null) {
                                                DialogHelper.showTwoButtonDialog(
                                                    requireContext(),
                                                    getString(R.string.tips_switch_to_circle),
                                                    getString(R.string.confirm),
                                                    object : DialogHelper.DialogClickListener {
                                                        override fun onClick2(
                                                            v: View?,
                                                            text: String?,
                                                            dialog: Dialog?,
                                                            autoDismiss: Boolean
                                                        ) {
                                                            dialog?.dismiss()
                                                            CmApi.getInstance().switchNetwork(network.id, object :
                                                                ResultListener {
                                                                override fun onResult(code: Int) {
                                                                    // A code of 0 means the switch worked. Any other
                                                                    // code is turned into its error string for the
                                                                    // toast.
                                                                    if (code != 0) {
                                                                        ToastUtils.showToast(getString(ApiErrorMessages.getErrorStringRes(code)))
                                                                    } else {
                                                                        NasToastUtils.showToast(R.string.switch_success)
                                                                    }
                                                                }
                                                            })
                                                        }
                                                    },
                                                    getString(R.string.cancel),
                                                    null
                                                )
                                            } else if (dev.isOwner()) {
                                                DialogUtils.showConfirmDialog(
                                                    requireContext(),
                                                    R.string.resource_expired,
                                                    R.string.waring_remove_title,
                                                    R.string.confirm,
                                                    R.string.cancel,
                                                    object : DialogUtils.ConfirmListener {
                                                        // Only the positive button closes this dialog and
                                                        // deletes the task. Negative leaves it to the
                                                        // dialog's own handling.
                                                        override fun onClick(dialog: DialogInterface, isPositive: Boolean) {
                                                            if (isPositive) {
                                                                dialog.dismiss()
                                                                torrentViewModel.deleteTask(
                                                                    item.devId, item
                                                                )
                                                            }
                                                        }
                                                    }
                                                )
                                            } else {
                                                NasToastUtils.showToast(R.string.resource_expired)
                                            }
                                            return
                                        }
                                        // The item gets the device's domain as its remote server,
                                        // or "" when the device has none, before the share dialog
                                        // opens.
                                        if (dev.isNetEnabled) {
                                            item.remoteServer = dev.device?.domain ?: ""
                                            torrentViewModel.showShareDialog(requireActivity(), item, dev.isOwnerOrAdmin)
                                        } else {
                                            NasToastUtils.showToast(R.string.completed)
                                        }
                                    } ?: run {
                                        // Runs when SessionManager has no model for the item's
                                        // device.
                                        NasToastUtils.showToast(R.string.tip_wait_for_service_connect)
                                    }
                                } else {
                                    NasToastUtils.showToast(R.string.expired)
                                }
                            }
                        }
                    }
                })
                // The long press is consumed only when the item's device state is true. Otherwise
                // false is returned, so the press goes unhandled.
                torrentAdapter.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
                    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                        val item = adapter.getItem(position)
                        val btItem = (item as? SectionEntity<*>)?.t as BTItem?
                        if (btItem != null && deviceOnlineStates[btItem.devId] == true) {
                            showItemMenu(requireContext(), btItem, position, adapter)
                            return true
                        }
                        return false
                    }
                })
            }
        }
        // A pull to refresh asks for the tasks again. The spinner stops when either task observer
        // delivers.
        RefreshUtils.setupRefresh(swipe_refresh_layout, SwipeRefreshLayout.OnRefreshListener {
            refreshDevices()
        }, 1000L)
        val viewScan: ImageView = view_scan
        viewScan.visibility = View.VISIBLE
        viewScan.setOnClickListener(ScanClickListener(viewScan, 800, this@TorrentFragment))
        val viewFilter: View = view_filter
        // The device filter is shown only in only-download mode.
        viewFilter.visibility = if (isOnlyDownload) View.VISIBLE else View.GONE
        viewFilter.setOnClickListener(FilterClickListener(viewFilter, 800, this@TorrentFragment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rxWorkLife = RxWorkLife(this)
        readArguments()
        // A local device counts as online at once. For any other device, the flag comes from its
        // isOwnerOrAdmin if SessionManager already has it, and updateDeviceState may change it
        // later.
        deviceId2?.let {
            if (BtSessionManager.isLocalDevice(it)) {
                isDeviceOnline = true
            } else {
                SessionManager.getInstance().getDeviceModel(deviceId2)?.let {
                    isDeviceOnline = it.isOwnerOrAdmin
                }
            }
        }
        nasViewModel.getLiveDevices().observe(this, DeviceListObserver())
        // The account's bindings (owner, admin) decide which tasks show and may be changed.
        nasViewModel.refreshDevices(null)
        // The map observer renders while no device id is set, also when the filter's "All" clears it.
        run {
            // This observer and the taskList one both stop the spinner before checking which mode
            // is active. Each list is then built as a header followed by visible items, newest
            // first. A header whose items are all hidden is removed again. Example: device A has
            // three items and one is visible, giving [A header, item].
            torrentViewModel.taskMapLiveData.observe(this, {
                swipe_refresh_layout?.isRefreshing = false

                if (deviceId2 != null) return@observe
                val sectionEntities = mutableListOf<SectionEntity<BTItem>>()
                val activeItems = mutableMapOf<String, List<BTItem>>()
                it?.forEach {
                    val value = it.value?.takeIf { it.isNotEmpty() }
                    if (value != null) {
                        val deviceSectionEntity = SectionEntity<BTItem>(true, nasViewModel.getDeviceNames()[it.key])
                        sectionEntities.add(deviceSectionEntity)
                        var childCount = 0
                        value.sortedWith(TimestampDescComparator()).forEach { btItem ->
                            if (isVisibleItem(btItem, it.key, isOnlyDownload)) {
                                sectionEntities.add(SectionEntity(btItem))
                                childCount++
                            }
                        }
                        if (childCount == 0) {
                            sectionEntities.remove(deviceSectionEntity)
                        }
                        // Polling covers only devices whose state is true. It takes every item of
                        // that device that passes isActiveItem, hidden ones included.
                        if (deviceOnlineStates[it.key] == true) {
                            val active = value.filter { isActiveItem(it) }
                            if (active.isNotEmpty()) {
                                activeItems[it.key] = active
                            }
                        }
                    }
                }
                // Called on every delivery, even with an empty map, so an old poll is cancelled
                // when nothing needs refreshing.
                pollDownloadTickets(activeItems)
                torrentAdapter.run {
                    setNewData(sectionEntities)
                }
            })
        }

        torrentViewModel.taskList.observe(
            this
        ) {
            swipe_refresh_layout?.isRefreshing = false

            // Single-device mode renders only from this list. The map observer above handles the
            // all-devices view.
            if (deviceId2 == null) return@observe

            // Relies on deviceId2 still returning the id checked above.
            val btItems = it?.filter { isVisibleItem(it, deviceId2!!, isOnlyDownload) }?.sortedWith(TimestampDescComparatorSecond())
                ?.map { SectionEntity(it) }

            // A null list is passed straight to the adapter. No poll starts unless isDeviceOnline
            // is true and at least one item passes isActiveItem.
            torrentAdapter.setNewData(btItems)
            // isDeviceOnline is set in onCreate and again as the device list brings the device.
            if (isDeviceOnline)
                it?.filter { isActiveItem(it) }?.takeIf { it.isNotEmpty() }?.let {
                    pollDownloadTickets(mapOf(deviceId2!! to it))
                }
        }
    }

    /**
     * Each resume re-reads the arguments, requests tasks again and shows the refresh spinner.
     */
    override fun onResume() {
        super.onResume()
        readArguments()
        refreshDevices()
        RefreshUtils.autoRefresh(swipe_refresh_layout)
    }

    /**
     * Polling stops when the fragment is no longer visible. It restarts only when a task observer
     * delivers again.
     */
    override fun onStop() {
        super.onStop()
        disposePolling()
    }

    override fun getTopView(): View? {
        return title_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_torrent
    }

    /**
     * Orders items by timestamp, newest first. sortedWith is stable, so equal timestamps keep
     * their original order.
     */
    private class TimestampDescComparator : Comparator<BTItem> {
        override fun compare(p0: BTItem, p1: BTItem): Int {
            return compareValues(p1.timestamp, p0.timestamp)
        }
    }

    /**
     * Same newest-first order, used for the single-device list.
     */
    private class TimestampDescComparatorSecond : Comparator<BTItem> {
        override fun compare(p0: BTItem, p1: BTItem): Int {
            return compareValues(p1.timestamp, p0.timestamp)
        }
    }

    /**
     * Completes the async BT server check started in DeviceListObserver. On SUCCESS, it marks the
     * device's BT server available, adds the device to selectedDevices and refreshes. Any other
     * status is ignored, so the device stays out of the set.
     */
    private inner class DeviceOnlineConsumer(private val deviceModel: DeviceModel) :
        Consumer<Resource<Boolean?>> {
        override fun accept(resource: Resource<Boolean?>) {
            if (resource.status == Status.SUCCESS) {
                deviceModel._isBtServerAvailable = true
                selectedDevices.add(deviceModel)
                refreshDevices()
            }
        }
    }

    /**
     * The 800 ms debounce is measured against the listener's own view, not the view passed to
     * onClick. A Checkable view skips the debounce. The scan screen starts with request code 110.
     */
    private inner class ScanClickListener(
        private val view: View,
        private val debounce: Long,
        private val fragment: TorrentFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime: Long = System.currentTimeMillis()
            if (currentTime - ClickDebounceUtil.getLastClickTime(this@ScanClickListener.view) > debounce || this@ScanClickListener.view is Checkable) {
                ClickDebounceUtil.setLastClickTime(this@ScanClickListener.view, currentTime)
                val intent = Intent(fragment.requireContext(), ScanActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.startActivityForResult(intent, 110)
            }
        }
    }

    /**
     * Each new device list rebuilds selectedDevices from scratch. The filter predicate has side
     * effects: it marks offline devices false and starts a BT server check for each device whose
     * server is not yet available. Such a device joins the set later only if that check succeeds.
     * Checks are held by rxWorkLife.
     */
    private inner class DeviceListObserver : Observer<List<DeviceModel>> {
        override fun onChanged(deviceModels: List<DeviceModel>) {
            this@TorrentFragment.selectedDevices.clear()
            val availableDevices = deviceModels.filter {
                val isOnline = it.isOnline
                if (!isOnline) deviceOnlineStates[it.devId] = false
                if (!it.isBtServerAvailable) {
                    rxWorkLife.addDisposable(
                        BtSessionManager.checkVerified(it.device?.vip, DeviceOnlineConsumer(it))
                    )
                }
                // A device is kept only when it is both online and has its BT server available.
                // Example: an online device whose server is unchecked is left out for now and
                // waits for DeviceOnlineConsumer.
                isOnline && it.isBtServerAvailable
            }
            LogUtil.log(availableDevices.toString())
            this@TorrentFragment.selectedDevices.addAll(availableDevices)
            refreshDevices()
        }
    }

    /**
     * Redraws the single row whose menu was open, so it reflects any change made through the menu.
     */
    private class AdapterRefreshOnDismissListener(
        private val adapter: BaseQuickAdapter<*, *>,
        private val position: Int
    ) : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface) {
            adapter.notifyItemChanged(position)
        }
    }

    private class DialogDismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Uses the same debounce rule as ScanClickListener. The popup is anchored on the filter view,
     * which must be an ImageView for the cast to succeed. It offers the current selectedDevices
     * and marks fragment.deviceId2 as the current choice.
     */
    private inner class FilterClickListener(
        private val view: View,
        private val debounce: Long,
        private val fragment: TorrentFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTime: Long = System.currentTimeMillis()
            if (currentTime - ClickDebounceUtil.getLastClickTime(this@FilterClickListener.view) > debounce || this@FilterClickListener.view is Checkable) {
                ClickDebounceUtil.setLastClickTime(this@FilterClickListener.view, currentTime)

                devSelectViewModel.showSelectPopup(
                    requireActivity(),
                    this@FilterClickListener.view as ImageView,
                    fragment.deviceId2,
                    selectedDevices.toList(), object : ValueCallback<String?> {
                        // Storing the chosen id, or null, switches which task observer renders.
                        // refreshDevices then loads tasks for the new choice.
                        override fun onValue(devId: String?) {
                            fragment.deviceId2 = devId
                            fragment.refreshDevices()
                        }
                    })
            }
        }
    }
}
