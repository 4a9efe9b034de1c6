/*
 * A view model that drives the dynamics feed for the current network's main device. It resolves
 * which device and vip to use, keeps a device status, and turns trigger LiveData into repository
 * and local-store queries through switchMap. The shown list comes from DynamicStore, sized by
 * requestSizeSource, while dynamicList fetches pages into the store using a time cursor.
 * AppConfig's mainDeviceId, vip, deviceStatus and isOwner are both read and written here, so
 * updateDeviceInfo must run before a load for the load to use current ids. A device-change
 * callback is registered in init and removed in onCleared.
 */
package net.cylavo.app.ui.simplestyle.dynamic

import android.text.TextUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.device.db.BriefApi
import app.device.db.NetworkRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.bean.Device2
import net.cylavo.app.data.model.dynamic.AboutMessage
import net.cylavo.app.data.model.dynamic.DynamicList
import net.cylavo.app.data.model.dynamic.Login
import net.cylavo.app.service.AppConfig
import net.cylavo.app.ui.simplestyle.dynamic.widget.TextExpander
import net.cylavo.app.ui.simplestyle.dynamic.cache.DynamicStore
import net.cylavo.app.user.CycleManager
import net.cylavo.app.user.ConnectionManager
import net.cylavo.app.user.DevManager
import net.cylavo.app.util.PurchaseGuard
import net.valnerel.cmapi.CMAPI
import net.valnerel.cmapi.Device
import net.valnerel.cmapi.callback.EventAdapter
import net.valnerel.common.vo.BriefModel
import net.valnerel.common.vo.Dynamic
import net.valnerel.common.vo.NetworkModel
import kotlin.math.max
import kotlin.math.min

class DynamicViewModel : BaseViewModel() {
    /**
     * Set from DevManager's device beans by matching the main device id, both here and in
     * updateDeviceInfo; null when no bean matches.
     */
    var currentDevice: Device2? = null
        private set
        get() {
            return field
        }
    /**
     * netId, userId and mainDeviceId form the snapshot that refreshOwnership compares against the
     * current network and user.
     */
    var netId: String? = null
        protected set
    private var userId: String? = null
    var mainDeviceId: String? = null
        protected set

    /**
     * Set true inside the loginState switchMap, which only runs while loginState has an active
     * observer, and recomputed by refreshOwnership; while false, loadDynamics goes through login
     * instead of fetching.
     */
    @Volatile
    private var isOwner = false
    private var commentListener: CommentEvent? = null
    /**
     * While true, setStatus ignores every change; switching it back to false forces a reload.
     */
    private var locked = false
    /**
     * Cursor in seconds handed to the paged fetch: the current time for a fresh load, or the
     * oldest loaded item's createAt when paging.
     */
    private var lastRefreshTime = 0L
    private var loadJob: Job? = null
    /**
     * Each TextExpander here gets clearStates in onCleared, and then the list is emptied.
     */
    val cleanupTasks: ArrayList<TextExpander> = ArrayList()

    /**
     * Reacts only to the device whose id equals AppConfig.mainDeviceId; when that id is empty,
     * every change is ignored.
     */
    private val deviceListener: EventAdapter = object : EventAdapter() {
        override fun onDeviceChanged(device: Device?) {
            super.onDeviceChanged(device)
            if (!TextUtils.isEmpty(AppConfig.mainDeviceId)) {
                if (device?.id == AppConfig.mainDeviceId) {
                    val list = DevManager.getInstance().deviceBeans
                    currentDevice = list.find { it.id == AppConfig.mainDeviceId }
                    // vip is cleared while the device is offline, and loadDynamics then reports
                    // false until vip is set again.
                    AppConfig.vip = if (device!!.isOnline) device.vip else ""
                    updateDeviceInfo()
                    if (status.value == DeviceStatus.NOMARL) {
                        // 设备状态正常时，触发加载动态（仅在首次或数据为空时）
                        if (dynamicList.value == null || dynamicList.value?.status == Status.NONE) {
                            loadDynamics(false)
                        }
                    }
                }
            }
        }
    }

