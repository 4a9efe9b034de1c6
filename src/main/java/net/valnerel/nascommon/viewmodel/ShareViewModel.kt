package net.valnerel.nascommon.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.obnolia.repo.net.RetrofitSingleton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.db.objecbox.ShareElementV2
import net.valnerel.nascommon.db.objecbox.ShareElementV2EntityInfo
import net.valnerel.nascommon.fileserver.FileShareBaseResult
import net.valnerel.nascommon.fileserver.data.DataShareDir
import net.valnerel.nascommon.model.oneos.transfer.TransferState
import net.valnerel.nascommon.objectbox.AppServiceStarter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The file shares between devices that the account has sent and received: their records in the
 * module's ObjectBox store, and the share servers of the devices that hold them (POST
 * /share/query, /share/dir and /share/cancel on the device port; replies {"status", "result"},
 * status 0 for success, 3 for a share that is gone, 9 for a wrong password).
 */
class ShareViewModel : ViewModel() {
    private val shareList = MutableLiveData<List<ShareElementV2>?>()
    private val disposables = CompositeDisposable()
    private val box get() = AppServiceStarter.boxStore().boxFor(ShareElementV2::class.java)
    private val account get() = SessionManager.getInstance().userId ?: ""

    fun getShareList(): LiveData<List<ShareElementV2>?> = shareList

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /** Reads the account's shares again, newest first. */
    fun refreshShareList() {
        shareList.postValue(box.query().equal(ShareElementV2EntityInfo.userIdProperty, account)
            .orderDesc(ShareElementV2EntityInfo.timestampProperty).build().find())
    }

    /** The account's shares that come from or go to the device. */
    fun refreshDeviceShareList(devId: String) {
        shareList.postValue(box.query().equal(ShareElementV2EntityInfo.userIdProperty, account)
            .orderDesc(ShareElementV2EntityInfo.timestampProperty).build().find()
            .filter { it.srcDevId == devId || it.toDevId == devId })
    }

    fun deleteShareElements(elements: List<ShareElementV2>) {
        box.remove(elements)
        refreshShareList()
    }

    fun saveShareElement(element: ShareElementV2) {
        box.put(element)
        refreshShareList()
    }

    /** Cancels the share on its device's server, forgets it and tells [consumer] the server's answer. */
    fun deleteShareElement(activity: Activity, element: ShareElementV2, consumer: Consumer<FileShareBaseResult<Any?>>) {
        disposables.add(request<Any?>(element.srcDevId, "cancel", JSONObject().put("ticket1", element.ticket1).put("ticket2", element.ticket2),
            object : TypeToken<FileShareBaseResult<Any?>>() {}.type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deleteShareElements(listOf(element))
                consumer.accept(it)
            }, { consumer.accept(Gson().fromJson("{\"status\":5001}", object : TypeToken<FileShareBaseResult<Any?>>() {}.type)) }))
    }

    /**
     * The stored share of [ticket2], its state brought up to date by its server: a share the server
     * no longer has is CANCELED. [consumer] hears it on the main thread, unless it is not stored.
     */
    fun queryShareElement(ticket2: String?, save: Boolean, consumer: Consumer<ShareElementV2>) {
        val element = box.query().equal(ShareElementV2EntityInfo.ticket2Property, ticket2 ?: "").build().findFirst() ?: return
        disposables.add(request<Any?>(element.srcDevId, "query", JSONObject().put("ticket2", ticket2), object : TypeToken<FileShareBaseResult<Any?>>() {}.type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status == 3) element.state = TransferState.CANCELED
                if (save) saveShareElement(element)
                consumer.accept(element)
            }, { consumer.accept(element) }))
    }

    /** A page of [num] entries (page [page]) of the folder [path] of the share [ticket1] on the device [srcDevId]. */
    fun getShareDir(
        srcDevId: String?, toDevId: String?, ticket1: String?, path: String, password: String?,
        context: Context, num: Int, page: Int
    ): Observable<FileShareBaseResult<DataShareDir?>> =
        request(srcDevId, "dir", JSONObject().put("ticket1", ticket1).put("path", path).putOpt("password", password)
            .put("num", num).put("page", page), object : TypeToken<FileShareBaseResult<DataShareDir?>>() {}.type)

    private fun <T> request(devId: String?, action: String, body: JSONObject, type: Type): Observable<FileShareBaseResult<T>> =
        Observable.fromCallable {
            val host = SessionManager.getInstance().getDeviceModel(devId)?.vip ?: ""
            val request = Request.Builder()
                .url("http://$host:${RetrofitSingleton.devicePort("80")}/share/$action")
                .post(body.toString().toRequestBody("application/json".toMediaType())).build()
            RetrofitSingleton.instance.client.newCall(request).execute().use { response ->
                Gson().fromJson<FileShareBaseResult<T>>(response.body?.string(), type)
            }
        }.subscribeOn(Schedulers.io())
}
