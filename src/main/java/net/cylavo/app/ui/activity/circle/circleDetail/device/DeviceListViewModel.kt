/*
 * Builds the device list screen's state from four trigger LiveData fields, each switch-mapped to
 * its own source: a server device query, a locally filtered online-device list, a changeCircle
 * request for one device id, and a brief lookup by device ids. Callers fire a trigger through a
 * public method and observe the matching LiveData. getBriefByDeviceId reads briefIndexMap and the
 * briefs list together, so rebuildBriefIndex must run after briefs changes. errorCode receives -1
 * when that rebuild ends.
 */
package net.cylavo.app.ui.activity.circle.circleDetail.device

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.device.db.BindDeviceStore
import app.device.db.BriefApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valnerel.common.data.model.CircleDevice
import net.cylavo.app.repository.DeviceRepository
import net.cylavo.app.repository.DeviceRepository2
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.user.DevManager
import net.valnerel.common.vo.BindDeviceModel
import net.valnerel.common.vo.BriefModel
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class DeviceListViewModel : CircleDetailBaseViewModel() {
    private val repository: DeviceRepository = DeviceRepository()
    private val refreshTrigger = MutableLiveData<Boolean>()
    /**
     * Each setValue makes switchMap drop the previous repository LiveData and subscribe to a new
     * one, so every triggerRefresh starts a fresh query with the current keyword and listener.
     */
    private val devices = Transformations.switchMap(refreshTrigger) {
        repository.getServerDevices(this.keyword, this.deviceListener)
    }

    private val onlineTrigger = MutableLiveData<Boolean>()
    private val onlineDevices = Transformations.switchMap(onlineTrigger, OnlineDevicesMapper())

    private val deviceIdTrigger = MutableLiveData<String>()
    private val deviceOnline = Transformations.switchMap(deviceIdTrigger) {
        // A new DeviceRepository2 is built for each queried id, which is sent as the "deviceid"
        // pair along with networkId.
        DeviceRepository2().changeCircle("maindevice", networkId, this.briefListener, "deviceid" to it)
    }

    private val devIdsTrigger = MutableLiveData<Array<String?>?>()
    private val briefs = Transformations.switchMap(devIdsTrigger, BriefQueryMapper())
    /**
     * Filled on an IO thread and read from getBriefByDeviceId, so it is a concurrent map; if an id
     * repeats, its last index wins.
     */
    private val briefIndexMap = ConcurrentHashMap<String, Int>()

    private val errorCodeSource = MutableLiveData<Int>()
    val errorCode: MutableLiveData<Int> = errorCodeSource

    fun getDevIdAt(position: Int): String {
        // Returns "" while the online list has not been loaded.
        return onlineDevices.value?.get(position)?.devId ?: ""
    }

    fun getOnlineDevices(): LiveData<List<BindDeviceModel>> {
        return onlineDevices
    }

    fun getDevices(): LiveData<List<CircleDevice.Device>> {
        return devices
    }

    fun getDeviceOnline(): LiveData<Boolean> {
        return deviceOnline
    }

    // Maps each device id to its position in the current brief list; posts -1 once done.
    fun rebuildBriefIndex() {
        // The completion handler also runs if the job is cancelled, so -1 is posted whether or not
        // the map was fully rebuilt.
        viewModelScope.launch(Dispatchers.IO) {
            briefIndexMap.clear()
            briefs.value?.forEachIndexed { index, model ->
                briefIndexMap[model.deviceId] = index
            }
        }.invokeOnCompletion {
            errorCodeSource.postValue(-1)
        }
    }

    fun requestDevIds(devices: List<BindDeviceModel>?) {
        if (devices == null) {
            // Clears briefs synchronously, because BriefQueryMapper maps null to a LiveData
            // holding null.
            devIdsTrigger.setValue(null)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // For example, models with ids "a" and null become the array ["a", null]. postValue
            // delivers it on the main thread later, so briefs switches only after this call
            // returns.
            devIdsTrigger.postValue(devices.map<BindDeviceModel, String?> { it.devId }.toTypedArray())
        }
    }

    fun triggerOnlineFilter() {
        this.onlineTrigger.setValue(true)
    }

    fun triggerRefresh() {
        this.refreshTrigger.setValue(true)
    }

    fun queryDevice(deviceId: String) {
        this.deviceIdTrigger.setValue(deviceId)
    }

    fun getBriefByDeviceId(deviceId: String): BriefModel? {
        val idx = briefIndexMap[deviceId]
        // Guards against an index left over from an older list: an entry of 5 with a three-item
        // list gives null instead of throwing.
        if (idx == null || idx < 0 || idx >= (briefs.value?.size ?: 0)) {
            return null
        }
        return briefs.value?.get(idx)
    }

    fun getBriefs(): LiveData<List<BriefModel>> {
        return briefs
    }

    private class BriefQueryMapper :
        Function<Array<String?>?, LiveData<List<BriefModel>>> {
        override fun apply(input: Array<String?>?): LiveData<List<BriefModel>> {
            return if (input == null)
                MutableLiveData(null)
            else BriefApi.getBriefs(input, "device")
        }
    }

    private class OnlineDevicesMapper :
        Function<Boolean, LiveData<List<BindDeviceModel>>> {
        override fun apply(input: Boolean?): LiveData<List<BindDeviceModel>> {
            // The Boolean input is ignored, and each trigger creates a fresh instance, so every
            // triggerOnlineFilter re-reads the store.
            return OnlineDevicesLiveData()
        }

        // Loads once on first activation, keeping only the stored devices that are really online.
        private class OnlineDevicesLiveData : LiveData<List<BindDeviceModel>>() {
            private val activated = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                // compareAndSet stops a later reactivation of the same instance from reloading and
                // posting again.
                if (activated.compareAndSet(false, true)) {
                    val strings: MutableList<BindDeviceModel> = ArrayList()
                    for (device in BindDeviceStore.findEnabledDevices()) {
                        val devId = device.devId
                        // A device missing from deviceBeans, or one with no hardWareDevice, counts
                        // as offline.
                        val isOnline = (DevManager.getInstance().deviceBeans ?: emptyList())
                            .find { it.id == devId }
                            ?.hardWareDevice?.isRealOnline ?: false
                        if (isOnline) {
                            strings.add(device)
                        }
                    }
                    postValue(strings)
                }
            }
        }
    }
}
