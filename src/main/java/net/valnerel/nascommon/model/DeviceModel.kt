/*
 * Tracks one device by its ID and combines a Device object, a HardWareDevice record and a login
 * session into names, roles and availability flags. The busiest path is naming: displayName
 * returns a cached mark name, or starts observeDevMarkName, which picks a name from the user's
 * stored record or the device fields on a background scheduler and writes it back into
 * devMarkName. Construction already starts that lookup. The two availability setters push their
 * value into loginSession, and the matching getters fall back to the session when the flag is
 * false.
 */
package net.valnerel.nascommon.model

import android.annotation.SuppressLint
import android.text.TextUtils
import app.device.db.InNetDeviceStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import net.valnerel.cmapi.CMAPI
import net.valnerel.cmapi.Device
import net.valnerel.common.internet.protocol.entity.HardWareDevice
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.callback.RequestCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import net.valnerel.nascommon.objectbox.UserRepository
import net.valnerel.nascommon.utils.SpUtils

class DeviceModel(val devId: String) {

    var device: Device? = null

    var hardWareDevice: HardWareDevice? = null
        set(value) {
            if (value != null) {
                devName = value.devicename
            }
            field = value
        }

    var loginSession: DeviceSession? = null

    /**
     * Created lazily by addListener as a CopyOnWriteArrayList, so iterating it while callbacks are
     * added or removed works on a snapshot; it stays null until the first listener is added.
     */
    var listeners: MutableList<RequestCallback<DeviceSession?>>? =
        null
        private set

    var _isBtServerAvailable: Boolean = false
        set(value) {
            field = value
            loginSession?.isVerified = value
        }
    @get:Synchronized
    @set:Synchronized
    var isReady: Boolean = false

    var devMarkName: String? = null

    //设备原始名
    var devName: String? = null

    var _devSn: String? = null

    /**
     * When hardWareDevice is set, its devicesn wins even if it is null; _devSn is used only
     * without a hardware record.
     */
    val devSn: String?
        get() = if (hardWareDevice != null) hardWareDevice!!.devicesn else _devSn

    var _isShareV2Available: Boolean = false
        set(value) {
            field = value
            loginSession?.isOnline = value
        }

    fun setMarkName(markName: String?) {
        this.devMarkName = markName
    }

    fun addListener(callback: RequestCallback<DeviceSession?>) {
        if (listeners == null) {
            listeners = CopyOnWriteArrayList()
        }
        listeners?.add(callback)
    }

    fun removeListener(callback: RequestCallback<DeviceSession?>?) {
        if (callback != null) {
            listeners?.remove(callback)
        }
    }

    fun isSrcProvide(): Boolean {
        return hardWareDevice?.isSrcProvide ?: false
    }

    fun isOwner(): Boolean {
        return hardWareDevice?.isOwner ?: false
    }

    fun isAdmin(): Boolean {
        return hardWareDevice?.isAdmin ?: false
    }

    val isOwnerOrAdmin: Boolean
        get() = isOwner() || isAdmin()


    /**
     * Prefers Device.devClass, then the hardware record's ostype, and otherwise 0.
     */
    val deviceClass: Int get() {
        return if (device != null) {
            device!!.devClass
        } else hardWareDevice?.ostype ?: 0
    }

    @get:SuppressLint("CheckResult")
    val displayName: String
        get() = if (SpUtils.getBoolean(
                "sp_show_remark_name",
                true
            )
        ) {
            // With no cached mark name, this starts an asynchronous lookup that fills devMarkName
            // later. Meanwhile it returns a name derived from the serial, or the Device name, or
            // "" when there is no serial either.
            devMarkName ?: run {
                observeDevMarkName()
                    .subscribe { if (!TextUtils.isEmpty(it)) devMarkName = it }
                if (devSn.isNullOrEmpty()) {
                    device?.name ?: ""
                } else DeviceHelper.getNameFromSn(devSn!!)
            }
        } else {
            devName ?: hardWareDevice?.devicename ?: device?.name ?: ""
        }