    // ==================== 标题 ====================
    private val titleSource = MutableLiveData<String?>()
    val title: LiveData<String?> = titleSource

    // ==================== 未读消息 ====================
    private val unreadCountSource = MutableLiveData<Int>()
    val unreadCount: LiveData<Int> = unreadCountSource

    // ==================== 选中动态 ====================
    val selectedDynamicId: MutableLiveData<Long> = MutableLiveData()

    // ==================== 加载状态 ====================
    val isLoading = MutableLiveData(false)

    // ==================== 可见性 ====================
    private val visibilitySource = MutableLiveData<Boolean?>()
    val visibility: LiveData<Boolean?> = visibilitySource

    // ==================== 网络 ====================
    val network = NetworkRepository.currentNetworkLiveData

    // ==================== 设备状态 ====================
    private val statusSource = MutableLiveData(DeviceStatus.NONE)
    val status: LiveData<DeviceStatus> = statusSource

    /* ---------- 登录 ---------- */
    private val loginTrigger = MutableLiveData<Boolean?>()
    /**
     * Each trigger value starts a new login with the current vip and marks the model as owner.
     */
    val loginState: LiveData<Resource<Login>> =
        loginTrigger.switchMap {
            isOwner = true
            dynamicRepository.login(AppConfig.vip)
        }

    // ==================== 列表加载 ====================
    private val loadMoreTrigger = MutableLiveData<Boolean?>()
    /**
     * Null resets: it records the time, empties the store window and emits a local NONE resource
     * without a network call. True fetches from now. False pages back from the last loaded item,
     * e.g. if that item's createAt is 5000, the page is requested with cursor 5000.
     */
    val dynamicList: LiveData<Resource<DynamicList>> = loadMoreTrigger.switchMap { isFresh: Boolean? ->
        val lastRefreshTimeSource: Long
        if (isFresh == null) {
            lastRefreshTimeSource = nowSeconds()
            lastRefreshTime = lastRefreshTimeSource
            setRequestSize(null)
            return@switchMap MutableLiveData(Resource(Status.NONE, null, null, null))
        }
        if (isFresh) {
            lastRefreshTimeSource = nowSeconds()
        } else {
            val list = dynamics.value
            lastRefreshTimeSource = if (list != null) {
                // Uses the last element's createAt, or 0 when that element or its createAt is
                // null.
                list[(dynamics.value?.size ?: 0) - 1]?.createAt ?: 0L
            } else {
                0L
            }
        }
        lastRefreshTime = lastRefreshTimeSource
        // Every page fetch also refetches the notice messages.
        connectedTrigger.value = true
        dynamicRepository.fetchDynamicListPaged(netId ?: "", AppConfig.mainDeviceId, AppConfig.vip, lastRefreshTime, pageSize)
    }
    /**
     * Used as the page length, the initial window size, and the lower bound in loadNextPage and
     * requestSize.
     */
    val pageSize = 20
    private val requestSizeSource = MutableLiveData<Long>()
    /**
     * A null size gives an empty list. Otherwise the store is observed for the most recent size
     * items of this netId and main device, and a null result from the store also falls back to an
     * empty list.
     */
    val dynamics: LiveData<List<Dynamic>> = requestSizeSource.switchMap { size: Long? ->
        if (size == null) {
            return@switchMap MutableLiveData(ArrayList())
        }
        val store = DynamicStore.defaultStore
        val dynamicIdLiveData = store.observeRecentDynamics(netId ?: "", AppConfig.mainDeviceId, size)
        dynamicIdLiveData ?: MutableLiveData(ArrayList())
    }
    private val latestRequestSize = MutableLiveData<Int>()
    /**
     * Fetches the latest items with the count that loadNextPage computes.
     */
    val pageResult: LiveData<Resource<DynamicList>> = latestRequestSize.switchMap {
        dynamicRepository.fetchLatestDynamicList(AppConfig.mainDeviceId, AppConfig.vip, it)
    }

