package io.obnolia.repo.torrent

import io.obnolia.repo.net.RetrofitSingleton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.InetAddress
import libs.source.common.network.Resource
import net.valnerel.nascommon.SessionManager
import okhttp3.Request
import org.json.JSONObject

/**
 * The BT download service of the NAS devices: whether the one at a host answers
 * (GET /bt/status on the device port, {"result": true} while the service runs), where a device's
 * service is, and which token it takes.
 */
object BtSessionManager {
    /** The id under which the phone's own BT service goes. */
    const val LOCAL = "local"

    private var sessionManager: SessionManager? = null

    /** The devices' sessions, whose models say where each service is and whether it answered. */
    @JvmStatic
    fun setSessionManager(manager: SessionManager) {
        sessionManager = manager
    }

    @JvmStatic
    fun isLocalDevice(devId: String?): Boolean = devId == LOCAL

    /** A device whose BT service answered takes the app's own token (BtConstants.TOKEN). */
    @JvmStatic
    fun isAuthorized(devId: String?): Boolean = sessionManager?.getDeviceModel(devId)?.isBtServerAvailable == true

    /** The address of a device's BT service (the phone's own on this phone), or null. */
    @JvmStatic
    fun hostOf(devId: String?): String? =
        if (isLocalDevice(devId)) InetAddress.getLoopbackAddress().hostAddress
        else sessionManager?.getDeviceModel(devId)?.device?.vip

    /** Asks the device at [host]; [consumer] hears success(true), or an error, on the main thread. */
    @JvmStatic
    fun checkVerified(host: String?, consumer: Consumer<in Resource<Boolean>>): Disposable =
        Observable.fromCallable {
            val request = Request.Builder()
                .url("http://$host:${RetrofitSingleton.devicePort("80")}/bt/status").build()
            RetrofitSingleton.instance.client.newCall(request).execute().use { response ->
                val text = response.body?.string() ?: ""
                if (response.isSuccessful && JSONObject(text).optBoolean("result")) {
                    Resource.success(true)
                } else {
                    Resource.error<Boolean>("bt service off", false, response.code)
                }
            }
        }
            .onErrorReturn { Resource.error(it.message, false, 5001) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer)
}
