/*
 * Caches logged-in device sessions by device id and runs token logins, password changes and a
 * one-time replacement of a device's built-in password. loginDevice reuses a fresh cached session,
 * or asks SessionManager for one and runs a token login through OneOSLoginAPI. It then stores or
 * merges the result in sessions before calling the caller's callback. changePassword and
 * LoginLiveData both go through loginDevice. The companion's save functions run SaveSessionTask on
 * the disk IO executor; it logs in with fixed credentials, sets a stored password and records a
 * per-device PrefStore flag, so after one success it is not repeated for that device.
 */
package net.valnerel.nascommon.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicBoolean
import libs.source.common.executor.AppExecutors
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.callback.ValueCallback
import net.valnerel.nascommon.error.ErrorMessages
import net.valnerel.nascommon.model.oneos.api.user.OneOSLoginAPI
import net.valnerel.nascommon.model.oneos.api.user.PasswordChangeApi
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.objectbox.PrefStore
import net.valnerel.nascommon.utils.ClickUtils
import net.valnerel.nascommon.utils.ToastUtils
import net.valnerel.nascommonlib.R

/**
 * @depiction: 设备登录管理类
 */
class DeviceLoginManager : FileListViewModel() {

    /** The sessions of the devices logged in, by device id. */
    private val sessions = HashMap<String, DeviceSession>()


    companion object {
        @JvmStatic
        fun save(session: DeviceSession) {
            saveAsync(session, null)
        }

        @JvmStatic
        fun saveAsync(session: DeviceSession, username: String? = null) {
            AppExecutors.getInstance().diskIO()
                .execute(SaveSessionTask(username, session))
        }

        // Logs in with the factory account and replaces its password once per device
        private class SaveSessionTask(
            private val username: String?,
            private val session: DeviceSession
        ) :
            Runnable {
            override fun run() {
                // The value later sent as the new password is chosen in this order: the given
                // username if it is non-empty, else the value stored under the admin key, else a
                // new 6-character random string. A generated value is stored, so later devices get
                // the same one.
                var username = username
                if (username.isNullOrEmpty()) {
                    username = PrefStore.getString("admin", "")
                    if (username.isNullOrEmpty()) {
                        username = ClickUtils.randomString(6)
                        PrefStore.putString("admin", username)
                    }
                }
                val devId = session.deviceKey
                // A session with no device key does nothing.
                if (username.isNullOrEmpty() || devId.isNullOrEmpty()) {
                    return
                }
                // Per-device flag key; for example device key abc gives adminabc. Once
                // RememberCredentialCallback sets it to true, later runs for that device return
                // here.
                val prefixPwdKey = "admin" + devId
                if (PrefStore.getBoolean(prefixPwdKey, false)) {
                    return
                }
                val callback =
                    RememberCredentialCallback(prefixPwdKey)
                // Logs in on port 80 with the built-in account; a login failure is ignored, so the
                // flag stays false and the next save tries again.
                val oneOSLoginAPI = OneOSLoginAPI(
                    session.host,
                    "80", "admin", "123456",
                    devId
                )
                oneOSLoginAPI.setOnLoginListener(
                    PasswordChangeOnLogin(
                        callback,
                        "admin",
                        username
                    )
                )
                oneOSLoginAPI.passwordLogin(3)
            }

            /**
             * After a successful login, changes the account's password on the returned session;
             * failures are dropped.
             */
            class PasswordChangeOnLogin(
                private val callback: PasswordChangeApi.PasswordChangeListener,
                private val username: String,
                private val password: String
            ) : OneOSLoginAPI.OnLoginListener {
                override fun onStart(devId: String) {

                }

                override fun onSuccess(devId: String, s: DeviceSession) {
                    val api = PasswordChangeApi(s)
                    api.setListener(callback)
                    api.changePassword(username, password)
                }

                override fun onFailure(s: String, errorCode: Int, errorMsg: String) {
                }


            }

            /**
             * Sets the flag only on success, so after a failed change the device can be tried
             * again.
             */
            class RememberCredentialCallback(private val key: String) :
                PasswordChangeApi.PasswordChangeListener {
                override fun onStart(devId: String) {

                }

                override fun onSuccess(devId: String, s: String) {
                    PrefStore.putBoolean(key, true)
                }

                override fun onFailure(s: String, errorCode: Int, errorMsg: String) {

                }

            }
        }
    }


