/*
 * Wraps in a new LiveData the stored network whose id equals the netid from CmApi base info,
 * looked up through NetworkRepository.
 */
package app.device.db

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.valnerel.cmapi.CmApi
import net.valnerel.common.vo.NetworkModel

class CurrentNetworkFunction : Function<List<NetworkModel>, LiveData<NetworkModel?>> {
    override fun apply(networks: List<NetworkModel>): LiveData<NetworkModel?> {
        val cmApi = CmApi.getInstance()
        val cur: NetworkModel?
        cmApi.getBaseInfo().netid?.let {
            cur = NetworkRepository.findNetworkByKey(it)
            return MutableLiveData<NetworkModel?>(cur)
        }
        // Reached only when base info has no netid; the repository's cached currentNetwork is
        // wrapped instead.
        return MutableLiveData(NetworkRepository.currentNetwork)
    }
}
