/*
 * Holds the device-settings screen's state for one selected device. selectDevice sets the device
 * and its remark name, and setDeviceId feeds the briefs switchMap. The share and scan-confirm
 * toggles go through ShareRequester with loadCallback. loadCallback drives the loading flag,
 * registers disposables and keeps the OneOsApi it is handed, which dispose cancels.
 * MutableLiveData triggers carry refresh, dialog, close and navigation signals to the screen.
 * refreshDevice reloads the device from DevManager, then reloads its briefs and name.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial

import android.content.Context
import android.content.Intent
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.disposables.Disposable
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.activity.nasApp.deviceDetial.share.ShareRequester
import net.cylavo.app.ui.simplestyle.DeviceBriefLoader
import net.cylavo.app.user.DevManager
import net.valnerel.cmapi.CmApi
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.listener.ProtocolCallback
import net.valnerel.common.internet.protocol.HardWareInfo
import net.valnerel.common.internet.protocol.ShareCode
import net.valnerel.common.vo.BriefModel
import net.valnerel.nascommon.LoadResultListener
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.oneos.api.OneOsApi
import net.valnerel.nascommon.utils.SpUtils

class DeviceSettingsViewModel : DeviceBriefLoader() {
    private val shareRepository = ShareRequester()
    private val deviceIdInput = MutableLiveData<String>()
    /**
     * Each new id swaps the source to that device's briefs from DeviceIdMapper, and the previous
     * source is dropped.
     */
    val briefs: LiveData<List<BriefModel>> = Transformations.switchMap(deviceIdInput, DeviceIdMapper())
    /** Set by selectDevice, before the screen's layout builds its first page; until then a device without id. */
    var device: Device2 = Device2("", "", 0, 0)
    /**
     * Kept from loadCallback.onResult so that dispose can cancel it.
     */
    private var api: OneOsApi? = null
    private val loading = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> get() = loading
    val remarkName = MutableLiveData<String>()
    // Matches a valid IPv4 subnet mask
    val ipMaskRegex = "^(254|252|248|240|224|192|128|0)\\.0\\.0\\.0|255\\.(254|252|248|240|224|192|128|0)\\.0\\.0|255\\.255\\.(254|252|248|240|224|192|128|0)\\.0|255\\.255\\.255\\.(255|254|252|248|240|224|192|128|0)$".toRegex()

    fun selectDevice(position: Int, deviceBoundType: Int, device: Device2) {
        this.device = device
        refreshRemarkName()
    }

    fun refreshRemarkName() {
        // Without a device model in the session nothing is posted, and remarkName keeps its last
        // value.
        val deviceModel = SessionManager.getInstance().getDeviceModel(device.id) ?: return
        val boundName = device.isRemarkNameSet
        val isShowRemark = SpUtils.getBoolean("sp_show_remark_name", true)
        val isSupported = device.isRemarkSupported
        // The model's display name, and then each later mark name from its stream, is shown only
        // when all three hold: the device supports remarks, has no remark set, and the preference
        // is on, which it is by default. Otherwise the plain device name is shown.
        if (isSupported && !boundName && isShowRemark) {
            remarkName.postValue(deviceModel.displayName)
            deviceModel.observeDevMarkName().subscribe {
                remarkName.postValue(it)
            }
        } else {
            remarkName.postValue(device.name)
        }
    }

    private val refreshTrigger = MutableLiveData<Boolean>()
    fun requestRefresh() {
        refreshTrigger.value = true
    }

    val refreshEvent: LiveData<Boolean> get() = refreshTrigger

    fun setDeviceId(deviceId: String) {
        deviceIdInput.value = deviceId
    }

    fun setShareEnabled(enable: Boolean, callback: Function<Boolean, Void?>) {
        val deviceKey = device.getId()
        shareRepository.setShareState(deviceKey, enable, loadCallback, object : Function<Boolean, Void?> {
            override fun apply(result: Boolean): Void? {
                // On success the cached hardware info takes the new state, so later reads of
                // enableshare see it. On failure it stays as it is, and the caller gets the result
                // either way.
                if (result) {
                    device.hardWareDevice?.enableshare = enable
                }
                callback.apply(result)
                return null
            }
        })
    }

    fun setScanConfirm(isScanConfirm: Boolean, callback: Function<Boolean, Void?>) {
        val deviceKey = device.getId()
        shareRepository.setShareStateWithLoader(deviceKey, isScanConfirm, loadCallback, object : Function<Boolean, Void?> {
            override fun apply(result: Boolean): Void? {
                // Works like setShareEnabled, but for isScanconfirm and through
                // setShareStateWithLoader.
                if (result) {
                    device.hardWareDevice?.isScanconfirm = isScanConfirm
                }
                callback.apply(result)
                return null
            }
        })
    }

    fun sendRemoveBroadcast(context: Context) {
        val deviceKey = device.getId()
        // Receivers of this local action get the device id under the extra key deviceid.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("local_broadcast_remove_dev").also {
            it.putExtra("deviceid", deviceKey)
        })
    }

    private var isLoadingCancelable = true
    val isLoadingCancelableLive: Boolean get() = isLoadingCancelable

    fun setLoadingState(isLoading: Boolean, isLoadingCancelable: Boolean = true) {
        this.isLoadingCancelable = isLoadingCancelable
        // Writes only on the first call or on a real change, so observers are not told the same
        // state twice. The cancelable flag is stored either way.
        if (loading.value == null || loading.value != isLoading) {
            loading.value = isLoading
        }
    }


    val loadCallback = object : LoadResultListener {
        // Reads as canceled once loading has been set to false, for example by resetDialogs. A
        // loading value that was never set does not count as canceled.
        override fun isCanceled(): Boolean = loading.value == false
        override fun onResult(result: OneOsApi?) {
            api = null
            api = result
        }

        override fun onLoadStart(disposable: Disposable?) {
            // A non-null disposable is registered through addDisposable, and loading turns on with
            // the default cancelable flag.
            if (disposable != null) {
                addDisposable(disposable)
            }
            setLoadingState(true)
        }

        override fun onLoadComplete() {
            setLoadingState(false)
        }

        override fun onLoadError() {
            setLoadingState(false)
        }

    }

    private val dialogTrigger = MutableLiveData<Boolean>()
    private val dialogVisible = MutableLiveData<Boolean>()
    val dialogShow: LiveData<Boolean> get() = dialogTrigger
    val dialogVisibleLive: LiveData<Boolean> get() = dialogVisible

    fun setDialogVisible(isDialogShow: Boolean) {
        dialogVisible.value = isDialogShow
    }

    fun requestClose() {
        closeTrigger.value = true
    }

    private val closeTrigger = MutableLiveData<Boolean>()
    val closeEvent: LiveData<Boolean> get() = closeTrigger

    override fun dispose() {
        // The base cleanup runs first, then the kept OneOsApi is canceled and released.
        super.dispose()
        api?.cancel()
        api = null
    }

    fun resetDialogs() {
        loading.value = false
        // setValue delivers at once to active observers, so they see true and then false. This
        // acts as a one-shot show signal that leaves the value false for later observers.
        dialogTrigger.value = true
        dialogTrigger.value = false
    }

    val functionValue = MutableLiveData<Int>()

    fun setFunction(function: Int) {
        this.functionValue.value = function
    }

    fun fetchShareCode(backCall: Function<ShareCode, Void?>) {
        device.hardWareDevice?.let {
            // With no hardware info, or with sharing off, nothing is requested and backCall is
            // never called.
            if (!it.enableshare) {
                return
            }
            shareRepository.requestShareCode(device.id, backCall)
        }
    }

    /** Set by the pages: go back a page, open the device's brief, the access state the screen waits for. */
    val backEvent = MutableLiveData<Boolean>()
    val openDetailsEvent = MutableLiveData<Boolean>()
    val accessState = MutableLiveData<BaseActivity.AccessState>()

    /**
     * Has the SDK read its devices again and fetches the account's devices from the account server, then takes the
     * device again from the device lists and reloads its brief and remark name; done follows.
     */
    fun refreshDevice(done: () -> Unit = {}) {
        // The id is read first because reread replaces device and must look up the same id.
        val id = device.id
        CmApi.getInstance().refreshDevices()
        val manager = DevManager.getInstance()
        val reread = {
            (manager.getDevice(id) ?: manager.boundDeviceBeans.find { it.id == id })?.let { device = it }
            refreshRemarkName()
            setDeviceId(id)
            done()
        }
        manager.requestHardWareInfo(object : ProtocolCallback<HardWareInfo> {
            // Success and failure both run reread, so done follows whenever the hardware-info
            // request answers.
            override fun onSuccess(tag: Any?, data: HardWareInfo?) = reread()
            override fun onFailure(tag: Any?, protocol: GsonBaseProtocol?) = reread()
        })
    }
}