    // ==================== 加载状态细粒度 ====================
    private val loadingSource = MutableLiveData<Boolean?>()
    val loading: LiveData<Boolean?> = loadingSource
    private val loadToEndSource = MutableLiveData<Boolean?>()
    val loadToEnd: LiveData<Boolean?> = loadToEndSource

    /* ---------- 消息（留言、通知） ---------- */
    private val connectedTrigger = MutableLiveData<Boolean?>()
    val noticeMessages: LiveData<Resource<AboutMessage>> =
        connectedTrigger.switchMap { dynamicRepository.fetchAboutMessages(AppConfig.mainDeviceId, AppConfig.vip) }
    private val replyTrigger = MutableLiveData<Boolean?>()
    val replyMessages: LiveData<Resource<AboutMessage>> =
        replyTrigger.switchMap { dynamicRepository.fetchAboutMessages(AppConfig.mainDeviceId, AppConfig.vip, 1) }

    // ==================== 设备简要数据 ====================
    val deviceIdSource = MutableLiveData<String?>()
    /**
     * An empty or null id emits null; any other id loads briefs of type "cycle" for that device.
     */
    val briefModels: LiveData<List<BriefModel?>?> =
        deviceIdSource.switchMap { deviceId: String? ->
            if (TextUtils.isEmpty(deviceId)) {
                return@switchMap MutableLiveData(null)
            }
            BriefApi.getBriefs(deviceId!!, "cycle") as LiveData<List<BriefModel?>?>
        }

    init {
        CMAPI.getInstance().addCallback(deviceListener)
    }

    private fun nowSeconds(): Long {
        return System.currentTimeMillis() / 1000
    }

    fun isLoadFailed(): Boolean {
        return status.value == DeviceStatus.NOMARL && dynamicList.value?.status == Status.ERROR
    }

    /**
     * Compares the stored snapshot with the current network and user before overwriting it, so it
     * returns true only when nothing changed since the last call. On the first call the stored
     * values are null, so it returns false unless the current ones are null too.
     */
    fun refreshOwnership(): Boolean {
        isOwner = netId == network.value?.netId
                && userId == CMAPI.getInstance().baseInfo.userId
                && (mainDeviceId == network.value?.mainENDeviceId)
        netId = network.value?.netId
        mainDeviceId = network.value?.mainENDeviceId
        userId = CMAPI.getInstance().baseInfo.userId
        return isOwner
    }

    fun isLocked(): Boolean {
        return locked
    }

    /**
     * Grows the store window by one page, e.g. 20 to 40, then pages back from the oldest item;
     * does nothing while the list is empty.
     */
    fun loadMore() {
        if (dynamicCount > 0) {
            setLoading(true)
            setRequestSize(dynamicCount + pageSize.toLong())
            loadMoreTrigger.setValue(false)
        }
    }

    /**
     * The default argument re-emits the current size, which re-runs the store query; passing null
     * empties dynamics.
     */
    fun setRequestSize(currentRequestTotalSize: Long? = requestSizeSource.value) {
        requestSizeSource.value = currentRequestTotalSize
    }

