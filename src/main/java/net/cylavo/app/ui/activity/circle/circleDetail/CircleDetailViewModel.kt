/*
 * Holds the state of the circle detail screen as LiveData that the UI observes. Setting networkId
 * also works out whether the user is free. Each emitEmptyEvent reloads circleData for the current
 * networkId, so networkId must be set first. deviceIdData drives cycleListData, and activity
 * results are kept in a holder whose dispatch starts that same reload on success.
 */
package net.cylavo.app.ui.activity.circle.circleDetail

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.device.db.BriefApi
import app.device.db.NetworkRepository
import io.reactivex.disposables.Disposable
import net.cylavo.app.data.model.CircleDetail
import net.cylavo.app.repository.DeviceRepository2
import net.cylavo.app.ui.simplestyle.DeviceBriefLoader
import net.cylavo.app.user.CycleManager
import net.valnerel.common.internet.core.HttpLoader.HttpLoaderStateListener
import net.valnerel.common.vo.BriefModel

class CircleDetailViewModel : DeviceBriefLoader() {
    private var userFree = false
    val isUserFree: Boolean
        get() = userFree
    //当前网络id
    var networkId: String = ""
        set(networkId) {
            // A network that is not found counts as status 0, so userFree is true both for a
            // missing network and for userStatus 0.
            userFree = (NetworkRepository.findNetworkByKey(networkId)?.userStatus ?: 0) == 0
            field = networkId
        }

    //loading进度状态
    private val loadingState = MutableLiveData<Boolean>()
    val loadingStateLive: LiveData<Boolean> = loadingState
    //通用close事件
    private val closeEvent = MutableLiveData<Boolean>()
    val closeEventLive: LiveData<Boolean> = closeEvent
    //通用结果事件
    private val resultEvent = MutableLiveData<Boolean>()
    val resultEventLive: LiveData<Boolean> = resultEvent
    //通用flag事件，不区分状态，只代表一个事件触发
    private val flagEvent = MutableLiveData<Boolean>()
    val flagEventLive: LiveData<Boolean> = flagEvent
    //是否需要显示dialog
    private val dialogState = MutableLiveData<Boolean>()
    val dialogStateLive: LiveData<Boolean> = dialogState
    //空刷新事件
    private val emptyEvent = MutableLiveData<Boolean>()
    val emptyEventLive: LiveData<Boolean> = emptyEvent
    //当前圈联网信息
    val circleData: LiveData<CircleDetail.Circle> = emptyEventLive.switchMap {
        DeviceRepository2().getCircleDetail(networkId, loadStateListener = loadListener)
    }
    private val searchText = MutableLiveData<String>()

    /**
     * Each request's disposable is registered, so dispose() in handleFlagEvent can drop it; the
     * loading state is cleared on both completion and error.
     */
    val loadListener: HttpLoaderStateListener? = object : HttpLoaderStateListener {
        override fun onLoadStart(disposable: Disposable?) {
            disposable?.let { addDisposable(it) }
            setLoading(true)
        }

        override fun onLoadComplete() {
            setLoading(false)
        }

        override fun onLoadError() {
            setLoading(false)
        }
    }
    val refreshListener: HttpLoaderStateListener? = object : HttpLoaderStateListener {
        override fun onLoadStart(disposable: Disposable?) {
            disposable?.let { addDisposable(it) }
            setLoading(true)
        }

        // Unlike loadListener, a successful refresh leaves the loading state as it is; only an
        // error clears it.
        override fun onLoadComplete() {
        }

        override fun onLoadError() {
            setLoading(false)
        }
    }
    private val resultData=MutableLiveData<ActivityResultHolder>()
    val resultDataLive:LiveData<ActivityResultHolder> =resultData

    val deviceIdData = MutableLiveData<String>()

    val cycleListData: LiveData<List<BriefModel>> = deviceIdData.switchMap {
        // A null or empty device id yields a LiveData holding null instead of starting a request.
        if (TextUtils.isEmpty(it)) MutableLiveData<List<BriefModel>>(null)
        else BriefApi.getBriefs(it, "cycle")
    }

    fun setLoading(isLoading: Boolean) {
        // The value is written only when it changes, so observers are not told twice in a row. The
        // first call always writes because the value starts out null.
        if (loadingState.value == null || loadingState.value != isLoading) loadingState.value = isLoading
    }


    fun setDialogShow(isDialogShow: Boolean) {
        dialogState.value = isDialogShow
    }

    fun setDeviceId(deviceId: String?) {
        // Repeating the current id does nothing. A new id is published, and a cycle is started
        // only when the id is not empty.
        if (deviceIdData.value == null || deviceIdData.value != deviceId) {
            deviceIdData.value = deviceId
            if (!TextUtils.isEmpty(deviceId)) {
                CycleManager.startCycle(deviceId!!, "cycle", 7)
            }
        }
    }

    fun emitEmptyEvent() {
        emptyEvent.value = true
    }

    fun emitResultEvent(){
        resultEvent.value=true
    }

    fun emitCloseEvent() {
        closeEvent.value = true
    }

    fun setActivityResult(requestCode: Int, resultCode: Int, intent: Intent?){
       // The first result creates the holder; later results change that same holder in place.
       if(resultData.value==null){
           resultData.value= ActivityResultHolder(requestCode,resultCode,intent)
       }else{
           resultData.value?.let {
               it.requestCode=requestCode
               it.resultCode=resultCode
               it.data=intent
           }
           // Assigning the same holder again is what makes observers hear about the changed
           // fields.
           resultData.value=resultData.value
       }
    }

    /** The progress dialog was cancelled: the requests under way are dropped. */
    fun handleFlagEvent() = dispose()

    fun resetState() {
        loadingState.value = false
        // Setting true and then false notifies active observers of the true value, while late
        // subscribers only ever see false.
        flagEvent.value = true
        flagEvent.value = false
    }

    /**
     * The class is inner so that dispatch can reach emitEmptyEvent on the enclosing ViewModel.
     */
    inner class ActivityResultHolder(var requestCode:Int,var resultCode:Int,var data:Intent?) {
        /** A screen this one opened came back done: the circle's details are read again. */
        fun dispatch() {
            if (resultCode == Activity.RESULT_OK) emitEmptyEvent()
        }
    }
}
