package net.valnerel.nascommon.fileserver

import io.obnolia.repo.net.RetrofitSingleton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.callback.ValueCallback
import okhttp3.Request
import org.json.JSONObject

/**
 * The file-share server of the NAS devices (shares between devices): whether the one at a host
 * answers (GET /share/status on the device port, {"result": true} while it runs).
 */
object FileServerHelper {
    /** [callback] hears a success holding true, or an error, on the main thread. */
    @JvmStatic
    fun checkOnline(host: String, callback: ValueCallback<ApiResult<Boolean>>): Disposable =
        Observable.fromCallable {
            val request = Request.Builder()
                .url("http://$host:${RetrofitSingleton.devicePort("80")}/share/status").build()
            RetrofitSingleton.instance.client.newCall(request).execute().use { response ->
                val text = response.body?.string() ?: ""
                if (response.isSuccessful && JSONObject(text).optBoolean("result")) {
                    ApiResult(true)
                } else {
                    ApiResult<Boolean>(response.code, "share server off")
                }
            }
        }
            .onErrorReturn { ApiResult(5001, it.message) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { callback.onValue(it) }
}
