package io.obnolia.repo.net

import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.Error
import io.obnolia.repo.net.interceptor.TokenInterceptor
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import net.valnerel.nascommon.SessionManager
import retrofit2.HttpException

/**
 * Observer of one request of the NAS device API (ApiService), for the device [tag]. A reply with
 * result true goes to [success], any other to [fail]. A reply refusing the device session
 * (-40008) drops that session and asks [retry] once to send the request again. A device that
 * lacks the endpoint (HTTP 404: a device older than the V5 API) goes to [isNotV5]; no answer
 * at all fails with 5001 (connection refused).
 */
abstract class V5Observer<T>(private val tag: String?) : Observer<BaseProtocol<T>> {
    private var retried = false

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: BaseProtocol<T>) {
        if (t.result) {
            success(t)
            return
        }
        if (t.error?.code == SESSION_REFUSED && !retried) {
            retried = true
            SessionManager.getInstance().removeDeviceSession(tag)
            TokenInterceptor.forgetSession(tag)
            if (retry()) return
        }
        fail(t)
    }

    override fun onError(e: Throwable) {
        if (e is HttpException && e.code() == 404) {
            isNotV5()
            return
        }
        val code = if (e is HttpException) e.code() else if (e is IOException) 5001 else -40000
        fail(BaseProtocol(false, Error(code, e.message), null))
    }

    override fun onComplete() {
    }

    abstract fun success(t: BaseProtocol<T>)

    abstract fun fail(t: BaseProtocol<T>)

    /** The device has no V5 API; callers with an older way override this. */
    open fun isNotV5() {
        fail(BaseProtocol(false, Error(-40403, null), null))
    }

    /** Sends the request again to this observer; false when it cannot. */
    open fun retry(): Boolean = false

    companion object {
        const val SESSION_REFUSED = -40008
    }
}
