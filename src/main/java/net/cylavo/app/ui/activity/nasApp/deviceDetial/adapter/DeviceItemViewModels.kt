package net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.device.db.NetworkRepository
import io.obnolia.mobile.R
import net.cylavo.app.base.ResultCallback
import net.cylavo.app.bean.Device2
import net.cylavo.app.data.model.CircleManagerFees
import net.cylavo.app.repository.DeviceRepository
import net.cylavo.app.repository.DeviceRepository2
import net.cylavo.app.ui.activity.nasApp.deviceDetial.DeviceViewModel
import net.valnerel.common.internet.core.BaseHttpLoader
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.vo.NetworkModel

/** The device's state as rows: name, owner, address, version, whether it is online. */
class StatusViewModel : DeviceViewModel() {
    fun statusRows(context: Context, device: Device2): List<DetailRow> = listOf(
        DetailRow(context.getString(R.string.dev_name), device.name),
        DetailRow("ID", device.id),
        DetailRow(context.getString(R.string.owner), device.owner),
        DetailRow(context.getString(R.string.vip), device.vip),
        DetailRow(context.getString(R.string.version), device.appVersion),
        DetailRow(context.getString(R.string.status),
            context.getString(if (device.isOnline) R.string.online else R.string.offline))
    )
}

/** The fee handed to the screen as "extra_entity", as rows. */
class HeaderViewModel : DeviceViewModel() {
    fun feeRows(activity: Activity, device: Device2): List<DetailRow> {
        val fee = activity.intent.getSerializableExtra("extra_entity") as? CircleManagerFees.Fee
        return listOf(DetailRow(device.name, device.id)) +
                (fee?.let { listOf(DetailRow(it.feeid, feeText(activity, it.value, it.deposit))) } ?: emptyList())
    }
}

/** Renaming the device and removing it from the account, on the account server. */
class SettingsViewModel : DeviceViewModel() {
    private val repository = DeviceRepository()

    fun rename(deviceId: String, name: String): LiveData<Boolean> =
        repository.setDeviceAlias(null, deviceId, name, null, listener)

    fun remove(deviceId: String): LiveData<Boolean> = repository.unbindDevice(null, deviceId, listener)
}

/**
 * The fees of a device server, to join it or for its traffic, and their purchase on the account
 * server; its answer, not the app, decides whether the purchase is made.
 */
class JoinFeeViewModel : DeviceViewModel() {
    class FeeItem(val feeid: String, val value: Float?, val deposit: Float?)

    private val repository = DeviceRepository2()

    fun fees(deviceId: String, traffic: Boolean): LiveData<List<FeeItem>> =
        if (traffic) Transformations.map(repository.fetchFees(NetworkRepository.currentNetwork?.netId, deviceId, listener)) { list ->
            list.map { FeeItem(it.feeid, it.value, it.deposit) }
        } else Transformations.map(repository.getDeviceBriefs(deviceId, "net-provide", listener)) { list ->
            list.map { FeeItem(it.feeid, it.value, it.deposit) }
        }

    fun purchase(deviceId: String, feeId: String): LiveData<Boolean> {
        val paid = MutableLiveData<Boolean>()
        BaseHttpLoader(GsonBaseProtocol::class.java, "device/purchase").put("deviceid", deviceId).put("feeid", feeId)
            .execute(listener, object : ResultCallback<GsonBaseProtocol>() {
                override fun onSuccess(tag: Any?, data: GsonBaseProtocol?) {
                    paid.value = true
                }

                override fun onFailure(tag: Any?, protocol: GsonBaseProtocol?) {
                    super.onFailure(tag, protocol)
                    paid.value = false
                }
            })
        return paid
    }
}

/** The circles the account owns, and moving a device from its circle into one of them. */
class ChangeCircleViewModel : DeviceViewModel() {
    val networks: LiveData<List<NetworkModel>> = NetworkRepository.ownedNetworksLiveData

    fun move(device: Device2, networkId: String): LiveData<Boolean> = DeviceRepository2().changeCircle("adddevice",
        networkId, listener, "deviceid" to device.id, "from" to device.hardWareDevice?.networkId)
}
