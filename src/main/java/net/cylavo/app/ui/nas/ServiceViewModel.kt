/*
 * Reads and switches one named service on the device identified by serviceKey. refreshStatus and
 * toggleService set a trigger LiveData, and switchMap turns each trigger value into a fresh
 * LiveData. That LiveData, on first activation, fetches the login session for serviceKey and then
 * calls RemoteRepository. Results come out in two forms: enabledStatus holds whether the service
 * runs, while the value posted on statusLiveData or toggleStatusLiveData says whether the request
 * succeeded. serviceKey must be set before triggering, and nothing is requested unless
 * statusLiveData or toggleStatusLiveData is observed. The triggers set loading to true, and only
 * setLoading can clear it.
 */
package net.cylavo.app.ui.nas

import androidx.annotation.Keep
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.data.repo.RemoteRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.ServiceInfo
import io.obnolia.repo.net.V5Observer
import java.util.concurrent.atomic.AtomicBoolean
import net.cylavo.app.base.BaseViewModel
import net.cylavo.app.util.ToastUtils
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession

open class ServiceViewModel @Keep constructor(val serviceName: String, val serviceId: Int) :
    BaseViewModel() {

    // id of the device the service runs on
    var serviceKey: String = ""

    /**
     * True only when the last status fetch found the service with status 1, or a toggle to start
     * succeeded.
     */
    private val enabledStatus = MutableLiveData<Boolean>()
    val enabledLiveData: LiveData<Boolean>
        get() = enabledStatus
    /**
     * Only its changes matter: each assignment, even of the same true, builds a new StatusLiveData
     * and so a new request.
     */
    protected val statusTrigger = MutableLiveData<Boolean>()
    private val loadingState = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean>
        get() = loadingState
    val statusLiveData =
        Transformations.switchMap(statusTrigger, StatusMapper())
    /**
     * Holds the requested state, true for start and false for stop; ToggleRequestCallback and
     * ToggleObserver read it again later.
     */
    private val toggleTrigger = MutableLiveData<Boolean>()
    val toggleStatusLiveData =
        Transformations.switchMap(toggleTrigger, ToggleMapper())

    fun setLoading(isLoading: Boolean) {
        this.loadingState.value = isLoading
    }

    /**
     * Without the VPN no request is sent, and loading is not set. enabledStatus is re-assigned
     * (false if never set) so a bound switch snaps back to the known state.
     */
    fun toggleService(isOpened: Boolean) {
        if (CMAPI.getInstance().isVpnEnabled) {
            loadingState.value = true
            toggleTrigger.value = isOpened
        } else {
            enabledStatus.value = enabledStatus.value ?: false
            ToastUtils.showToast(R.string.network_not_available)
        }
    }

    fun refreshStatus() {
        if (CMAPI.getInstance().isVpnEnabled) {
            loadingState.value = true
            statusTrigger.value = true
        } else {
            ToastUtils.showToast(R.string.network_not_available)
        }
    }

    /**
     * Ignores the trigger value; the work depends only on serviceKey and serviceName.
     */
    private inner class StatusMapper : Function<Boolean, LiveData<Boolean>> {
        override fun apply(input: Boolean?): LiveData<Boolean> {
            return StatusLiveData()
        }

        inner class StatusLiveData : LiveData<Boolean>() {

            /**
             * Makes the request fire once per instance, even if the LiveData goes inactive and
             * active again.
             */
            private val started = AtomicBoolean(false)

            /**
             * The posted flag means the request finished successfully, not that the service is on.
             * postValue allows this to be called from any thread.
             */
            fun postStatus(status: Boolean) {
                postValue(status)
            }

            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    val observer = StatusObserver(serviceKey)
                    SessionManager.getInstance()
                        .getLoginSession(serviceKey, StatusRequestCallback(observer))
                }
            }

            private inner class StatusRequestCallback(private val observer: StatusObserver) :
                BaseRequestCallback() {
                override fun onSuccess3(what: String?, deviceSession: DeviceSession?) {
                    // Uses the session's host, asserted non-null, but the token from
                    // LoginTokenUtil. The request runs on the io scheduler and its result is
                    // delivered on the main thread.
                    RemoteRepository.getInstance().listCategories(
                        serviceKey,
                        deviceSession?.host!!,
                        LoginTokenUtil.getToken()
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer)
                }

                override fun onFailure(what: String?, error: Int, msg: String?) {
                    // On a failed session lookup the status request is never sent.
                    super.onFailure(what, error, msg)
                    postStatus(false)
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(error))
                }
            }

            private inner class StatusObserver(deviceId: String?) : V5Observer<List<ServiceInfo>>(deviceId) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun success(protocol: BaseProtocol<List<ServiceInfo>>) {
                    if (protocol.result) {
                        // Matches on exact name and takes the first hit. Given entries (name "a",
                        // status 1) and (serviceName, status 0), enabledStatus becomes false. The
                        // posted status is still true, because the list call itself succeeded.
                        val serviceInfo: ServiceInfo? =
                            protocol.data?.firstOrNull { it.name == serviceName }
                        enabledStatus.value = (serviceInfo != null && serviceInfo.status == 1)
                        postStatus(true)
                    } else {
                        // A result without an error code falls back to code 0.
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(protocol.error?.code ?: 0))
                        postStatus(false)
                    }
                }

                override fun isNotV5() {
                    postStatus(false)
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(0))
                }

                override fun fail(protocol: BaseProtocol<List<ServiceInfo>>) {
                    postStatus(false)
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(protocol.error?.code ?: 0))
                }

                override fun retry(): Boolean {
                    return true
                }
            }
        }
    }

    /**
     * Like StatusMapper, it ignores its input: the start/stop choice is read from toggleTrigger
     * when the session arrives.
     */
    private inner class ToggleMapper : Function<Boolean, LiveData<Boolean>> {
        override fun apply(input: Boolean?): LiveData<Boolean> {
            return ToggleLiveData()
        }

        inner class ToggleLiveData : LiveData<Boolean>() {

            /**
             * Guards against sending the start/stop request twice for the same trigger.
             */
            private val started = AtomicBoolean(false)

            fun postStatus(status: Boolean) {
                postValue(status)
            }

            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    val observer = ToggleObserver(serviceKey)
                    SessionManager.getInstance()
                        .getLoginSession(serviceKey, ToggleRequestCallback(observer))
                }
            }

            private inner class ToggleRequestCallback(private val observer: ToggleObserver) :
                BaseRequestCallback() {
                override fun onSuccess3(what: String?, deviceSession: DeviceSession?) {
                    RemoteRepository.getInstance().setSystemOption(
                        serviceKey,
                        deviceSession?.host!!,
                        LoginTokenUtil.getToken(),
                        if (toggleTrigger.value == true) "start" else "stop",
                        serviceId,
                        observer
                    )
                }

                override fun onFailure(what: String?, error: Int, msg: String?) {
                    super.onFailure(what, error, msg)
                    // re-emit the current value to notify observers
                    enabledStatus.value = enabledStatus.value
                    postStatus(false)
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(error))
                }
            }

            private inner class ToggleObserver(deviceId: String?) : V5Observer<Any>(deviceId) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun success(protocol: BaseProtocol<Any>) {
                    if (protocol.result) {
                        // Only a successful result moves enabledStatus to the requested state;
                        // every failure path keeps the old value.
                        enabledStatus.value = toggleTrigger.value
                        postStatus(true)
                    } else {
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(protocol.error?.code ?: 0))
                        // Re-assigning the unchanged value still notifies observers, so a switch
                        // the user flipped returns to the real state.
                        enabledStatus.value = enabledStatus.value
                        postStatus(false)
                    }
                }

                override fun isNotV5() {
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(0))
                    enabledStatus.value = enabledStatus.value
                    postStatus(false)
                }

                override fun fail(protocol: BaseProtocol<Any>) {
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(protocol.error?.code ?: 0))

                    enabledStatus.value = enabledStatus.value
                    postStatus(false)
                }

                override fun retry(): Boolean {
                    return true
                }
            }
        }
    }
}
