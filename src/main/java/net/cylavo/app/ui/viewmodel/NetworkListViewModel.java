package net.cylavo.app.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.device.db.NetworkRepository;

import java.util.List;

import net.valnerel.common.vo.NetworkModel;

/**
 * The networks the account may see (normal and pending ones, not stopped ones), current first.
 */
public class NetworkListViewModel extends ViewModel {
    private LiveData<List<NetworkModel>> networkList;

    public LiveData<List<NetworkModel>> getNetworkList() {
        if (networkList == null) {
            networkList = NetworkRepository.INSTANCE.getVisibleNetworksLiveData();
        }
        return networkList;
    }
}