    @SuppressLint("CheckResult")
    fun observeDevMarkName(): Observable<String?> {
        // When devMarkName is already non-empty, this emits displayName right away. In that case
        // displayName returns the cached value and does not start another lookup.
        return Observable.just(ApiResult(devMarkName))
            .flatMap {
                if (TextUtils.isEmpty(it.data)) {
                    Observable.create<String> { callback ->
                        val userId = SessionManager.getInstance().getUserId()
                        val deviceName = when {
                            devSn.isNullOrEmpty() -> device?.name ?: ""
                            else -> DeviceHelper.getNameFromSn(devSn!!)
                        }
                        // Example: Device name "A" wins over hardware devicename "B" and over the
                        // serial-derived name. The serial-derived name is used only when both of
                        // those are null.
                        val name = device?.name ?: hardWareDevice?.devicename ?: deviceName
                        if (TextUtils.isEmpty(userId)) {
                            // no user: emit the name without completing
                            callback.onNext(name)
                            return@create
                        } else {
                            // When the user has a stored record for this devId with a non-empty
                            // mark name, that name is cached and emitted. Otherwise the fallback
                            // name is emitted, and it is cached only if it is non-empty.
                            val deviceInfo =
                                UserRepository.getUserInfo(userId, devId)
                            if (deviceInfo != null) {
                                val devMark =
                                    deviceInfo.devMarkName
                                if (!TextUtils.isEmpty(devMark)) {
                                    devMarkName = devMark
                                    updateDevMarkName(this, devMark)
                                    callback.onNext(devMark)
                                } else {
                                    if (!TextUtils.isEmpty(name)) devMarkName = name
                                    callback.onNext(name)
                                }
                            } else {
                                if (!TextUtils.isEmpty(name)) devMarkName = name
                                callback.onNext(name)
                            }
                        }
                        callback.onComplete()
                    }
                        .subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                } else Observable.just(displayName)
            }
    }

    val vip: String
        get() = device?.vip ?: ""
    val isOnline: Boolean
        get() = device?.isOnline ?: false
    val showName: String?
        get() = if (TextUtils.isEmpty(devMarkName)) displayName else devMarkName

    val isEN: Boolean
        get() = hardWareDevice?.isEN ?: false

    val isNetEnabled: Boolean
        get() {
            val inNetDevice = InNetDeviceStore.findInNetDevice(devId)
            return inNetDevice?.enable ?: false
        }

    val isEnableUseSpace: Boolean
        get() = hardWareDevice?.isEnableUseSpace ?: false

    /**
     * Example: online with isEN true requires ownership, so an online non-owner gets false even
     * with space enabled. With isEN false, the enabled-space flag decides.
     */
    val isUsable: Boolean
        get() = isOnline && (!isEN && isEnableUseSpace || isEN && isOwner())

    val isBtServerAvailable: Boolean
        get() = if (!_isBtServerAvailable) {
            loginSession?.isVerified ?: false
        } else _isBtServerAvailable

    val isShareV2Available: Boolean
        get() = if (!_isShareV2Available) {
            loginSession?.isOnline ?: false
        } else _isShareV2Available

    val isCurrentNetwork: Boolean
        get() {
            val currentNetId = CMAPI.getInstance().realtimeInfo?.network?.id
            return matchesNetworkId(currentNetId)
        }

    /**
     * When both IDs are null, which includes the case with no hardware record and no current
     * network, this returns true.
     */
    fun matchesNetworkId(currentNetId: String?): Boolean {
        return currentNetId == hardWareDevice?.networkId
    }

    override fun toString(): String {
        return "DeviceModel(devId='$devId', _isBtServerAvailable=$_isBtServerAvailable, _isShareV2Available=$_isShareV2Available," +
                " mDevName=$devMarkName, listeners=$listeners, device=$device," +
                " wareDevice=$hardWareDevice, loginSession=$loginSession, _devSn=$_devSn)"
    }

    /**
     * Compares the same nine fields that hashCode mixes, so equal objects hash alike; devName and
     * isReady are left out of both. Several of these fields are mutable, so the results change as
     * the object changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceModel) return false

        if (devId != other.devId) return false
        if (_isBtServerAvailable != other._isBtServerAvailable) return false
        if (_isShareV2Available != other._isShareV2Available) return false
        if (listeners != other.listeners) return false
        if (device != other.device) return false
        if (hardWareDevice != other.hardWareDevice) return false
        if (loginSession != other.loginSession) return false
        if (devMarkName != other.devMarkName) return false
        if (_devSn != other._devSn) return false

        return true
    }

    override fun hashCode(): Int {
        var result = devId.hashCode()
        result = 31 * result + _isBtServerAvailable.hashCode()
        result = 31 * result + _isShareV2Available.hashCode()
        result = 31 * result + (listeners?.hashCode() ?: 0)
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + (hardWareDevice?.hashCode() ?: 0)
        result = 31 * result + (loginSession?.hashCode() ?: 0)
        result = 31 * result + (devMarkName?.hashCode() ?: 0)
        result = 31 * result + (_devSn?.hashCode() ?: 0)
        return result
    }

    companion object {

        @SuppressLint("CheckResult")
        private fun updateDevMarkName(
            devModel: DeviceModel,
            devMark: String
        ) {
            devModel.setMarkName(devMark)
        }
    }

    init {
        // Runs after all the property initializers above, so every new instance starts the
        // mark-name lookup on its own. The returned Disposable is not kept.
        observeDevMarkName().subscribe()
    }
}
