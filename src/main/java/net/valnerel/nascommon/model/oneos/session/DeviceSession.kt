/*
 * Holds the login state and connection details for one device, identified by its device key. The
 * one-argument constructor sets only the key, and the longer constructor also fills in the user,
 * device info, settings, token and login time. The host and base URL are chosen from the device
 * info's domain value. checkOnline and refreshVerified pass that host to network checks whose
 * callbacks write isOnline and isVerified. copyFrom pulls login data from another session into
 * this one, keeping this session's key and flags.
 */
package net.valnerel.nascommon.model.oneos.session

import android.text.TextUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.obnolia.repo.torrent.BtSessionManager
import java.io.Serializable
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.callback.ValueCallback
import net.valnerel.nascommon.db.objecbox.DeviceInfo
import net.valnerel.nascommon.db.objecbox.DeviceSettings
import net.valnerel.nascommon.db.objecbox.UserInfo
import net.valnerel.nascommon.fileserver.FileServerHelper
import net.valnerel.nascommon.model.oneos.DevAttrInfo
import net.valnerel.nascommon.model.oneos.OneOSInfo

class DeviceSession : Serializable {
    constructor(
        deviceKey: String, userInfo: UserInfo?, deviceInfo: DeviceInfo?,
        deviceSettings: DeviceSettings?, token: String?,
        loggedIn: Boolean, loginTime: Long
    ) : this(deviceKey) {
        this.userInfo = userInfo
        this.deviceInfo = deviceInfo
        this.deviceSettings = deviceSettings
        this.token = token
        this.loggedIn = loggedIn
        this.loginTime = loginTime
    }

    /**
     * The property initializers run first, so deviceKey briefly holds the empty string before this
     * body sets the real key.
     */
    constructor(deviceKey: String) {
        this.deviceKey = deviceKey
    }

    var deviceKey: String = ""
        private set

    var isReachable = false
    var isOnline = false
    var isVerified = false

    private var oneOSInfo: OneOSInfo? = null

    private var devAttrInfo: DevAttrInfo? = null
    /**
     * retryCount and status both start at -1 and change only through their setters.
     */
    private var retryCount = -1
    private var status = -1
    private var enabled = true

    var userInfo: UserInfo? = null
        private set
    var deviceInfo: DeviceInfo? = null
        private set
    private var deviceSettings: DeviceSettings? = null
    var token: String? = null
    private var loggedIn = false
    var loginTime: Long = 0
        private set

    /**
     * Needs user info, device info, a non-empty host and a non-empty token, plus a login younger
     * than 110 * 60 * 1000 = 6,600,000 ms. For example, a login at time t is still valid at t +
     * 6,599,999 and expired at t + 6,600,000.
     */
    fun isSessionValid(): Boolean {
        // session valid
        val loggedInSession = userInfo != null && deviceInfo != null &&
            !TextUtils.isEmpty(host) &&
            !TextUtils.isEmpty(token)
        if (!loggedInSession) return false

        // session expired by time
        return System.currentTimeMillis() - loginTime < 110 * 60 * 1000
    }

    // domain 1 uses the WAN address, 3 the virtual address, anything else the LAN address
    val host: String get() {
        val deviceInfo = deviceInfo ?: return ""
        if (deviceInfo.getDomain() == 1) {
            return deviceInfo.getWanIp()
        }
        return if (deviceInfo.getDomain() != 3) {
            deviceInfo.getLanIp()
        } else {
            deviceInfo.vIp
        }
    }

    fun getBaseUrl(): String? {
        val deviceInfo = deviceInfo
            ?: return null

        val ip: String
        val port: String
        when (deviceInfo.getDomain()) {
            3 -> {
                ip = deviceInfo.vIp
                port = deviceInfo.vipPort
            }
            1 -> {
                ip = deviceInfo.getWanIp()
                port = deviceInfo.getWanPort()
            }
            else -> {
                ip = deviceInfo.getLanIp()
                port = deviceInfo.getLanPort()
            }
        }
        return "http://$ip:$port"
    }

    fun isAdmin(): Boolean {
        return userInfo!!.getAdmin() == 1
    }

    fun getDeviceSettings(): DeviceSettings? {
        return deviceSettings
    }

    fun getOneOSInfo(): OneOSInfo? {
        return oneOSInfo
    }

    fun getDevAttrInfo(): DevAttrInfo? {
        return devAttrInfo
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun getStatus(): Int {
        return status
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun setOneOSInfo(oneOSInfo: OneOSInfo?) {
        this.oneOSInfo = oneOSInfo
    }

    fun setDevAttrInfo(devAttrInfo: DevAttrInfo?) {
        this.devAttrInfo = devAttrInfo
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * The callback runs when the check finishes and sets isOnline from the result's success flag.
     * The returned Disposable lets the caller cancel the check.
     */
    fun checkOnline(): Disposable {
        return FileServerHelper.checkOnline(
            host,
            ValueCallback<ApiResult<Boolean>> { result -> isOnline = result.isSuccess }
        )
    }

    /**
     * isVerified becomes true only for a SUCCESS status, so every other status leaves it false.
     */
    fun refreshVerified(): Disposable {
        return BtSessionManager.checkVerified(
            host,
            object :
                Consumer<Resource<Boolean>> {
                override fun accept(resource: Resource<Boolean>) {
                    isVerified = resource.status == Status.SUCCESS
                }
            }
        )
    }

    fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    fun touch(loggedIn: Boolean) {
    }

    /**
     * Copies the user, device, settings, token, login flag, login time, device attributes and
     * OneOS info. deviceKey, reachability, online, verified, retry count, status and enabled are
     * left as they were. Returns this so that calls can be chained.
     */
    fun copyFrom(sessionFrom: DeviceSession): DeviceSession {
        userInfo = sessionFrom.userInfo
        deviceInfo = sessionFrom.deviceInfo
        deviceSettings = sessionFrom.deviceSettings

        token = sessionFrom.token
        loggedIn = sessionFrom.loggedIn
        loginTime = sessionFrom.loginTime

        devAttrInfo = sessionFrom.devAttrInfo
        oneOSInfo = sessionFrom.oneOSInfo
        return this
    }

    companion object {
        private const val serialVersionUID = 3391671502123128628L
    }
}
