/*
 * Keeps networks of the current user in an ObjectBox box and mirrors in memory the Network2 list
 * passed to updateNetworkInfos. updateNetworkInfos records that list and the current network, then
 * requests the bound-network list from DeviceApi when the set of ids is new or changed; the
 * success callback reconciles the box through saveBindNets and picks the current network again.
 * The LiveData getters query the box for this user and pass results through the list functions,
 * which read networkInfos to mark the current network and reorder the list.
 */
package app.device.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.device.DbHelper
import app.device.net.api.DeviceApi
import io.objectbox.Box
import io.objectbox.android.ObjectBoxLiveData
import net.valnerel.cmapi.Network2
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.core.HttpLoader
import net.valnerel.common.internet.listener.ProtocolCallback
import net.valnerel.common.internet.protocol.BindNetsInfo
import net.valnerel.common.internet.protocol.entity.BindNetModel
import net.valnerel.common.vo.NetworkModel
import net.valnerel.common.vo.NetworkModelInfo
import timber.log.Timber

object NetworkRepository {
    /**
     * Filled by updateNetworkInfos and read by the list functions to set isCurrent.
     */
    internal var networkInfos: MutableList<Network2> = mutableListOf()

    /**
     * Written here and by the LiveData functions; whichever runs last wins.
     */
    var currentNetwork: NetworkModel? = null
        internal set

    private val networkBox: Box<NetworkModel>
        get() = DbHelper.getBoxStore().boxFor(NetworkModel::class.java)

    @JvmStatic
    fun saveBindNets(list: List<BindNetModel>?) {
        val currentUserId = DbHelper.getUserId()
        val dbChangeSQL =
            networkBox.query().equal(NetworkModelInfo.userIdProperty, currentUserId).build()
        // Stored networks of this user; each one matched by netId is removed, leaving only those
        // missing from the response.
        val oldNets: MutableList<NetworkModel> = dbChangeSQL.find()
        val newNets: List<NetworkModel>? = list?.map { bindNetModel ->
            var oldNetworkModel: NetworkModel? = null
            val iterator = oldNets.iterator()
            while (iterator.hasNext()) {
                val js = iterator.next()
                if (js.netId == bindNetModel.networkId) {
                    oldNetworkModel = js
                    iterator.remove()
                    break
                }
            }
            if (oldNetworkModel != null) {
                return@map fillNetworkModel(currentUserId, bindNetModel, oldNetworkModel)
            }
            fillNetworkModel(currentUserId, bindNetModel)
        }?.toList()

        // E.g. stored A, B, C and response A, D: A is updated in place, D inserted, B and C
        // deleted.
        networkBox.put(newNets)
        // Then remove others
        networkBox.remove(oldNets)
    }

    private fun selectCurrentFromInfos() {
        val current = networkInfos.firstOrNull { it.isCurrent() }
        // With no current entry the previous currentNetwork stays.
        if (current != null)
            currentNetwork = toNetworkModel(current)
    }

    val currentNetworkLiveData: LiveData<NetworkModel?>
        get() {
            // A null user id is queried as an empty string here.
            val query = networkBox.query()
                .equal(NetworkModelInfo.userIdProperty, DbHelper.getUserId() ?: "")
                .equal(NetworkModelInfo.netStatusProperty, 0L)
                .equal(NetworkModelInfo.userStatusProperty, 0L)
                .build()
            val data: ObjectBoxLiveData<NetworkModel> = ObjectBoxLiveData(query)
            // Each access builds a new query and LiveData; the function reruns whenever the query
            // results change.
            return Transformations.switchMap(data, CurrentNetworkFunction())
        }

    val visibleNetworksLiveData: LiveData<List<NetworkModel>>
        get() {
            // Statuses 0 and 1 are both listed; the box order is replaced by
            // NetworkOrderComparator afterwards.
            val query = networkBox.query()
                .equal(NetworkModelInfo.userIdProperty, DbHelper.getUserId())
                .equal(NetworkModelInfo.netStatusProperty, 0L)//非停用
                .`in`(NetworkModelInfo.userStatusProperty, intArrayOf(0, 1)) //正常和待审核
                .order(NetworkModelInfo.userLevelProperty)
                .order(NetworkModelInfo.netIdProperty).build()
            val data: ObjectBoxLiveData<NetworkModel> = ObjectBoxLiveData(query)
            return Transformations.switchMap(data, NetworkListFunction())
        }

    val ownedNetworksLiveData: LiveData<List<NetworkModel>>
        get() {
            val query = networkBox.query()
                .equal(NetworkModelInfo.userIdProperty, DbHelper.getUserId())
                .equal(NetworkModelInfo.netStatusProperty, 0L)//非停用
                .equal(NetworkModelInfo.userStatusProperty, 0L)//正常
                .order(NetworkModelInfo.userLevelProperty)
                .order(NetworkModelInfo.netIdProperty)
                .build()
            val data: ObjectBoxLiveData<NetworkModel> = ObjectBoxLiveData(query)
            // Only status 0 networks, resorted by NetworkCurrentOrderComparator.
            return Transformations.switchMap(data, NetworkCurrentListFunction())
        }

