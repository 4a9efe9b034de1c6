/*
 * Runs device power and firmware upgrade actions and passes upgrade progress on to observers.
 * Power commands and upgrades both first get a logged-in DeviceSession from SessionManager and
 * then call the device. Power goes through the remote repository's V5 call, with a fallback to
 * PowerApi. Upgrades go through UpgradeApi, but only after the user confirms a dialog. Upgrade
 * outcomes are posted to one shared resultData LiveData, and UpgradeProgress events arriving on
 * the default EventBus are posted to progressData. The instance registers on the bus when it is
 * built and unregisters in onCleared, so it gets progress only while the ViewModel is alive.
 */
package net.valnerel.nascommon.viewmodel

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.data.repo.RemoteRepository
import io.reactivex.disposables.CompositeDisposable
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.net.V5Observer
import libs.source.common.network.Resource
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.LoadResultListener
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.error.ErrorMessages
import net.valnerel.nascommon.model.http.OnHttpRequestListener
import net.valnerel.nascommon.model.oneos.BaseResultModel
import net.valnerel.nascommon.model.oneos.UpdateInfo
import net.valnerel.nascommon.model.oneos.api.sys.PowerApi
import net.valnerel.nascommon.model.oneos.api.sys.UpgradeApi
import net.valnerel.nascommon.model.oneos.event.UpgradeProgress
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.utils.JsonUtils
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommon.utils.LogUtils
import net.valnerel.nascommonlib.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceControlViewModel : ViewModel() {
    /**
     * Passed to LogUtils as its enable flag for the thread-name log written in onProgress.
     */
    private val logEnabled: Boolean = true

    /**
     * Holds the latest upgrade progress event; getProgress returns it and onProgress is the only
     * code that writes to it.
     */
    private val progressData: MediatorLiveData<Resource<UpgradeProgress?>>
    /**
     * Shared by every upgradeDevice call, and each call returns this same instance, so an observer
     * sees loading, success and error values from all upgrades, not only the one it started.
     */
    private val resultData: MediatorLiveData<Resource<Boolean>>
    private var disposables = CompositeDisposable()


    init {
        progressData = MediatorLiveData()
        resultData = MediatorLiveData()
        // The isRegistered check stops a second register attempt, which EventBus rejects for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this@DeviceControlViewModel)) {
            EventBus.getDefault().register(this@DeviceControlViewModel)
        }
    }

    /**
     * Sends a power-off when isPowerOff is true and a reboot when it is false; the toast, the
     * request and every listener call happen in PowerActionCallback once SessionManager supplies a
     * session.
     */
    fun sendPowerCommand(
        isPowerOff: Boolean,
        devId: String,
        listener: PowerApi.PowerCommandListener
    ) {
        SessionManager.getInstance()
            .getLoginSession(devId, PowerActionCallback(listener, isPowerOff))
    }

    /**
     * Registers again if the subscription is missing, so a caller that takes the progress LiveData
     * is subscribed before it gets it.
     */
    fun getProgress(): LiveData<Resource<UpgradeProgress?>> {
        if (!EventBus.getDefault().isRegistered(this@DeviceControlViewModel)) {
            EventBus.getDefault().register(this@DeviceControlViewModel)
        }
        return progressData
    }

    /**
     * Returns resultData at once, and nothing is sent until the user confirms the dialog. On
     * confirm it asks for a session, starts the upgrade with the update's url and online flag,
     * hands the UpgradeApi to listener and posts loading. isCanceled is checked when the session
     * arrives and when the lookup fails, so a canceled caller gets no upgrade and no posted error.
     */
    fun upgradeDevice(
        context: Context,
        devId: String,
        updateInfo: UpdateInfo,
        listener: LoadResultListener?
    ): LiveData<Resource<Boolean>> {
        DialogUtils.showConfirmDialog(context,
            R.string.upgrade,
            R.string.waring_upgrade_device,
            R.string.install,
            R.string.cancel, object : DialogUtils.ConfirmListener {
                override fun onClick(di: DialogInterface, ok: Boolean) {
                    // The dialog is dismissed in both branches; cancel ends the flow with no value
                    // posted, so observers keep whatever resultData already held.
                    di.dismiss()
                    if (ok) {
                        SessionManager.getInstance()
                            .getLoginSession(devId, object : BaseRequestCallback() {
                                override fun onStart(devId: String) {

                                }

                                override fun onSuccess3(devId: String, session: DeviceSession?) {
                                    // Checked after the asynchronous session lookup, so a cancel
                                    // between confirm and login stops the upgrade before any
                                    // request is sent.
                                    if (listener?.isCanceled()==true) return
                                    // A null session posts nothing, which leaves resultData at
                                    // loading.
                                    if (session != null) {
                                        val upgradeApi = UpgradeApi(session)
                                        upgradeApi.upgrade(updateInfo.url,
                                            updateInfo.isOnline, object : OnHttpRequestListener {
                                                override fun onStart(devId: String?) {
                                                }

                                                override fun onSuccess(
                                                    devId: String,
                                                    result: String
                                                ) {
                                                    // The raw response is parsed into BaseResultModel;
                                                    // if parsing yields null, success is posted with a
                                                    // null value rather than false.
                                                    val resultModel =
                                                        JsonUtils.fromJson(
                                                            result,
                                                            BaseResultModel::class.java
                                                        )
                                                    resultData.postValue(
                                                        Resource.success(
                                                            resultModel?.isSuccess
                                                        )
                                                    )
                                                }

                                                override fun onFailure(
                                                    devId: String,
                                                    errorCode: Int,
                                                    errorNo: Int,
                                                    errorMsg: String?
                                                ) {
                                                    // The user sees the message mapped from errorNo,
                                                    // while resultData gets the raw errorMsg.
                                                    ToastUtils.showToast(
                                                        ErrorMessages.getMessage(
                                                            false,
                                                            errorNo,
                                                            errorMsg
                                                        )
                                                    )
                                                    resultData.postValue(
                                                        Resource.error(
                                                            errorMsg!!, null
                                                        )
                                                    )
                                                }
                                            })
                                        // Called right after the request starts, not when it
                                        // finishes, so the listener holds the api object while the
                                        // upgrade is still running.
                                        listener?.onResult(upgradeApi)
                                    }
                                }

                                override fun onFailure(
                                    devId: String?,
                                    errorCode: Int,
                                    errorMsg: String?
                                ) {
                                    if (listener?.isCanceled() == true) return
                                    // The base failure handling runs before the error is posted.
                                    super.onFailure(devId, errorCode, errorMsg)
                                    resultData.postValue(
                                        Resource.error(
                                            errorMsg!!, null
                                        )
                                    )
                                }
                            })
                        // Posted once the confirmed login request has been issued, so observers
                        // see loading while the session lookup runs.
                        resultData.postValue(Resource.loading(null))
                    }
                }
            })
        return resultData
    }

    /**
     * Drops the EventBus subscription so the bus no longer holds this ViewModel after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread for each non-sticky UpgradeProgress posted while this instance is
     * registered; events posted before registration are not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onProgress(progress: UpgradeProgress?) {
        LogUtils.log(
            LogUtils.LogLevel.DEBUG,
            logEnabled,
            "Event bus",
            Thread.currentThread().name
        )
        // Each event, a null one included, is wrapped as success; postValue keeps only the newest
        // value if several arrive before dispatch.
        progressData.postValue(
            Resource.success(
                progress
            )
        )
    }

    /**
     * Links a login result to the power request; isPowerOff picks both the toast text and the
     * command sent.
     */
    private class PowerActionCallback(
        private val listener: PowerApi.PowerCommandListener,
        private val isPowerOff: Boolean
    ) : BaseRequestCallback() {
        override fun onStart(devId: String?) {
            if (isPowerOff) {
                ToastUtils.showToast(R.string.power_off_device)
            } else {
                ToastUtils.showToast(R.string.rebooting_device)
            }
        }

        override fun onSuccess3(devId: String?, session: DeviceSession) {
            // One observer serves the first call and every retry, and each of them passes the same
            // device key, or an empty one if the session has none.
            val v5Observer = object : V5Observer<Any?>(session.deviceKey ?: "") {
                // devices without V5 support use the older power API
                override fun isNotV5() {
                    val powerApi = PowerApi(session)
                    powerApi.setListener(listener)
                    powerApi.execute(isPowerOff)
                }

                // Reports completion with an empty device id; the isPowerOff flag tells the
                // listener which action finished.
                override fun success(t: BaseProtocol<Any?>) {
                    listener.onComplete("", isPowerOff)
                }

                override fun fail(t: BaseProtocol<Any?>) {
                    // Missing error details become code 0 and an empty message.
                    listener.onFailure(
                        "",
                        t.error?.code ?: 0,
                        t.error?.msg ?: ""
                    )
                }

                // Sends the same power request again with this observer and a token read afresh
                // from LoginTokenUtil, then returns true.
                override fun retry(): Boolean {
                    RemoteRepository.getInstance()
                        .powerControl(
                            session.deviceKey ?: "",
                            session.host,
                            LoginTokenUtil.getToken(),
                            isPowerOff, this
                        )
                    return true
                }
            }
            // The first attempt goes to the V5 remote call; the observer then picks between
            // success, failure, retry and the PowerApi fallback.
            RemoteRepository.getInstance()
                .powerControl(
                    session.deviceKey ?: "",
                    session.host,
                    LoginTokenUtil.getToken(),
                    isPowerOff, v5Observer
                )
        }
    }

}
