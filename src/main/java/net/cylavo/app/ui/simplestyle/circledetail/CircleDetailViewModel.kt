package net.cylavo.app.ui.simplestyle.circledetail

import android.text.TextUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.device.db.BriefApi
import app.device.db.NetworkRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.simplestyle.DeviceBriefLoader
import net.cylavo.app.user.CycleManager
import net.cylavo.app.user.DevManager
import net.valnerel.common.vo.BriefModel
import net.valnerel.common.vo.NetworkModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class CircleDetailViewModel : DeviceBriefLoader() {

    // Device refresh trigger
    private val refreshTrigger = MutableLiveData<Boolean>()

    // Device state listener
    private val devListener = object : DevManager.DeviceListener {
        override fun onStateChanged(state: Int) {
            if (state == 1) refresh()
        }
    }

    /**
     * This block must stay below refreshTrigger and devListener, because Kotlin runs initializers
     * in declaration order and both would still be null here otherwise. The value set by refresh()
     * is kept and delivered to onlineDevices once that switchMap gains an observer.
     */
    init {
        DevManager.getInstance().addListener(devListener)
        refresh()
    }

    // Online devices LiveData
    val onlineDevices: LiveData<CopyOnWriteArrayList<Device2>> =
        Transformations.switchMap(refreshTrigger, DeviceListFunction())

    // Device states
    val currentDevice = MutableLiveData<Device2>()
    val pendingDevice = MutableLiveData<Device2>()

    // Network states
    private val networkIdInput = MutableLiveData<String>()
    val network: LiveData<NetworkModel> = Transformations.switchMap(networkIdInput, NetworkIdFunction())

    // Cycle states
    val selectedDeviceId = MutableLiveData<String>()
    val cycleDevices: LiveData<List<BriefModel>> = Transformations.switchMap(selectedDeviceId, CycleListFunction())

    // Device briefs and their index by device id
    private val deviceIds = MutableLiveData<Array<String>>()
    val deviceBriefs: LiveData<List<BriefModel>> = Transformations.switchMap(deviceIds, DeviceBriefFunction())
    private val indexById = ConcurrentHashMap<String, Int>()
    private val indexChanges = MutableLiveData<Int>()
    /**
     * This is the same object as indexChanges.
     */
    val selectedIndex: MutableLiveData<Int> = indexChanges

    fun refresh() {
        refreshTrigger.value = true
    }

    fun setNetworkId(defaultNetworkId: String?) {
        networkIdInput.value = defaultNetworkId
    }

    /**
     * Selects a device; a non-null id is also passed to [CycleManager.startCycle].
     *
     * @param deviceId The device ID to select
     */
    fun selectDevice(deviceId: String?) {
        // Reselecting the same id does nothing, so startCycle is not repeated.
        if (selectedDeviceId.value == null || selectedDeviceId.value != deviceId) {
            selectedDeviceId.value = deviceId
            if (deviceId != null) {
                CycleManager.startCycle(deviceId, "cycle", 7)
            }
        }
    }

    /**
     * Posts the device IDs when none were posted yet or a device is not indexed.
     *
     * @param devices List of devices to load data for
     */
    fun postDeviceIds(devices: List<Device2>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Repost only when some device has no index entry, so an unchanged list does not
            // restart the brief query. With A and B indexed, [A, B] posts nothing and [A, C]
            // posts.
            val shouldPost = deviceIds.value == null || devices.any { !indexById.containsKey(it.id) }
            if (shouldPost) {
                deviceIds.postValue(devices.map { it.id }.toTypedArray())
            }
        }
    }

    /**
     * Rebuilds the index map asynchronously and posts -1 to [selectedIndex] when done.
     */
    fun rebuildIndexMap() {
        // The map is cleared before it is refilled, so getBriefByDeviceId returns null while this
        // runs. invokeOnCompletion fires on normal end, failure or cancellation alike, so -1 is
        // always posted.
        viewModelScope.launch(Dispatchers.IO) {
            indexById.clear()
            deviceBriefs.value?.forEachIndexed { index, brief ->
                indexById[brief.deviceId] = index
            }
        }.invokeOnCompletion { indexChanges.postValue(-1) }
    }

    /**
     * Unregisters the device listener
     */
    override fun onCleared() {
        super.onCleared()
        // Without this, the DevManager singleton keeps a reference to this ViewModel.
        DevManager.getInstance().removeListener(devListener)
    }

    /**
     * Device list filtering function
     */
    private class DeviceListFunction : Function<Boolean, LiveData<CopyOnWriteArrayList<Device2>>> {
        override fun apply(input: Boolean): LiveData<CopyOnWriteArrayList<Device2>> =
            OnlineDeviceLiveData()

        private class OnlineDeviceLiveData : LiveData<CopyOnWriteArrayList<Device2>>() {
            private val activated = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                // Loads once per instance; each refresh() makes a new instance through apply,
                // which reloads the list.
                if (activated.compareAndSet(false, true)) {
                    val devices = DevManager.getInstance().deviceBeans
                    // Devices whose sortIndex is -1 are left out.
                    postValue(CopyOnWriteArrayList(devices.filter { it.sortIndex != -1 }))
                }
            }
        }
    }

    /**
     * Network ID lookup function
     */
    private class NetworkIdFunction : Function<String, LiveData<NetworkModel>> {
        override fun apply(input: String?): LiveData<NetworkModel> = NetworkLiveData(input)

        private class NetworkLiveData(private val networkId: String?) : LiveData<NetworkModel>() {
            override fun onActive() {
                super.onActive()
                // The current network's id wins, and the passed id is used only when there is no
                // current network; if both are null, key!! throws.
                val key = NetworkRepository.currentNetwork?.netId ?: networkId
                postValue(NetworkRepository.findNetworkByKey(key!!))
            }
        }
    }

    /**
     * Cycle devices lookup function
     */
    private class CycleListFunction : Function<String, LiveData<List<BriefModel>>> {
        override fun apply(input: String?): LiveData<List<BriefModel>> =
            if (TextUtils.isEmpty(input)) {
                MutableLiveData<List<BriefModel>>(null)
            } else {
                BriefApi.getBriefs(input!!, "cycle")
            }
    }

    /**
     * Device briefs lookup function
     */
    private class DeviceBriefFunction : Function<Array<String>, LiveData<List<BriefModel>>> {
        override fun apply(input: Array<String>): LiveData<List<BriefModel>> =
            BriefApi.getBriefs(input, "device")
    }

    /**
     * Retrieves a brief model by device ID.
     *
     * @param deviceId The device ID to look up
     * @return The corresponding BriefModel or null if not found
     */
    fun getBriefByDeviceId(deviceId: String): BriefModel? {
        val index = indexById[deviceId]
        // The range check covers indices left over after the brief list shrinks and before the map
        // is rebuilt.
        return if (index != null && index in 0 until (deviceBriefs.value?.size ?: 0)) {
            deviceBriefs.value?.get(index)
        } else {
            null
        }
    }
}
