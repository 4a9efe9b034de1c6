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
    /**
     * Delegates to the key constructor first, so field defaults are applied before the login
     * values below overwrite them.
     */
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

    constructor(deviceKey: String) {
        this.deviceKey = deviceKey
    }

    private var deviceKey: String = ""

    private var reachable = false
    private var online = false
    private var verified = false

    private var oneOSInfo: OneOSInfo? = null

    private var devAttrInfo: DevAttrInfo? = null
    private var retryCount = -1
    private var status = -1
    private var enabled = true

    private var userInfo: UserInfo? = null
    private var deviceInfo: DeviceInfo? = null
    private var deviceSettings: DeviceSettings? = null
    private var token: String? = null
    private var loggedIn = false
    private var loginTime: Long = 0

    fun isSessionValid(): Boolean {
        // session valid
        val loggedInSession = userInfo != null && deviceInfo != null &&
            !TextUtils.isEmpty(getHost()) &&
            !TextUtils.isEmpty(token)
        // Requires user, device, a non-empty host and a token. The session then expires 110
        // minutes (6,600,000 ms) after loginTime.
        if (!loggedInSession) return false

        // session expired by time
        return System.currentTimeMillis() - loginTime < 110 * 60 * 1000
    }

    // domain 1 uses the WAN address, 3 the virtual address, anything else the LAN address
    fun getHost(): String {
        // Without device info the host is empty, which also makes isSessionValid false.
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

    /**
     * Requires userInfo to be set; admin means the flag equals 1.
     */
    fun isAdmin(): Boolean {
        return userInfo!!.getAdmin() == 1
    }

    fun getDeviceKey(): String {
        return deviceKey
    }

    fun getUserInfo(): UserInfo? {
        return userInfo
    }

    fun getDeviceInfo(): DeviceInfo? {
        return deviceInfo
    }

    fun getDeviceSettings(): DeviceSettings? {
        return deviceSettings
    }

    fun getToken(): String? {
        return token
    }

    fun getLoginTime(): Long {
        return loginTime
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

    fun isVerified(): Boolean {
        return verified
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setVerified(verified: Boolean) {
        this.verified = verified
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
     * The result arrives through the callback, so isOnline keeps its old value until then.
     */
    fun checkOnline(): Disposable {
        return FileServerHelper.checkOnline(
            getHost(),
            ValueCallback<ApiResult<Boolean>> { result -> setOnline(result.isSuccess) }
        )
    }

    fun setOnline(online: Boolean) {
        this.online = online
    }

    fun setReachable(reachable: Boolean) {
        this.reachable = reachable
    }

    /**
     * Any status other than SUCCESS clears verified.
     */
    fun refreshVerified(): Disposable {
        return BtSessionManager.checkVerified(
            getHost(),
            object :
                Consumer<Resource<Boolean>> {
                override fun accept(resource: Resource<Boolean>) {
                    setVerified(resource.status == Status.SUCCESS)
                }
            }
        )
    }

    fun isOnline(): Boolean {
        return online
    }

    fun isReachable(): Boolean {
        return reachable
    }

    fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    fun touch(loggedIn: Boolean) {
    }

    fun setToken(token: String?) {
        this.token = token
    }

    /**
     * Takes only the login data and cached device info. deviceKey and the online, reachable,
     * verified, retry, status and enabled fields keep their own values. Objects are shared by
     * reference, not copied. Returns this for chaining.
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
        /**
         * Fixed so serialized sessions still deserialize while the class stays compatible.
         */
        private const val serialVersionUID = 3391671502123128628L
    }
}
