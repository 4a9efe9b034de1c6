package net.cylavo.app.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.valnerel.cmapi.CmApi
import net.valnerel.cmapi.Network2
import net.valnerel.cmapi.callback.DevSelectItem

/**
 * The virtual network's connection as the moments screens need it: its status (3 connected,
 * 4 disconnected), the current network and the devices' virtual addresses.
 */
class ConnectionManager private constructor() {
    private val status = MutableLiveData(CmApi.getInstance().baseInfo?.status ?: 0)

    /** Held here because the SDK keeps its listeners weakly. */
    private val connectionListener = object : DevSelectItem() {
        override fun onConnected() {
            status.postValue(3)
        }

        override fun onDisconnected(reason: Int) {
            status.postValue(4)
        }
    }

    init {
        CmApi.getInstance().addListener(connectionListener)
    }

    val statusLiveData: LiveData<Int>
        get() = status

    /** The virtual IP of the device in the current network, or null. */
    fun lookupVip(deviceId: String): String? =
        CmApi.getInstance().devices?.firstOrNull { it.id == deviceId }?.vip

    fun isCurrentNet(netId: String?): Boolean = netId != null && netId == CmApi.getInstance().baseInfo?.netid

    fun getNetwork(netId: String?): Network2? = CmApi.getInstance().networks?.firstOrNull { it.id == netId }

    companion object {
        private val connectionManager by lazy { ConnectionManager() }

        @JvmStatic
        fun getInstance(): ConnectionManager = connectionManager
    }
}
