package net.cylavo.app.remote.dynamic

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import java.net.URLConnection
import libs.source.common.network.LiveResource
import net.cylavo.app.data.model.Base
import net.cylavo.app.data.model.dynamic.AboutMessage
import net.cylavo.app.data.model.dynamic.DynamicCommentDetail
import net.cylavo.app.data.model.dynamic.DynamicDetail
import net.cylavo.app.data.model.dynamic.DynamicLikeDetail
import net.cylavo.app.data.model.dynamic.DynamicList
import net.cylavo.app.data.model.dynamic.Login
import net.cylavo.app.data.model.dynamic.RelatedList
import net.cylavo.app.api.MomentUploadApi
import net.cylavo.app.http.RetrofitProvider
import net.cylavo.app.service.AppConfig
import net.valnerel.cmapi.CMAPI
import net.valnerel.common.vo.Dynamic
import net.valnerel.common.vo.DynamicComment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import net.cylavo.app.api.DynamicApi as DynamicService

/**
 * The requests to the moments server of a circle's main device. Each call names the device (its
 * id, under which the server's token is kept in [RetrofitProvider]) and the device's address in
 * the circle; the server answers on [AppConfig.serverPort]. A circle without a main device has no
 * address, and its calls fail with [NOT_SUPPORT] without a request.
 */
class DynamicApi {

    private val service: DynamicService
        get() = RetrofitProvider.lazyInstance.getRetrofit().create(DynamicService::class.java)

    private fun site(host: String) = "$host:${AppConfig.serverPort()}"

    private fun token(deviceId: String) = RetrofitProvider.lazyInstance.getToken(deviceId) ?: ""

    private fun json(value: JSONObject): RequestBody =
        value.toString().toRequestBody("application/json".toMediaType())

    private fun ids(vararg ids: Long) = JSONObject().put("ids", JSONArray(ids.toList()))

    private fun <T> observe(host: String, call: () -> Observable<T>): Observable<T> =
        if (TextUtils.isEmpty(host)) Observable.error(IOException(NOT_SUPPORT)) else call()

    private fun <T> live(host: String, call: () -> LiveData<LiveResource<T>>): LiveData<LiveResource<T>> =
        if (TextUtils.isEmpty(host)) MutableLiveData(LiveResource(-1, null, NOT_SUPPORT)) else call()

    /** Logs the current account in to the server at host; the reply carries the token. */
    fun login(host: String): LiveData<LiveResource<Login>> = live(host) {
        service.loginLive(site(host), json(loginBody()))
    }

    /** The same login, run on the calling thread. */
    fun loginNow(host: String): Call<Login> = service.loginCall(site(host), json(loginBody()))

    private fun loginBody(): JSONObject {
        val info = CMAPI.getInstance().baseInfo
        return JSONObject().put("uid", info?.userId ?: "").put("username", info?.account ?: "")
            .put("ticket", info?.ticket ?: "")
    }

    /** The moment momentId as the server has it now (an empty list once it is deleted). */
    fun fetchDynamicList(deviceId: String, host: String, momentId: Long) = live(host) {
        service.getMomentListLive(site(host), deviceId, token(deviceId), json(ids(momentId)))
    }

    /** A page of at most pageSize moments created before lastTime (seconds), newest first. */
    fun fetchDynamicListPaged(deviceId: String, host: String, lastTime: Long, pageSize: Int) = live(host) {
        service.getDynamicList(site(host), deviceId, token(deviceId), lastTime.toString(), 0, pageSize)
    }

    fun syncDynamicList(deviceId: String, host: String, momentId: Long): Observable<DynamicList> =
        observe(host) { service.getMomentList(site(host), deviceId, token(deviceId), json(ids(momentId))) }

    fun reportMomentIds(deviceId: String, host: String, momentIds: JSONArray): Observable<DynamicList> =
        observe(host) {
            service.getMomentListLegacy(site(host), deviceId, token(deviceId), json(JSONObject().put("ids", momentIds)))
        }

    /** The request for a media file by its stored name; the caller reads and closes the body. */
    fun createCall(deviceId: String, host: String, fileName: String): Call<ResponseBody> =
        service.getFile(site(host), deviceId, token(deviceId), fileName)

    fun fetchRelatedList(deviceId: String, host: String): LiveData<LiveResource<RelatedList>> = live(host) {
        service.getAboutInfo(site(host), deviceId, token(deviceId))
    }

    /** The user's notices; del 1 also clears them. */
    fun fetchAboutMessages(deviceId: String, host: String, del: Int): LiveData<LiveResource<AboutMessage>> =
        live(host) { service.getAboutMessage(site(host), deviceId, token(deviceId), del) }

    fun likeMoment(deviceId: String, host: String, momentId: Long): Observable<DynamicLikeDetail> =
        observe(host) {
            service.likeDynamic(site(host), deviceId, token(deviceId), json(JSONObject().put("momentID", momentId)))
        }

    fun unlikeDynamic(deviceId: String, host: String, momentId: Long): Observable<Base> =
        observe(host) {
            service.unlikeDynamic(site(host), deviceId, token(deviceId), json(JSONObject().put("momentID", momentId)))
        }

    fun sendComment(deviceId: String, host: String, comment: DynamicComment): Observable<DynamicCommentDetail> =
        observe(host) {
            val body = JSONObject().put("momentID", comment.momentID).put("content", comment.content)
                .put("targetUID", comment.targetUID).put("targetUserName", comment.targetUserName)
            service.commentDynamic(site(host), deviceId, token(deviceId), json(body))
        }

    /** Deletes the server's comment commentId. */
    fun requestBase(host: String, deviceId: String, commentId: Long): LiveData<LiveResource<Base>> =
        live(host) { service.deleteComment(site(host), deviceId, token(deviceId), commentId) }

    /** Deletes the server's moment momentId. */
    fun joinCircle(deviceId: String, host: String, momentId: Long): Observable<Base> =
        observe(host) { service.deleteMoment(site(host), deviceId, token(deviceId), momentId) }

    /**
     * Publishes a moment written on this phone: its text and location, and its media files in
     * their order. The request is identified by the moment's local id, which the upload progress
     * reports.
     */
    fun fetchDynamicDetail(deviceId: String, host: String, dynamic: Dynamic): Observable<DynamicDetail> =
        observe(host) {
            val text = "text/plain".toMediaType()
            val fields = HashMap<String?, RequestBody?>()
            fields["content"] = (dynamic.content ?: "").toRequestBody(text)
            dynamic.location?.let { fields["location"] = it.toRequestBody(text) }
            val parts = dynamic.mediasPO.sortedBy { it.index ?: 0 }
                .mapNotNull { media -> media.localPath?.let { File(it) }?.takeIf { it.isFile } }
                .map { file ->
                    val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
                    MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(type.toMediaType()))
                }
            RetrofitProvider.lazyInstance.getAuthRetrofit().create(MomentUploadApi::class.java)
                .uploadMoment(site(host), deviceId, token(deviceId), dynamic.autoIncreaseId.toString(), fields, parts)
        }

    companion object {
        /** The failure of a call in a circle whose main device serves no moments. */
        const val NOT_SUPPORT = "the_circle_not_support_dynamic"
    }
}
