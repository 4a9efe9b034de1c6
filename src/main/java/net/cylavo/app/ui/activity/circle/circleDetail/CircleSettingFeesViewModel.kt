/*
 * Chains two requests from the network id. Setting networkId makes fees load the circle's detail,
 * then the "net-provide" fees of its main device. Both requests report to one listener that drives
 * loading. The adapter reads the current fees value directly and sends a tapped row's fee through
 * feeClick.
 */
package net.cylavo.app.ui.activity.circle.circleDetail

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import io.reactivex.disposables.Disposable
import net.cylavo.app.data.model.CircleJoinWay
import net.cylavo.app.repository.DeviceRepository2
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.DetailRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.bindRow
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.feeText
import net.cylavo.app.ui.activity.nasApp.deviceDetial.adapter.inflateRow
import net.valnerel.common.internet.core.HttpLoader
import androidx.recyclerview.widget.RecyclerView

/** The ways to join a circle (the join fees of its main device server), and the one tapped. */
class CircleSettingFeesViewModel : ViewModel() {
    private val repository = DeviceRepository2()
    private val loadingState = MutableLiveData<Boolean>()
    private val netId = MutableLiveData<String>()
    /**
     * Both chained requests report to this one listener, so loading turns true and then false once
     * for each request.
     */
    private val listener = object : HttpLoader.HttpLoaderStateListener {
        override fun onLoadStart(disposable: Disposable?) {
            loadingState.value = true
        }

        override fun onLoadComplete() {
            loadingState.value = false
        }

        override fun onLoadError() {
            loadingState.value = false
        }
    }

    val loading: LiveData<Boolean> = loadingState
    val networkIdLive: LiveData<String> = netId
    val feeClick = MutableLiveData<CircleJoinWay.Fee>()
    /**
     * switchMap starts a fresh chain for each value set on netId. Each RequestLiveData sends its
     * request once, on first observe, so every new id sends new requests and the old chain stops
     * feeding fees. fees has no value until both replies have arrived.
     */
    val fees: LiveData<List<CircleJoinWay.Fee>> = netId.switchMap { id ->
        repository.getCircleDetail(id, listener).switchMap { repository.getDeviceBriefs(it.mainENDeviceId, "net-provide", listener) }
    }

    var networkId: String?
        get() = netId.value
        set(value) {
            netId.value = value
        }

    /**
     * Setting the same value again still notifies netId's observers, so switchMap builds both
     * requests anew.
     */
    fun refresh() {
        netId.value = netId.value
    }
}

class CircleSettingFeesAdapter(private val activity: Activity, private val viewModel: CircleSettingFeesViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter keeps no copy of its own: it counts the latest value of fees, and gives zero
     * before one arrives.
     */
    override fun getItemCount(): Int = viewModel.fees.value?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(inflateRow(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fee = viewModel.fees.value!![position]
        bindRow(holder.itemView, DetailRow(fee.feeid, feeText(activity, fee.value, fee.deposit)))
        // A tap sends the fee captured when the row was bound.
        holder.itemView.setOnClickListener { viewModel.feeClick.value = fee }
    }
}
