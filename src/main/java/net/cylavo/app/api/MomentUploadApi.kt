/*
 * Retrofit interface that uploads a new moment as one multipart POST. It combines named text parts
 * from a map with prebuilt file parts and returns the created DynamicDetail as an RxJava
 * Observable.
 */
package net.cylavo.app.api

import io.reactivex.Observable

import net.cylavo.app.data.model.dynamic.DynamicDetail

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * Title:MomentUploadApi
 *
 */
interface MomentUploadApi {

  @Multipart
  @POST("/api/v1/moment")
  @Headers(
      "add-dynamic-authorization:true",
      "add-dynamic-upload-listener:true",
      "Connection:keep-alive"
  )
  /**
   * Each map key becomes a part name. Retrofit rejects a null key or value in the map, though the
   * types allow them. Null header values and a null part list are left out of the request.
   */
  fun uploadMoment(
      @Header("domain") host: String?,
      @Header("device_id") devicesId: String?,
      @Header("token") token: String?,
      @Header("identification") identification: String?,
      @PartMap body: Map<String?, @JvmSuppressWildcards RequestBody?>,
      @Part parts:List<MultipartBody.Part>?
  ):Observable<DynamicDetail>
}
