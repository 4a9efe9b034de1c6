/*
 * Exposes device, fee and brief data for a circle detail screen as LiveData, each stream
 * recomputed by switchMap when its private input is set. refresh() rebuilds the device list,
 * setSelectedDevice() reloads join fees, and requestJoin() fires a join call only once fees have
 * loaded. publishDeviceIds() feeds the brief lookup, and rebuildIndex() must run after briefs
 * arrive so getBriefByDeviceId() can resolve positions.
 */
package net.cylavo.app.ui.activity.circle.circleDetail.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.device.db.BindDeviceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.cylavo.app.data.model.CircleJoinWay
import net.cylavo.app.repository.DeviceRepository
import net.cylavo.app.repository.DeviceRepository2
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetailBaseViewModel
import net.cylavo.app.user.DevManager
import net.valnerel.common.vo.BindDeviceModel
import net.valnerel.common.vo.BriefModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class CircleDetailViewModel : CircleDetailBaseViewModel() {
    private val repository = DeviceRepository()
    private val deviceRepository = DeviceRepository2()
    private val refreshTrigger = MutableLiveData<Boolean>()
    var excludedIds: List<String>? = null
    val devices: LiveData<List<BindDeviceModel>> =
        refreshTrigger.switchMap {
            // Each refresh() produces a new one-shot source; the flag makes its query run only on
            // the first activation, so re-observing the same source never queries again.
            object : LiveData<List<BindDeviceModel>>() {
                private val activated = AtomicBoolean(false)

                override fun onActive() {
                    super.onActive()
                    // If target matches neither constant, nothing is posted and the list stays
                    // unset.
                    if (activated.compareAndSet(false, true)) {
                        // only devices that are really online and not excluded are listed
                        when (target) {
                            TARGET_ENABLE -> {
                                val enabledNodes = BindDeviceStore.findEnabledDevices()
                                // A node counts as online only if DevManager holds a bean with the
                                // same id whose hardware reports real online; a missing bean or
                                // hardware counts as offline.
                                val enabledOnlineNodes = enabledNodes.filter { node ->
                                    DevManager.getInstance().deviceBeans.find { it.id == node.devId }
                                        ?.hardWareDevice?.isRealOnline() ?: false
                                }?.filter { node ->
                                    excludedIds?.let {
                                        // Null excludedIds keeps every node.
                                        !it.contains(node.devId)
                                    } ?: true
                                }
                                postValue(enabledOnlineNodes)
                            }

                            TARGET_ONLINE -> {
                                // The same two filters as the enabled branch, applied to the
                                // status query.
                                val nodes = BindDeviceStore.findDevicesByStatus()
                                val nodesOnline = nodes.filter { node ->
                                    DevManager.getInstance().deviceBeans.find { it.id == node.devId }
                                        ?.hardWareDevice?.isRealOnline() ?: false
                                }?.filter { node ->
                                    excludedIds?.let {
                                        !it.contains(node.devId)
                                    } ?: true
                                }
                                postValue(nodesOnline)
                            }
                        }
                    }
                }
            }
        }

    private val selectedDeviceInput = MutableLiveData<BindDeviceModel>()
    val selectedDevice: LiveData<BindDeviceModel> = selectedDeviceInput
    val joinFees: LiveData<List<CircleJoinWay.Fee>> =
        selectedDevice.switchMap {
            // The selected value itself is unused; each new selection reloads fees for deviceId.
            deviceRepository.getDeviceBriefs(deviceId, "net-provide", loaderListener)
        }
    private val deviceIdInput = MutableLiveData<String>()
    val joinCheck = deviceIdInput.switchMap {
        // Each new id sends an add-device check with the id as the deviceid parameter.
        deviceRepository.changeCircle("adddevice", networkId, loaderListener, "deviceid" to it)
    }
    private val joinDeviceInput = MutableLiveData<String>()
    val joinResult = joinDeviceInput.switchMap {
        // freeMode is read when the join is requested, not when it was set.
        if (freeMode) {
            repository.toggleDevice(deviceId, it, retryLoaderListener, false)
        } else {
            // The price is value plus deposit of the first fee, with nulls counted as 0: value 5
            // and deposit 2 give 7.
            val free = joinFees.value?.get(0)?.let {
                (it.value ?: 0f) + (it.deposit ?: 0f)
            } ?: 0f
            // The non-null first fee here relies on the guard in requestJoin.
            repository.setDeviceAlias(deviceId, it, joinFees.value!![0].feeid, free, retryLoaderListener)
        }
    }
    private var freeMode = false

    private val deviceIdsInput = MutableLiveData<Array<String>>()
    val briefModels: LiveData<List<BriefModel>> =
        Transformations.switchMap(deviceIdsInput, DeviceLookupFunction())

    private val indexByDeviceId = ConcurrentHashMap<String, Int>()

    /**
     * Returns null for unknown ids or a stale index, e.g. index 3 when briefModels holds 3 items.
     */
    fun getBriefByDeviceId(deviceId: String) = indexByDeviceId[deviceId]?.let { index ->
        if (index >= 0 && index < (briefModels.value?.size ?: 0)) {
            briefModels.value?.get(index)
        } else null
    }

    private val indexState = MutableLiveData<Int>()
    val indexStateData: MutableLiveData<Int> = indexState

    // maps each brief's device id to its position in briefModels
    fun rebuildIndex() {
        viewModelScope.launch(Dispatchers.IO) {
            // The map is cleared before refilling, so readers may see it empty or partial while
            // this runs.
            indexByDeviceId.clear()
            briefModels.value?.let { list ->
                var index = 0
                // A later duplicate device id overwrites an earlier one, so the last position
                // wins.
                for (model in list) indexByDeviceId[model.deviceId] = index++
            }
        }.invokeOnCompletion {
            // -1 is posted after the job ends, whether it finished, failed or was cancelled, so
            // observers can treat it as a rebuild-done signal.
            indexState.postValue(-1)
        }
    }

    fun setFreeMode(freeMode: Boolean) {
        this.freeMode = freeMode
    }

    fun getFreeMode() = freeMode

    fun setDeviceIdInput(deviceId: String) {
        this.deviceIdInput.value = deviceId
    }

    fun refresh() {
        refreshTrigger.value = true
    }

    /**
     * A null selection is pushed as is.
     */
    fun setSelectedDevice(selected: BindDeviceModel?) {
        selectedDeviceInput.value = selected
    }

    fun publishDeviceIds(g: List<BindDeviceModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs off the main thread; each new array triggers a
            // fresh brief lookup.
            deviceIdsInput.postValue(
                g.map {
                    it.devId
                }.toTypedArray()
            )
        }
    }

    fun requestJoin(id: String) {
        // Without loaded, non-empty fees whose first entry is non-null, the request is dropped
        // silently.
        if (null != joinFees.value && joinFees.value!!.size > 0 && joinFees.value!![0] != null) {
            joinDeviceInput.value = id
        }
    }

    companion object {
        private const val TARGET_ENABLE = 4097
        private const val TARGET_ONLINE = 4098
    }
}
