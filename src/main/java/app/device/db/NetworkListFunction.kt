/*
 * Sets isCurrent on each network from the matching NetworkRepository.networkInfos entry, stores a
 * current one as currentNetwork, and wraps the list sorted by NetworkOrderComparator in new
 * LiveData.
 */
package app.device.db

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.valnerel.common.vo.NetworkModel

class NetworkListFunction : Function<List<NetworkModel>, LiveData<List<NetworkModel>>> {
    override fun apply(networks: List<NetworkModel>): LiveData<List<NetworkModel>> {
        for (item in networks) {
            // Iterates a copy of networkInfos; a model with no matching id keeps its isCurrent.
            for (network in NetworkRepository.networkInfos.toList()) {
                if (item.netId == network.getId()) {
                    item.isCurrent = network.isCurrent()
                    if (item.isCurrent)
                        NetworkRepository.currentNetwork = item
                    break;
                }
            }
        }
        return MutableLiveData(networks.sortedWith(NetworkOrderComparator))
    }
}
