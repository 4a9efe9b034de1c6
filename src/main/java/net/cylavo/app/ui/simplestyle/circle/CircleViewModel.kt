package net.cylavo.app.ui.simplestyle.circle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.device.db.BriefApi
import app.device.db.NetworkRepository
import net.cylavo.app.ui.simplestyle.DeviceBriefLoader
import net.valnerel.common.vo.BriefModel
import net.valnerel.common.vo.NetworkModel

/**
 * The circles tab: the account's circles from the store (refreshed from the account server), each
 * with the brief of its main device server, the circle the user picked and the result of switching
 * to it.
 */
class CircleViewModel : DeviceBriefLoader() {
    private val networks = NetworkRepository.visibleNetworksLiveData
    private val mainDeviceIds = MutableLiveData<Array<String>>()
    private val briefs: LiveData<List<BriefModel>> =
        Transformations.switchMap(mainDeviceIds) { BriefApi.getBriefs(it, "cycle") }
    private val briefsByDevice = HashMap<String, BriefModel>()
    private val indexed = MutableLiveData<Int?>()
    private val loginState = MutableLiveData<Boolean>()
    private val selected = MutableLiveData<NetworkModel>()
    private val switchResult = MutableLiveData<Int?>()

    /** The circles the adapter shows. */
    var circles: List<NetworkModel> = emptyList()
        private set

    fun isLogin(): Boolean = isLoggedIn()

    fun refresh() {
        if (isLogin()) NetworkRepository.requestBindNets()
    }

    fun networks(): LiveData<List<NetworkModel>> = networks

    fun updateNetworks(list: List<NetworkModel>?) {
        circles = list ?: emptyList()
        mainDeviceIds.value = circles.mapNotNull { it.mainENDeviceId }.toTypedArray()
    }

    fun loginState(): MutableLiveData<Boolean> = loginState

    fun briefs(): LiveData<List<BriefModel>> = briefs

    /** Indexes the briefs by device and tells loadError -1 once done. */
    fun updateBriefs() {
        briefsByDevice.clear()
        briefs.value?.forEach { briefsByDevice[it.deviceId] = it }
        indexed.value = -1
    }

    fun getBrief(network: NetworkModel): BriefModel? = network.mainENDeviceId?.let { briefsByDevice[it] }

    fun loadError(): LiveData<Int?> = indexed

    fun selectedNetwork(): MutableLiveData<NetworkModel> = selected

    fun switchResult(): MutableLiveData<Int?> = switchResult
}