    val networkOrderComparator: Comparator<Network2>
        get() = NetworkInfoComparator()

    fun findNetworkById(id: String): NetworkModel? {
        return networkBox.query().equal(NetworkModelInfo.userIdProperty, DbHelper.getUserId())
            .equal(NetworkModelInfo.netIdProperty, id).build().findFirst()
    }

    fun findNetworkByKey(id: String): NetworkModel? {
        return networkBox.query().equal(NetworkModelInfo.userIdProperty, DbHelper.getUserId())
            .equal(NetworkModelInfo.netIdProperty, id).build().findFirst()
    }

    fun clearNetworkInfos() {
        networkInfos.clear()
    }

    // network interface
    private val protocolHelper = DeviceApi()

    private val bindNetsCallback: ProtocolCallback<BindNetsInfo> =
        object : ProtocolCallback<BindNetsInfo> {
            override fun onSuccess(json: Any?, `object`: BindNetsInfo) {
                // With data present, the box is reconciled first so the current network is read
                // from updated rows.
                `object`.data?.let { data ->
                    saveBindNets(data.list)
                    selectCurrentFromInfos()
                }
            }

            override fun onFailure(errorMsg: Any?, protocol: GsonBaseProtocol) {}
        }

    fun requestBindNets(): HttpLoader = protocolHelper.getBindNets(bindNetsCallback)

    /**
     * Copies the bind fields onto old when given, else onto a new unsaved model; fields not set
     * here, such as isCurrent, keep their values.
     */
    fun fillNetworkModel(userId: String, bn: BindNetModel, old: NetworkModel? = null): NetworkModel {
        return (old ?: NetworkModel()).apply {
            this.userId = userId
            this.netId = bn.networkId
            this.netName = bn.networkName
            this.addTime = bn.addTime
            this.ownerId = bn.ownerId
            this.firstName = bn.firstname
            this.lastName = bn.lastname
            this.loginName = bn.loginname
            this.nickname = bn.nickname
            this.netStatus = bn.networkStatus
            this.srvProvide = bn.isSrvProvide
            this.userLevel = bn.userLevel
            this.userStatus = bn.userStatus
            this.isDevSepCharge = bn.isDevSepCharge
            this.flowStatus = bn.flowStatus
            this.isCharge = bn.isCharge
            this.mainENDeviceId = bn.mainENDeviceId
        }
    }

    fun toNetworkModel(network: Network2): NetworkModel {
        // Reuses the stored row for this net and user if any, but does not put it back.
        val model = networkBox.query()
            .equal(NetworkModelInfo.netIdProperty, network.getId())
            .equal(NetworkModelInfo.userIdProperty, DbHelper.getUserId())
            .build()
            .findFirst() ?: NetworkModel()
        model.apply {
            netId = network.getId()
            netName = network.getName()
            isCurrent = network.isCurrent
            ownerId = network.getUid()
        }
        return model
    }

    //记录一下当前认证的网络信息
    fun updateNetworkInfos(networks: List<Network2>) {
        // On the first call the list is kept in incoming order, unsorted, and bind nets are always
        // requested.
        if (networkInfos.isEmpty()) {
            networkInfos.addAll(networks)
            selectCurrentFromInfos()
            Timber.d("RefreshENServer")
            requestBindNets()
        } else {
            // number of new networks that were already known
            var matched = 0
            // Starts as the old list; ids seen in the new list are removed, leaving vanished
            // networks.
            var other: MutableList<Network2> = mutableListOf()
            other.addAll(networkInfos)
            for (ni in networks) {
                var found = false
                val iterator = other.iterator()
                while (iterator.hasNext()) {
                    val worker = iterator.next()
                    // No break, so every old entry sharing this id is removed.
                    if (ni.getId() == worker.getId()) {
                        iterator.remove()
                        found = true
                    }
                }
                if (found) {
                    matched++
                }
                if (ni.isCurrent) {
                    // If no incoming network is current, currentNetwork keeps its old value.
                    currentNetwork = toNetworkModel(ni)
                }
            }
            networkInfos.clear()
            networkInfos.addAll(networks.sortedWith(networkOrderComparator))
            // E.g. old A, B and new A, C: B is left and matched is 1 of 2, so bind nets are
            // fetched again.
            if (other.size > 0 || matched < networks.size) {
                requestBindNets()
            }
        }
        currentNetwork?.let {
            // Starts a device loader for whatever network is current, even if it did not change.
            InNetDeviceStore.createLoader(it.netId)
        }
    }

}
