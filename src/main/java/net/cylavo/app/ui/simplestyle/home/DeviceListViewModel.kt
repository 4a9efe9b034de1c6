/*
 * Keeps the signed-in user's device list for the home screen and supplies a brief model for each
 * device. A DevManager listener calls onLoggedIn on state 4. onLoggedIn checks whether the user
 * changed and then launches a coroutine that fetches devices on IO and, back on Main, publishes
 * their ids. The deviceIds LiveData drives briefModels through a switchMap onto BriefApi.
 * loadDeviceIndex maps each device id to its position so that getBriefModel can look up the
 * matching model. loadedStatus is null while a user's first load is pending, and a non-empty fetch
 * or the 5-second timeout sets it true.
 */
package net.cylavo.app.ui.simplestyle.home

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.device.db.BriefApi
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.simplestyle.DeviceBriefLoader
import net.cylavo.app.user.DevManager
import net.cylavo.app.util.AppSettings
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.vo.BriefModel

class DeviceListViewModel : DeviceBriefLoader() {

    /**
     * The user the list belongs to; fetchDevices compares it before and after fetching so that a
     * result for a previous user is dropped.
     */
    @Volatile
    private var currentUserId: String? = null

    /**
     * Stops onLoggedIn's same-user branch from starting a second refresh while one is pending;
     * each refresh callback clears it.
     */
    @Volatile
    private var requesting = false

    /**
     * Only the latest refresh is kept; refreshDevices cancels an unfinished one before launching
     * another.
     */
    private var refreshJob: Job? = null

    private val deviceListener = object : DevManager.DeviceListener {
        override fun onStateChanged(state: Int) {
            when (state) {
                // Only state 4 triggers a reload; every other state is ignored.
                4 -> {
                    onLoggedIn()
                }
            }
        }
    }

    init {
        DevManager.getInstance().addListener(deviceListener)
    }

