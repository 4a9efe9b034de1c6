/*
 * Fetches a device's hardware data over its login session and exposes each reply as LiveData.
 * Every result property is lazy: its first read builds a MutableLiveData, looks up the session for
 * deviceId and starts one request, and later reads return that same LiveData without asking again.
 * The three disk results share disk(), which sends a different method name to the same manageDisk
 * call. A failed session lookup and a failed reply both post an error Resource.
 */
package net.cylavo.app.ui.nas.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.remote.api.jsonBody
import app.data.repo.RemoteRepository
import com.google.gson.reflect.TypeToken
import io.obnolia.repo.api.ApiService
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.HardInfo
import io.obnolia.repo.net.RetrofitSingleton
import io.obnolia.repo.net.V5Observer
import io.obnolia.repo.net.V5ObserverImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import libs.source.common.network.Resource
import libs.source.common.utils.GsonHelper
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskNode
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskPower
import net.cylavo.app.ui.simplestyle.device.self_check.data.HDSmartInfoScanAll
import net.cylavo.app.ui.simplestyle.device.self_check.data.HdsInfo
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/**
 * The hardware of a device ([deviceId]): its system information (/sys info), its disks and slots
 * (/disk list and power) and their SMART data (/disk smart). Each result is asked for when first
 * read, and kept with what the screen made of it.
 */
class UploadViewModel : ViewModel() {
    /**
     * Read only at the first read of each result, so it must be set before then; a null makes
     * onSession return without a request, and that LiveData never gets a value.
     */
    var deviceId: String? = null
    /**
     * The view model never reads or writes these holders itself; they live as long as the
     * ViewModel does.
     */
    var hdsList: List<HdsInfo>? = null
    var hardInfo: HardInfo? = null
    var diskPowers: List<DiskPower>? = null
    var diskNodes: List<DiskNode>? = null
    var diskLoaded = false

    /**
     * The suppression covers the cast of the Resource<Any> LiveData to the Resource<*> type below.
     */
    @Suppress("UNCHECKED_CAST")
    val hardInfoResult: LiveData<Resource<*>> by lazy {
        MutableLiveData<Resource<Any>>().also { data ->
            onSession(data) { devId, session ->
                RemoteRepository.getInstance().fetchDeviceInfo(session.deviceKey, session.host,
                    LoginTokenUtil.getToken(), V5ObserverImpl(devId, data))
            }
        } as LiveData<Resource<*>>
    }

    val scanResult: LiveData<Resource<HDSmartInfoScanAll?>> by lazy {
        disk("smart", object : TypeToken<HDSmartInfoScanAll>() {}.type)
    }

    val diskPowerResult: LiveData<Resource<List<DiskPower>?>> by lazy {
        // The anonymous TypeToken subclass keeps the full List<DiskPower> type that erasure would
        // drop, so Gson builds DiskPower objects rather than maps.
        disk("power", object : TypeToken<List<DiskPower>>() {}.type)
    }

    val diskNodesResult: LiveData<Resource<List<DiskNode>?>> by lazy {
        disk("list", object : TypeToken<List<DiskNode>>() {}.type)
    }

    private fun <T> onSession(data: MutableLiveData<Resource<T>>, next: (String, DeviceSession) -> Unit) {
        val devId = deviceId ?: return
        SessionManager.getInstance().getLoginSession(devId, object : BaseRequestCallback(false) {
            override fun onSuccess3(key: String, session: DeviceSession) = next(devId, session)

            override fun onFailure(key: String, code: Int, msg: String?) {
                // A failed session lookup is posted as an error on the same LiveData the request
                // would fill.
                data.postValue(Resource.error(msg, null, code))
            }
        })
    }

    /** The reply to /disk [method], read as [type]. */
    private fun <T> disk(method: String, type: Type): LiveData<Resource<T?>> =
        MutableLiveData<Resource<T?>>().also { data ->
            onSession(data) { devId, session ->
                RetrofitSingleton.instance.retrofit.create(ApiService::class.java)
                    .manageDisk(session.deviceKey, session.host, LoginTokenUtil.getToken(), jsonBody(method))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : V5Observer<Any>(devId) {
                        override fun success(t: BaseProtocol<Any>) {
                            // t.data arrives as a plain Any, so it is turned back into JSON and
                            // parsed again as the requested type.
                            data.postValue(Resource.success(GsonHelper.gson.fromJson<T>(GsonHelper.toJson(t.data), type)))
                        }

                        override fun fail(t: BaseProtocol<Any>) {
                            // Posts an error with null data; a missing error object gives a null
                            // message and code.
                            data.postValue(Resource.error(t.error?.msg, null, t.error?.code))
                        }
                    })
            }
        }
}
