package net.cylavo.app.repository

import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicBoolean
import net.cylavo.app.base.ResultCallback
import net.cylavo.app.data.model.CircleDetail
import net.cylavo.app.data.model.CircleJoinWay
import net.cylavo.app.data.model.CircleManagerFees
import net.valnerel.common.internet.core.BaseHttpLoader
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.core.HttpLoader

/**
 * The account server's circle details and device fees, each as a LiveData that sends its request
 * once, when it first gets an observer.
 */
class DeviceRepository2 {
    fun getCircleDetail(netId: String, loadStateListener: HttpLoader.HttpLoaderStateListener? = null):
            LiveData<CircleDetail.Circle> =
        RequestLiveData(BaseHttpLoader(CircleDetail::class.java, "network/detail").put("networkid", netId),
            loadStateListener) { p: CircleDetail -> p.data }

    /** The fees of the kind given (such as "net-provide", the ways to join the device's circle). */
    fun getDeviceBriefs(deviceId: String?, type: String, listener: HttpLoader.HttpLoaderStateListener?):
            LiveData<List<CircleJoinWay.Fee>> =
        RequestLiveData(BaseHttpLoader(CircleJoinWay::class.java, "device/fees").put("deviceid", deviceId)
            .put("type", type), listener) { p: CircleJoinWay -> p.data ?: emptyList() }

    /** The fees the device server's manager set in the circle. */
    fun fetchFees(networkId: String?, deviceId: String, listener: HttpLoader.HttpLoaderStateListener? = null):
            LiveData<List<CircleManagerFees.Fee>> =
        RequestLiveData(BaseHttpLoader(CircleManagerFees::class.java, "device/fees").put("deviceid", deviceId)
            .put("networkid", networkId), listener) { p: CircleManagerFees -> p.data ?: emptyList() }

    private class RequestLiveData<P : GsonBaseProtocol, T>(
        private val loader: HttpLoader,
        private val listener: HttpLoader.HttpLoaderStateListener?,
        private val pick: (P) -> T?
    ) : LiveData<T>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            if (started.compareAndSet(false, true)) {
                loader.execute(listener, object : ResultCallback<P>() {
                    override fun onSuccess(tag: Any?, data: P) {
                        pick(data)?.let { value = it }
                    }
                })
            }
        }
    }
}
