package net.cylavo.app.repository

import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicBoolean
import net.cylavo.app.base.ResultCallback
import net.cylavo.app.data.model.CircleDetail
import net.cylavo.app.data.model.CircleJoinWay
import net.cylavo.app.data.model.CircleManagerFees
import net.valnerel.common.data.model.CircleDevice
import net.valnerel.common.internet.core.BaseHttpLoader
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.core.HttpLoader

/**
 * The account server's circle details, devices and changes and its device fees, each as a LiveData
 * that sends its request once, when it first gets an observer.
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

    /** The circle's devices, with their place in it (main device server, join and traffic state). */
    fun getCircleDevices(networkId: String, listener: HttpLoader.HttpLoaderStateListener?):
            LiveData<List<CircleDevice.Device>> =
        RequestLiveData(BaseHttpLoader(CircleDevice::class.java, "network/devices").put("networkid", networkId),
            listener) { p: CircleDevice -> p.data?.list.orEmpty() }

    /** The fees the account has paid in the circle. */
    fun getPaidFees(networkId: String, listener: HttpLoader.HttpLoaderStateListener?):
            LiveData<List<CircleJoinWay.Fee>> =
        RequestLiveData(BaseHttpLoader(CircleJoinWay::class.java, "network/paidfees").put("networkid", networkId),
            listener) { p: CircleJoinWay -> p.data ?: emptyList() }

    /**
     * A change of a circle ("network/" + action: create, adddevice, maindevice, rename, delete) with its
     * parameters; true once the account server made it (a refusal shows as its error).
     */
    fun changeCircle(action: String, networkId: String?, listener: HttpLoader.HttpLoaderStateListener?,
                     vararg params: Pair<String, Any?>): LiveData<Boolean> {
        val loader = BaseHttpLoader(GsonBaseProtocol::class.java, "network/$action").put("networkid", networkId)
        params.forEach { loader.put(it.first, it.second) }
        return RequestLiveData(loader, listener) { _: GsonBaseProtocol -> true }
    }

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