    /**
     * 预加载渲染动态详情
     */
    suspend fun prefetchDynamicDetails() {
        withContext(Dispatchers.Default) {
            val list = dynamics.getValue() ?: return@withContext
            try {
                for (i in list.indices) {
                    val item = list.get(i)
                    // 访问关联数据以触发加载
                    while (!item.mediasPO.isResolved()) {
                        item.mediasPO.isEmpty()
                    }
                    if (!item.commentsPO.isResolved()) {
                        item.commentsPO.isEmpty()
                    }
                    if (!item.likesPO.isResolved()) {
                        item.likesPO.isEmpty()
                    }
                    if (!item.attachmentsPO.isResolved()) {
                        item.attachmentsPO.isEmpty()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Calls back at once when the list is empty. Otherwise it cancels any running prefetch and
     * calls back when the new job completes. invokeOnCompletion also fires on cancellation, so a
     * cancelled job's own callback still runs.
     */
    fun refreshDynamics(callback: Function<Void?, Void?>) {
        if ((dynamics.value?.size ?: 0) == 0) {
            callback.apply(null)
        } else {
            if (loadJob != null && loadJob!!.isActive) {
                loadJob!!.cancel()
            }
            loadJob = null
            val job = viewModelScope.launch {
                prefetchDynamicDetails()
            }
            loadJob = job
            loadJob!!.invokeOnCompletion {
                callback.apply(null)
            }
        }
    }

    /**
     * 从头开始加载
     */
    fun loadDynamics(forceRefresh: Boolean, callback: Function<Boolean, Void?>? = null) {
        if (status.value != DeviceStatus.NOMARL) {
            callback?.apply(false)
            return
        }
        whenNetworkReady(Function { ready: Boolean ->
            if (!ready || TextUtils.isEmpty(AppConfig.vip)) {
                callback?.apply(false)
            } else {
                if (loadMoreTrigger.value != null && !forceRefresh) {
                    if (isOwner) callback?.apply(false)
                    else {
                        loadMoreTrigger.value = null         // ✅ 先置空
                        loginTrigger.value = true            // ✅ 再设置登录
                        callback?.apply(true)
                    }
                } else {
                    if (!isOwner) {
                        loadMoreTrigger.value = null
                        loginTrigger.value = true
                    } else {
                        setRequestSize(pageSize.toLong())
                        loadMoreTrigger.value = true
                    }
                    callback?.apply(true)
                }
            }
            // The network-ready Function must return Void?, hence null.
            null
        })
    }

    /**
     * Notice messages are refetched only when auto switch is on.
     */
    fun triggerConnectedRefresh() {
        if (CMAPI.getInstance().isAutoSwitch) {
            connectedTrigger.value = true
        }
    }

    /**
     * updateDeviceInfo runs first so that the status check in loadDynamics sees the current
     * device.
     */
    fun refreshAndLoad(isForcusRefresh: Boolean, callback: Function<Boolean, Void?>) {
        updateDeviceInfo()
        loadDynamics(isForcusRefresh, callback)
    }

    fun onEmptyHook() {
    }

    /**
     * Skipped while a page is loading. The count is clamped between pageSize and 50: 8 gives 20,
     * 35 gives 35, 70 gives 50.
     */
    fun loadNextPage() {
        if (CMAPI.getInstance().isAutoSwitch && dynamicList.value?.status != Status.LOADING) {
            if (status.value == DeviceStatus.NOMARL) {
                val size = min(max(dynamicCount, pageSize).toDouble(), 50.0).toInt()
                latestRequestSize.value = size
            }
        }
    }

    /**
     * Reloads when at most one page is loaded, including when nothing is loaded.
     */
    fun refreshIfEmpty() {
        if (dynamicCount <= pageSize) {
            loadDynamics(true)
        }
    }

    fun setUnreadCount(count: Int) {
        unreadCountSource.value = count
    }

    fun getCommentEvent(): CommentEvent? {
        return commentListener
    }

    protected fun setUserId(userId: String?) {
        this.userId = userId
    }

    /**
     * The listener is stored before the id is emitted, so observers reading getCommentEvent get
     * the one that matches the new selection.
     */
    fun selectDynamic(dynamicId: Long?, commentEvent: CommentEvent? = null) {
        commentListener = commentEvent
        selectedDynamicId.value = dynamicId
    }

    /**
     * Only a change from locked to unlocked triggers a forced reload and a device refresh; any
     * other change just stores the flag.
     */
    fun setLocked(locked: Boolean) {
        if (this.locked && !locked) {
            this.locked = locked
            loadDynamics(true)
            updateDeviceInfo()
        } else {
            this.locked = locked
        }
    }

    fun setVisibility(isShow: Boolean) {
        visibilitySource.value = isShow
    }

    fun clearLoadMore() {
        loadMoreTrigger.value = null
    }

    /**
     * Acts only when the id changes; a non-empty id also starts the "cycle" job with 7.
     */
    fun selectDevice(deviceId: String?) {
        if (deviceIdSource.value == null || deviceIdSource.value != deviceId) {
            deviceIdSource.value = deviceId
            if (!TextUtils.isEmpty(deviceId)) {
                CycleManager.startCycle(deviceId!!, "cycle", 7)
            }
        }
    }

    fun setReplyTrigger() {
        replyTrigger.setValue(true)
    }

    /**
     * Also mirrors the status code into AppConfig; both are left unchanged while locked.
     */
    fun setStatus(status: DeviceStatus) {
        if (!locked) {
            AppConfig.deviceStatus = status.code
            this.statusSource.setValue(status)
        }
    }

    fun setLoadToEnd(isLoadToEnd: Boolean) {
        loadToEndSource.value = isLoadToEnd
    }

    fun setLoading(isLoading: Boolean) {
        loadingSource.value = isLoading
    }

    val dynamicCount: Int
        get() = dynamics.value?.size ?: 0

    /**
     * Never below pageSize, e.g. 5 loaded items give 20 and 45 give 45.
     */
    val requestSize: Long
        get() {
            return max(dynamicCount.toDouble(), pageSize.toDouble()).toLong()
        }

    /**
     * Derives AppConfig and the status from the current network. A main device gives a status from
     * PurchaseGuard; no main device gives WITHOUT_DEVICE_SERVER or NOT_SUPPORT_DYNAMIC depending
     * on isCharge; no network gives WITHOUT_NETWORK. In every case except the first, ids are
     * cleared.
     */
    fun updateDeviceInfo() {
        val networkModel = network.value
        if (networkModel != null) {
            AppConfig.isOwner = networkModel.isOwner()
            val mainENDeviceId = networkModel.mainENDeviceId
            if (!TextUtils.isEmpty(mainENDeviceId)) {
                // vip is looked up only when the main device changes; an empty result falls back
                // to the device bean's vip below.
                if (TextUtils.isEmpty(AppConfig.mainDeviceId) || AppConfig.mainDeviceId != mainENDeviceId) {
                    AppConfig.mainDeviceId = mainENDeviceId
                    AppConfig.vip =
                        ConnectionManager.getInstance().lookupVip(mainENDeviceId) ?: ""
                }
                val list = DevManager.getInstance().deviceBeans
                currentDevice = list.find { it.id == mainENDeviceId }
                if (TextUtils.isEmpty(AppConfig.vip)) {
                    AppConfig.vip = currentDevice?.vip ?: ""
                }
                setStatus(PurchaseGuard.getDeviceStatus(currentDevice))
            } else {
                if (networkModel.isCharge) {
                    AppConfig.mainDeviceId = ""
                    AppConfig.vip = ""
                    setStatus(DeviceStatus.WITHOUT_DEVICE_SERVER)
                } else {
                    AppConfig.mainDeviceId = ""
                    AppConfig.vip = ""
                    setStatus(DeviceStatus.NOT_SUPPORT_DYNAMIC)
                }
            }
        } else {
            AppConfig.mainDeviceId = ""
            AppConfig.vip = ""
            setStatus(DeviceStatus.WITHOUT_NETWORK)
        }
    }

    /**
     * Offline still counts as available, unlike the normal-only gate in loadDynamics.
     */
    fun isAvailable(): Boolean {
        return status.value == DeviceStatus.NOMARL || status.value == DeviceStatus.DEVICE_OFFLINE
    }

    /**
     * Unregisters the device callback so it stops updating this model, then clears the expander
     * states.
     */
    protected override fun onCleared() {
        super.onCleared()
        CMAPI.getInstance().removeCallback(deviceListener)
        for (task in cleanupTasks) {
            task.clearStates()
        }
        cleanupTasks.clear()
    }
}