    /**
     * 超过这个时间仍未加载完成时，将加载状态置为已完成
     */
    private val timeoutMs = 5000L
    /**
     * Bound to the main looper so that handleMessage can set loadedFlag.value directly.
     */
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // A value already set by a fetch or callback is left as it is; the timeout
                    // only fills a still-empty flag.
                    if (loadedFlag.value == null) {
                        loadedFlag.value = true
                    }
                }
            }
        }

    }

    private val loadedFlag: MutableLiveData<Boolean> = MutableLiveData()

    val loadedStatus: LiveData<Boolean> = loadedFlag

    private val deviceIds: MutableLiveData<Array<String>> = MutableLiveData()

    /**
     * Each id array posted to deviceIds replaces the source with a new BriefApi.getBriefs query;
     * switchMap only runs while briefModels has an active observer.
     */
    val briefModels: LiveData<List<BriefModel>> = Transformations.switchMap(deviceIds) { input ->
        BriefApi.getBriefs(
            input, "device"
        )
    }

    /**
     * deviceId -> index
     */
    private val indexByDeviceId: MutableMap<String, Int> = ConcurrentHashMap()

    private val resultCodeSource: MutableLiveData<Int> = MutableLiveData()

    /**
     * Exposes the same object as resultCodeSource; loadDeviceIndex posts -1 to it when it
     * finishes.
     */
    val resultCode: MutableLiveData<Int> get() = resultCodeSource

    /**
     * 设备列表
     */
    var devices: ArrayList<Device2> = ArrayList()

    val deviceCount: Int get() = devices.size

    val selectedDevice: MutableLiveData<Device2> = MutableLiveData()

    val pendingDevice: MutableLiveData<Device2> = MutableLiveData()

    val refreshing: MutableLiveData<Boolean> = MutableLiveData()

    private val loginState: MutableLiveData<Boolean> = MutableLiveData()

    /** The host's login state, copied in by the fragment: refreshing is possible while logged in. */
    fun refreshState(): MutableLiveData<Boolean> = loginState

    /**
     * A null login state counts as not logged in.
     */
    fun isRefreshEnabled(): Boolean = loginState.value == true

    /**
     * 判断当前用户信息是否发生变化，如果已发生变化，则清除本地缓存的云设备列表数据
     *
     * @return true 未发生改变; false 发生改变，需要请求数据
     */
    private fun checkUserChanged(): Boolean {
        val userId = CMAPI.getInstance().baseInfo.userId
        // On the first call currentUserId is null, so any non-null user id counts as a change;
        // note that false means changed.
        if (currentUserId != userId) {
            // 清空数据
            devices.clear()
            loadedFlag.value = null
            currentUserId = userId
            // Arms the timeout: message 0 fires after 5000 ms and marks loading finished if
            // nothing else has.
            timeoutHandler.sendEmptyMessageDelayed(0, timeoutMs)
            return false
        }
        return true
    }

    /**
     * 加载设备 deviceId -> index 索引
     */
    fun loadDeviceIndex() {
        viewModelScope.launch(context = Dispatchers.IO) {
            indexByDeviceId.clear()
            // Positions follow briefModels, e.g. briefs for [A, B, C] give A→0, B→1, C→2; with no
            // value yet the index stays empty.
            briefModels.value?.forEachIndexed { index, briefModel ->
                indexByDeviceId[briefModel.deviceId] = index
            }
        }.invokeOnCompletion {
            // invokeOnCompletion also runs after cancellation, so -1 is posted either way.
            resultCodeSource.postValue(-1)
        }
    }

    suspend fun fetchDevices() {
        // Captured before suspending, so a user switch during the fetch makes the later comparison
        // fail.
        val userId = currentUserId
        val list = withContext(context = Dispatchers.IO) {
            DevManager.getInstance().fetchDeviceList()
        }
        withContext(context = Dispatchers.Main) {
            // An empty result, or one fetched for a previous user, leaves the previous devices and
            // loaded flag untouched.
            if (list.size > 0 && userId == currentUserId) {
                // Publishing before replacing devices lets publishDeviceIds compare the new list
                // against the old index.
                publishDeviceIds(list)
                devices = list
                loadedFlag.postValue(true)
            }
        }
    }

    fun refreshDevices(callback: Function<Void, Void>? = null) {
        val deviceList = DevManager.getInstance().deviceBeans
        // When DevManager holds no devices, nothing is fetched; the local list is cleared and the
        // callback runs at once.
        if ((deviceList?.size ?: 0) > 0) {
            refreshJob?.let {
                if (!it.isCompleted) {
                    it.cancel()
                }
            }
            refreshJob = null
            val job = viewModelScope.launch {
                fetchDevices()
            }
            refreshJob = job
            // The callback also runs when the job is cancelled, so requesting is still reset.
            job.invokeOnCompletion {
                callback?.apply(null)
            }
        } else {
            if (devices.size > 0) {
                devices.clear()
            }
            callback?.apply(null)
        }
    }

    fun onLoggedIn() {
        if (AppSettings.getBoolean("isLogined")) {
            if (!checkUserChanged()) {
                refreshDevices(object : Function<Void, Void> {
                    override fun apply(v: Void?): Void? {
                        requesting = false
                        return null
                    }
                })
            } else {
                // Same user: a refresh already in flight is not repeated.
                if (requesting) {
                    return
                }
                requesting = true
                refreshDevices(object : Function<Void, Void> {
                    override fun apply(v: Void?): Void? {
                        // Marks the list loaded when devices exist but no flag was set; otherwise
                        // it sets the flag to its current value again.
                        if (loadedStatus.value == null && devices.size > 0) {
                            loadedFlag.value = true
                        } else {
                            loadedFlag.value = loadedStatus.value
                        }
                        requesting = false
                        return null
                    }
                })
            }
        }
    }

    /**
     * 发布设备ID
     */
    fun publishDeviceIds(devices: List<Device2>) {
        // 当前设备数据为空
        var needUpdate = deviceIds.value == null
        // 如果现有数据有更新
        if (!needUpdate) {
            // Any id missing from the index forces a repost, e.g. index {A, B} with devices [A, B,
            // C] reposts [A, B, C]; removals alone do not.
            for (device in devices) {
                if (!indexByDeviceId.containsKey(device.id)) {
                    needUpdate = true
                }
            }
        }
        if (needUpdate) {
            deviceIds.postValue(devices.map { it.id }.toTypedArray())
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init.
        DevManager.getInstance().removeListener(deviceListener)
    }

    fun refreshOnVisible() {
        if (isLoggedIn()) {
            // The return value is ignored; the call is made to clear the list and arm the timeout
            // when the user changed.
            checkUserChanged()
            if (loadedStatus.value == null) {
                refreshDevices()
            }
        }
    }

    /**
     * 获取设备简述
     */
    fun getBriefModel(deviceId: String): BriefModel? {
        indexByDeviceId[deviceId]?.let { index ->
            if (index >= 0) {
                val models = briefModels.value
                // The stored index can be stale against the current briefs, so it is checked
                // against their size before use.
                return if (index < (models?.size ?: 0)) {
                    models?.get(index)
                } else null
            }
        }
        return null
    }
}
