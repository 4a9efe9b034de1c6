/*
 * Sends disk commands to a NAS device and turns each reply into a LiveData of a Resource. Every
 * public method fixes a method name and a params object and hands them to request. request waits
 * for the device's login session, then posts a JSON body to the single /disk endpoint, with the
 * session host and login token as headers. Gson parses the reply's data into the type each caller
 * names; otherwise an error Resource is posted. Only getFormatStatus reshapes its reply, turning
 * the device's format status into loading or a Boolean.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.net.RetrofitSingleton
import java.lang.reflect.Type
import libs.source.common.network.Resource
import net.cylavo.app.ui.simplestyle.device.disk.data.ActionItem
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskNode
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskPower
import net.cylavo.app.ui.simplestyle.device.disk.data.DiskSpaceOverview
import net.cylavo.app.ui.simplestyle.device.disk.data.OptResult
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * A NAS device's disks through its API (POST /disk, method and params): slots and their power,
 * space, volumes (created or extended, which formats), the self-check and its report, SMART data.
 * Each call opens the device session first and answers once in a LiveData of a Resource.
 */
class DiskCheckRepository {
    /**
     * Every parameter has a default, so the class gets a no-argument constructor and Gson keeps
     * these defaults for fields the reply leaves out.
     */
    class CheckReport(val progress: Int = 0, val device: String? = null, val msg: String = "")
    class DiskCheckInfo(val checkReportList: List<CheckReport>? = null, val createAt: String? = null)
    class SmartInfo(val deviceModel: String? = null, val serialNumber: String? = null, val userCapacity: String? = null)
    /**
     * The field name smartinfo is kept as written because Gson maps fields to the reply's keys by
     * name here.
     */
    class HdInfo(val name: String? = null, val smartinfo: SmartInfo? = null, val powerOnHours: Long = 0)
    class HdInfoList(val hds: List<HdInfo>? = null)

    /**
     * Every command goes to the same POST /disk; the body's method field picks the operation.
     */
    private interface DiskService {
        @Headers("add-session:true", "Content-Type:application/json")
        @POST("/disk")
        fun disk(@Header("device_id") deviceId: String, @Header("nas_domain") ip: String,
                 @Header("token") token: String, @Body body: RequestBody): Call<BaseProtocol<JsonElement>>
    }

    private val service = RetrofitSingleton.instance.retrofit.create(DiskService::class.java)
    private val gson = Gson()

    fun getDisks(devId: String): LiveData<Resource<List<DiskNode>>> =
        request(devId, "list", JSONObject(), object : TypeToken<List<DiskNode>>() {}.type)

    fun getDiskPowers(devId: String): LiveData<Resource<List<DiskPower>>> =
        request(devId, "power", JSONObject(), object : TypeToken<List<DiskPower>>() {}.type)

    fun getDiskSpace(devId: String, isNas: Boolean): LiveData<Resource<DiskSpaceOverview>> =
        request(devId, "space", JSONObject().put("nas", isNas), DiskSpaceOverview::class.java)

    fun getVolumeActions(devId: String): LiveData<Resource<List<ActionItem>>> =
        request(devId, "actions", JSONObject(), object : TypeToken<List<ActionItem>>() {}.type)

    /** Creates ("create") or extends ("extend") the volume over the disks; the device formats them. */
    fun operateVolume(devId: String, mode: String?, devices: List<String?>?, op: String): LiveData<Resource<Boolean>> =
        request(devId, "volume", JSONObject().put("op", op).put("mode", mode).put("devices", JSONArray(devices.orEmpty())),
            Boolean::class.javaObjectType)

    /** The format under way: loading while it runs, then whether it succeeded. */
    fun getFormatStatus(devId: String): LiveData<Resource<Boolean>> {
        // Returned at once and empty; it gets a value only after the inner request answers.
        val status = MutableLiveData<Resource<Boolean>>()
        request<OptResult>(devId, "formatstatus", JSONObject(), OptResult::class.java).observeForever {
            status.value = when {
                // With no data, the inner status, message and code are passed through, so an error
                // stays an error.
                it.data == null -> Resource(it.status, null, it.message, it.code)
                // While the device reports "running" the caller sees loading; any other status
                // ends as success, true only for "done", so "failed" gives false.
                it.data.status == "running" -> Resource.loading()
                else -> Resource.success(it.data.status == "done")
            }
        }
        return status
    }

    /** Starts the disks' self-check. */
    fun checkDisks(devId: String): LiveData<Resource<Boolean>> =
        request(devId, "check", JSONObject(), Boolean::class.javaObjectType)

    fun getDiskCheckInfo(devId: String): LiveData<Resource<DiskCheckInfo>> =
        request(devId, "checkinfo", JSONObject(), DiskCheckInfo::class.java)

    fun getHdSmartInfoScanAll(devId: String): LiveData<Resource<HdInfoList>> =
        request(devId, "smart", JSONObject().put("scope", "all"), HdInfoList::class.java)

    /**
     * Same command as the scan-all one, with scope "system".
     */
    fun getHdSmartInfoSystem(devId: String): LiveData<Resource<HdInfoList>> =
        request(devId, "smart", JSONObject().put("scope", "system"), HdInfoList::class.java)

    /** Whether a self-check is running. */
    fun getScanState(devId: String): LiveData<Resource<Boolean>> =
        request(devId, "scanstate", JSONObject(), Boolean::class.javaObjectType)

    /**
     * T is not checked against type, so callers must pass the Type that matches T, such as a
     * TypeToken for lists. The returned LiveData has no value until both the session and the call
     * finish; no loading state is posted first.
     */
    private fun <T> request(devId: String, method: String, params: JSONObject, type: Type): MutableLiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        // The body is {"method": method, "params": params}, for example
        // {"method":"smart","params":{"scope":"all"}}.
        val body = JSONObject().put("method", method).put("params", params).toString()
            .toRequestBody("application/json".toMediaType())
        // The session is fetched first because its host fills the nas_domain header.
        SessionManager.getInstance().getLoginSession(devId, object : BaseRequestCallback() {
            override fun onSuccess3(tag: String, session: DeviceSession) {
                service.disk(devId, session.host, LoginTokenUtil.getToken(), body).enqueue(object : Callback<BaseProtocol<JsonElement>> {
                    override fun onResponse(call: Call<BaseProtocol<JsonElement>>, response: Response<BaseProtocol<JsonElement>>) {
                        val reply = response.body()
                        // Success needs result to be true; then data is parsed into type.
                        // Otherwise the device's error message and code are used, falling back to
                        // the HTTP message and status code when the body or its error is absent.
                        result.postValue(if (reply?.result == true) Resource.success(gson.fromJson<T>(reply.data, type))
                        else Resource.error(reply?.error?.msg ?: response.message(), null, reply?.error?.code ?: response.code()))
                    }

                    override fun onFailure(call: Call<BaseProtocol<JsonElement>>, t: Throwable) {
                        // A transport failure, such as no connection, carries the fixed code 5001
                        // and the exception's message.
                        result.postValue(Resource.error(t.message, null, 5001))
                    }
                })
            }

            override fun onFailure(tag: String?, code: Int, msg: String?) {
                super.onFailure(tag, code, msg)
                // A failed session lookup ends the request with the session's own code and
                // message, and no call is made.
                result.postValue(Resource.error(msg, null, code))
            }
        })
        return result
    }
}