    /**
     * Logs in, possibly from the cache, then sets the password for the session's user; callback
     * gets true or false, or nothing when it is null.
     */
    fun changePassword(
        devId: String,
        password: String,
        callback: ValueCallback<Boolean?>?
    ) {
        loginDevice(devId, PasswordUpdateCallback(callback, password))

    }

    private class PasswordUpdateCallback(
        private val callback: ValueCallback<Boolean?>?,
        private val password: String
    ) : BaseRequestCallback() {

        override fun onSuccess3(devId: String, session: DeviceSession?) {
            // A session with no user falls back to an empty username, which is still sent.
            val username = session?.userInfo?.username
                ?: ""
            val listener = object : PasswordChangeApi.PasswordChangeListener {
                override fun onStart(devId: String) {

                }

                override fun onSuccess(devId: String, result: String?) {
                    ToastUtils.showToast(R.string.setting_success)
                    callback?.onValue(true)
                }

                override fun onFailure(devId: String, code: Int, msg: String?) {
                    ToastUtils.showToast(ErrorMessages.getMessage(true, code, msg))
                    callback?.onValue(false)
                }
            }
            val api =
                PasswordChangeApi(session)
            api.setListener(listener)
            api.changePassword(username, password)
        }

        override fun onFailure(devId: String?, errorCode: Int, errorMsg: String?) {
            // A login failure reports false without a toast.
            callback?.onValue(false)
        }
    }

    /**
     * Starts a login the first time it gets an active observer; the AtomicBoolean means later
     * reactivations keep the posted value instead of logging in again, and a failed login posts
     * nothing.
     */
    inner class LoginLiveData(private val devId: String) :
        LiveData<DeviceSession?>() {
        private val started = AtomicBoolean(false)
        override fun onActive() {
            if (started.compareAndSet(false, true)) {
                loginDevice(devId, LoginLiveDataCallback())
            }
        }

        inner class LoginLiveDataCallback : BaseRequestCallback() {
            @SuppressLint("SetTextI18n")
            override fun onSuccess3(devId: String, session: DeviceSession?) {
                // postValue lets the result be delivered from whichever thread runs the callback.
                postValue(session)
            }

        }
    }

    /**
     * On a cache hit the callback runs synchronously with an empty device id; on a miss it runs
     * later, after the login.
     */
    fun loginDevice(devId: String, callback: BaseRequestCallback) {
        // Example: a session with loginTime 1,000,000 stays usable until nowTime reaches
        // 7,600,000, since 110 minutes is 6,600,000 ms; it also needs user info, device info and a
        // non-empty token.
        val nowTime = System.currentTimeMillis()
        val cacheSession = sessions[devId]
        // a device's cached session is reused for up to 110 minutes
        if (cacheSession?.userInfo != null && cacheSession.deviceInfo != null
            && !cacheSession.token.isNullOrEmpty() && nowTime - cacheSession.loginTime!! < 110 * 60 * 1000
        ) {
            callback.onSuccess3("", cacheSession)
            return
        }
        SessionManager.getInstance()
            .getLoginSession(devId, object : BaseRequestCallback() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess3(devId: String, session: DeviceSession?) {
                    // Token login uses the session's host on port 80 with the token from
                    // LoginTokenUtil.
                    val api = OneOSLoginAPI(
                        session?.host,
                        "80", LoginTokenUtil.getToken(), session?.deviceKey!!
                    )
                    api.setOnLoginListener(object : OneOSLoginAPI.OnLoginListener {
                        override fun onStart(devId: String) {

                        }

                        override fun onSuccess(devId: String, s: DeviceSession) {
                            // An existing entry is updated in place through copyFrom, so the map
                            // keeps the same object; otherwise the new session is stored under its
                            // device key.
                            val current = sessions[s.deviceKey]
                            if (current != null) {
                                current.copyFrom(s)
                            } else {
                                sessions[s.deviceKey] = s
                            }
                            callback.onSuccess3(devId, s)
                        }

                        override fun onFailure(s: String, errorCode: Int, errorMsg: String) {
                            callback.onFailure(s, errorCode, errorMsg)
                        }

                    })
                    api.tokenLogin(3)
                }

                override fun onFailure(devId: String?, errorCode: Int, errorMsg: String?) {
                    // Base handling runs first, then the failure is passed on unchanged.
                    super.onFailure(devId, errorCode, errorMsg)
                    callback.onFailure(devId, errorCode, errorMsg)
                }
            })
    }


    /**
     * Each call builds a new LiveData, so each one runs its own login once observed.
     */
    fun observeLogin(devId: String): LiveData<DeviceSession?> {
        return LoginLiveData(devId)
    }
}
