package io.obnolia.repo.torrent

import io.obnolia.repo.net.RetrofitSingleton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import libs.source.common.network.Resource
import okhttp3.Request
import org.json.JSONObject

/**
 * The BT download service of the NAS devices: whether the one at a host answers
 * (GET /bt/status on the device port, {"result": true} while the service runs).
 */
object BtSessionManager {
    /** Asks the device at [host]; [consumer] hears success(true), or an error, on the main thread. */
    @JvmStatic
    fun checkVerified(host: String, consumer: Consumer<Resource<Boolean>>): Disposable =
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
