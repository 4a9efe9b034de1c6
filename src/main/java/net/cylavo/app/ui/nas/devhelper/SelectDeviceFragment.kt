/*
 * Shows a list of devices from the activity-shared DeviceViewModel, lets the user tick one, and
 * returns its id as a fragment result under the request key from the navigation arguments. Each
 * time liveDevices emits, the list is stored in devices and refreshTask is scheduled through
 * TaskScheduler. That task runs updateAdapterData, which filters the list by excluded ids and
 * filter type, may put a row for the phone itself first, and hands it to the adapter. The
 * selection lives in selectedDeviceId, which the click handler writes and convert reads to tick
 * each row's checkbox. The HttpLoader callbacks drive the swipe-refresh spinner while onResume's
 * refresh runs.
 */
package net.cylavo.app.ui.nas.devhelper

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rxjava.rxlife.RxLife
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.obnolia.devhelper.DeviceTypes
import io.obnolia.devhelper.IconHelper
import io.obnolia.repo.torrent.BtSessionManager
import net.cylavo.app.R
import net.cylavo.app.ui.nas.BaseBackFragment
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.internet.core.HttpLoader
import net.valnerel.common.vo.BriefModel
import net.valnerel.nascommon.NasAppManager
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.fileserver.FileServerHelper
import net.valnerel.nascommon.model.DeviceModel
import net.valnerel.nascommon.viewmodel.DeviceViewModel
import net.valnerel.nascommon.utils.SpUtils
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommon.widget.TitleBackLayout
import libs.source.common.network.Resource
import libs.source.common.network.Status
import org.prirarel.libwidget.setupRefresh
import org.prirarel.libwidget.schedule.DelayedTask
import org.prirarel.libwidget.schedule.TaskScheduler
import app.device.db.BriefApi

class SelectDeviceFragment : BaseBackFragment(), HttpLoader.HttpLoaderStateListener {

    private val viewModel: DeviceViewModel by viewModels({ requireActivity() })

    private val navArgs: SelectDeviceArgs by navArgs()

    /**
     * Device ids to leave out of the list. It is set from the navigation arguments in initViews,
     * or empty when that argument is null, so initViews must run before filterDevices reads it.
     */
    private lateinit var filterExtIdsL: List<String>

    override fun initViews(view: View) {
        filterExtIdsL = navArgs.filterExtIds ?: emptyList()
        requireView().findViewById<TitleBackLayout>(R.id.titleBackLayout).apply {
            setBackVisible(true)
            setTitle(io.obnolia.mobile.R.string.tv_select_device)
            setRightButtonText(io.obnolia.mobile.R.string.confirm)
            setOnRightClickListener { v: View? ->
                if (selectedDeviceId.isNullOrEmpty()) {
                    ToastUtils.showToast(io.obnolia.mobile.R.string.tip_select_device)
                    return@setOnRightClickListener
                }
                // The caller receives the picked id under the key "deviceid". When the phone row
                // was picked, that id is the "SelectMyPhone" placeholder.
                with(navArgs.requestKey) {
                    setFragmentResult(this, Bundle().apply {
                        putString("deviceid", selectedDeviceId)
                    })
                }
                findNavController().popBackStack()
            }
            setOnBackClickListener { v: View? ->
                findNavController().popBackStack()
            }
        }
        view.findViewById<RecyclerView>(io.obnolia.mobile.R.id.recycle_view).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified name is needed because inside apply a bare adapter would mean the
            // RecyclerView's own adapter property.
            this@SelectDeviceFragment.adapter.setOnItemClickListener { adapter, view1, position ->
                val deviceModel = adapter.data[position] as DeviceModel
                selectedDeviceId = deviceModel.devId
                // Passing a payload makes every row rebind through convertPayloads, which ignores
                // the payload and runs convert in full. This moves the tick from the old row to
                // the new one without replacing the list.
                adapter.notifyItemRangeChanged(0, adapter.itemCount, listOf(deviceModel))
            }
            layoutManager = LinearLayoutManager(this@SelectDeviceFragment.context)
            adapter = this@SelectDeviceFragment.adapter
        }

