/*
 * Holds the device-detail screen's state. A device id fed through updateIds drives a switchMap
 * that asks the repository for that device's fees, using the network id stored at that moment.
 * loadListener turns the request's start, completion and error into the loadingLive flag.
 * selectedFee is left for the screen to set.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import io.reactivex.disposables.Disposable
import net.cylavo.app.data.model.CircleManagerFees
import net.cylavo.app.repository.DeviceRepository2
import net.valnerel.common.internet.core.HttpLoader

class DeviceDetailViewModel : ViewModel() {
    var isENServer = false
    private val repository = DeviceRepository2()
    private val deviceIdInput = MutableLiveData<String>()
    private var networkId: String? = null

    val deviceId: LiveData<String> = deviceIdInput

    // The second parameter of fetchFees is left at its default value
    val fees: LiveData<List<CircleManagerFees.Fee>> = deviceId.switchMap {
        repository.fetchFees(networkId, deviceId = it, listener = loadListener)
    }

    fun updateIds(networkId: String? = null, deviceId: String? = null) {
        // A null or empty network id keeps the one stored before.
        if (!networkId.isNullOrEmpty()) {
            this.networkId = networkId
        }
        if (deviceId != null) {
            deviceIdInput.value = deviceId
        } else {
            // Setting the current id again makes observers fire, so fees are fetched anew with any
            // newly stored network id.
            deviceIdInput.value = deviceIdInput.value
        }
    }

    val selectedFee = MutableLiveData<CircleManagerFees.Fee>()

    private val loading = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loading

    /**
     * The fees lambda reads this only when an id arrives, which is after construction, so
     * declaring it later is fine.
     */
    val loadListener = object : HttpLoader.HttpLoaderStateListener {
        override fun onLoadStart(disposable: Disposable?) {
            loading.value = true
        }

        override fun onLoadComplete() {
            loading.value = false
        }

        override fun onLoadError() {
            loading.value = false
        }
    }
}