        view.findViewById<SwipeRefreshLayout>(io.obnolia.mobile.R.id.swipe_refresh_layout)
            .setupRefresh(
                SwipeRefreshLayout.OnRefreshListener {
                    // The swipe refresh passes a null listener, while onResume passes this
                    // fragment, which receives the load callbacks.
                    viewModel.refreshDevices(null)
                }
            )
        viewModel.liveDevices.observe(this, Observer {
            devices = it
            // Each emission schedules the same Runnable under the same task id, with a 500 ms
            // delay and a 2000 ms interval. The list is then rebuilt from the latest devices value
            // rather than from the emitted list itself.
            TaskScheduler.schedule(2102,
                DelayedTask(refreshTask, delay = 500L, interval = 2000L)
            )
        })
    }

    /**
     * This is the last unfiltered list from the view model, or null before the first emission.
     * updateAdapterData reads it.
     */
    private var devices: List<DeviceModel>? = null


    /**
     * This stays null until a row is clicked. convert compares it with each row's devId to set the
     * checkbox.
     */
    var selectedDeviceId : String? = null

    private val adapter =
        object :
            BaseQuickAdapter<DeviceModel, BaseViewHolder>(io.obnolia.mobile.R.layout.item_listview_choose_device) {
            // These are brief records looked up for the current data set, and convert finds each
            // device's record by deviceId. The field is null when the data is null or empty.
            private var briefModels: List<BriefModel>? = null

            override fun convertPayloads(helper: BaseViewHolder, item: DeviceModel?, payloads: MutableList<Any>) {
                item?.let {
                    convert(helper, it)
                }
            }

            override fun setNewData(data: List<DeviceModel>?) {
                // The lookup runs once for each device id each time new data is set, before the
                // rows bind. Ids with no record are dropped, so the list can be shorter than the
                // data.
                briefModels = data?.takeIf { it.isNotEmpty() }?.let {
                    val ids =
                        it.map { deviceModel -> deviceModel.devId }
                            .toTypedArray()
                    ids.mapNotNull { BriefApi.queryBrief(it, "device") }
                }
                super.setNewData(data)
            }

            override fun convert(holder: BaseViewHolder, item: DeviceModel) {
                // This is the placeholder row that updateAdapterData adds. It shows the phone's
                // own name, the "current device" label and the icon for a fixed class value, with
                // no brief lookup.
                if (item.devId == "SelectMyPhone") {
                    CMAPI.getInstance().baseInfo.let {
                        holder.setText(
                            io.obnolia.mobile.R.id.tv_device_name,
                            it.deviceName
                        )
                        holder.setText(
                            io.obnolia.mobile.R.id.tv_device_ip,
                            io.obnolia.mobile.R.string.current_device
                        )
                        holder.setImageResource(
                            io.obnolia.mobile.R.id.iv_device,
                            IconHelper.getDeviceIcon(196868)
                        )
                    }
                } else {
                    // 显示名称
                    if (SpUtils.getBoolean("sp_show_remark_name", true)) {
                        // The remark name is observed on the main thread and tied to the fragment
                        // view's lifecycle. A name that arrives later still updates this holder.
                        item.observeDevMarkName().observeOn(
                            AndroidSchedulers.mainThread()
                        ).`as`(
                            RxLife.`as`(
                                this@SelectDeviceFragment.view
                            )
                        ).subscribe { name ->
                            holder.setText(io.obnolia.mobile.R.id.tv_device_name, name)
                        }
                    } else {
                        // This shows the device name held by the session, or the row's own devName
                        // when that name is null or empty. If the session has no model for the id,
                        // the name view is not set here.
                        val deviceNameRoute = SessionManager.getInstance()
                            .getDeviceModel(item.devId)
                        if (deviceNameRoute != null) {
                            val name = deviceNameRoute.device?.name
                            if (deviceNameRoute.device?.name.isNullOrEmpty()) {
                                holder.setText(
                                    io.obnolia.mobile.R.id.tv_device_name,
                                    item.devName
                                )
                            } else {
                                holder.setText(
                                    io.obnolia.mobile.R.id.tv_device_name,
                                    deviceNameRoute.device?.name
                                )
                            }
                        }
                    }
                    // 显示多选框
                    holder.setGone(
                        io.obnolia.mobile.R.id.select_box,
                        item.isOnline
                    )
                    // 显示ip
                    val ip = item.device?.vip ?: ""
                    holder.setText(io.obnolia.mobile.R.id.tv_device_ip, ip)
                    // 显示设备类型
                    val resource: Int = IconHelper.getDeviceIcon(item.deviceClass)
                    // 显示头像
                    val ivDevice =
                        holder.getView<ImageView>(io.obnolia.mobile.R.id.iv_device)
                    // itemView.tag records which device this holder last showed. When a recycled
                    // holder gets a different device, clearing the image tag lets the default icon
                    // be applied below.
                    if (holder.itemView.tag != item.devId) {
                        ivDevice.tag = null
                        holder.itemView.tag = item.devId
                    }
                    // The default icon is set only while the image view's tag is null.
                    if (ivDevice.tag == null) {
                        ivDevice.setImageResource(resource)
                    }

                    val briefModel = briefModels?.find {
                        it.deviceId == item.devId
                    }
                    // The device id, its brief record (possibly null), the target view and the
                    // default icon are passed to the app delegate to load the device's picture.
                    NasAppManager.getInstance().delegate.loadDeviceBrief(
                        item.devId,
                        briefModel,
                        ivDevice,
                        null,
                        resource,
                        null,
                        0
                    )
                }
                // This runs for the phone row too. For example, if selectedDeviceId is
                // "SelectMyPhone", only that row is ticked.
                val selectId = this@SelectDeviceFragment.selectedDeviceId
                holder.setChecked(
                    io.obnolia.mobile.R.id.select_box,
                    selectId == item.devId
                )
            }
        }

    override fun handleBackPress(): Boolean = findNavController().popBackStack()

    override fun onResume() {
        super.onResume()
        // Every return to the screen reloads devices, with this fragment as the listener so the
        // spinner follows the load.
        viewModel.refreshDevices(this@SelectDeviceFragment)
    }


    // 两种类型过滤！！！
    fun filterDevices(devices: List<DeviceModel>): List<DeviceModel> {
        // Devices are first narrowed by the excluded ids, then by navArgs.filterType. IS_ONLINE
        // keeps only online devices. BT_DOWNLOAD and FILE_SHARE keep compatible, usable devices
        // whose service flag is set. Any other type returns the list after exclusion only.
        val retList: ArrayList<DeviceModel> = ArrayList()
        var sourcesList = devices
        if (filterExtIdsL.isNotEmpty()) {
            // 过滤不能用的extId
            sourcesList = ArrayList()
            for (deviceModel in devices) {
                if (!filterExtIdsL.contains(deviceModel.devId)) {
                    sourcesList.add(deviceModel)
                }
            }
        }
        when (navArgs.filterType) {
            SelectDeviceArgs.FilterType.IS_ONLINE -> {
                for (deviceModel in sourcesList) {
                    if (deviceModel.isOnline) {
                        retList.add(deviceModel)
                    }
                }
            }
            // BT_DOWNLOAD also drops type-D devices.
            SelectDeviceArgs.FilterType.BT_DOWNLOAD -> {
                for (device in sourcesList) {
                    val device1 = DeviceTypes.isCompatible(device.deviceClass)
                    if (device1 && !device.isBtServerAvailable) {
                        // A success callback only sets the flag. The test below reads the flag
                        // right after the check starts, so a device whose callback sets it after
                        // that point is included on a later pass of refreshTask.
                        BtSessionManager.checkVerified(
                            device.device?.vip,
                            Consumer { deviceResultResource: Resource<Boolean> ->
                                if (deviceResultResource.status === Status.SUCCESS) {
                                    device._isBtServerAvailable = true
                                }
                            })
                    }
                    if (device1 && device.isBtServerAvailable && !DeviceTypes.isTypeD(device.deviceClass) && device.isUsable) {
                        retList.add(device)
                    }
                }
                return retList
            }
            SelectDeviceArgs.FilterType.FILE_SHARE -> {
                for (device in sourcesList) {
                    val device1 = DeviceTypes.isCompatible(device.deviceClass)
                    if (device1 && !device.isShareV2Available) {
                        // This follows the same pattern as the BT check. A successful online check
                        // marks share v2 as available for later passes.
                        FileServerHelper.checkOnline(
                            device.vip
                        ) { dr: ApiResult<Boolean> ->
                            if (dr.isSuccess) {
                                device._isShareV2Available = true
                            }
                        }
                    }
                    if (device1 && device.isShareV2Available && device.isUsable) {
                        retList.add(device)
                    }
                }
                return retList
            }
            else -> {
                return sourcesList
            }
        }
        // Only IS_ONLINE reaches this return; every other branch returns directly.
        return retList
    }

    override fun getTopView(): View? {
        return view?.findViewById<TitleBackLayout>(R.id.titleBackLayout)
    }

    override fun isBackCallbackEnabled(): Boolean = true

    private fun updateAdapterData() {
        // A null or empty device list clears the adapter and skips filtering.
        if (devices.isNullOrEmpty()) {
            adapter.setNewData(ArrayList())
        } else {
            var myDevices: List<DeviceModel>? = filterDevices(devices!!)
            // The phone entry goes at index 0 after filtering, so the filters never remove it. Its
            // devName and mark name both come from the phone's base info.
            if (navArgs.showMyPhone) {
                myDevices = myDevices?.toMutableList()?.apply {
                    add(
                        0,
                        DeviceModel("SelectMyPhone").apply {
                            val newName = CMAPI.getInstance().baseInfo.deviceName
                            devName = newName
                            setMarkName(newName)
                        })
                }
            }
            // 全部设备，加空页面
            if (myDevices.isNullOrEmpty()) {
                val rootView =
                    layoutInflater.inflate(io.obnolia.mobile.R.layout.layout_empty_text, null)
                val tvTips = rootView.findViewById<TextView>(io.obnolia.mobile.R.id.tv_tips)
                tvTips.setText(io.obnolia.mobile.R.string.tips_this_net_no_dev)
                adapter.setEmptyView(rootView)
            }
            // 最终列表更新UI
            adapter.setNewData(myDevices)
        }
    }


    override fun getLayoutId(): Int {
        return io.obnolia.mobile.R.layout.fragment_select_device;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These three callbacks come from the HttpLoader that onResume registers. The spinner stays on
     * from load start until completion or error.
     */
    override fun onLoadStart(disposable: Disposable) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .isRefreshing = true
    }

    override fun onLoadComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .isRefreshing = false
    }

    override fun onLoadError() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .isRefreshing = false
    }

    /**
     * This is the task scheduled for each device emission. It rebuilds the adapter data from the
     * current devices field.
     */
    private val refreshTask = Runnable {
        updateAdapterData()
    }


}
