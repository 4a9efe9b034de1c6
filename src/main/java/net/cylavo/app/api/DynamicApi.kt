/*
 * Retrofit interface for login and the moments feed: liking, commenting, deleting, listing, file
 * download and about messages. Return types mix Call, RxJava Observable and LiveData of
 * LiveResource, so the Retrofit instance needs a call adapter for each wrapper that callers use.
 * Every call puts the target site in a "domain" header. All calls except login also send device_id
 * and token headers, plus a fixed "add-dynamic-authorization" header that Retrofit passes on as it
 * stands.
 */
package net.cylavo.app.api

import androidx.lifecycle.LiveData

import io.reactivex.Observable

import libs.source.common.network.LiveResource

import net.cylavo.app.data.model.Base
import net.cylavo.app.data.model.dynamic.AboutMessage
import net.cylavo.app.data.model.dynamic.DynamicCommentDetail
import net.cylavo.app.data.model.dynamic.DynamicLikeDetail
import net.cylavo.app.data.model.dynamic.DynamicList
import net.cylavo.app.data.model.dynamic.Login
import net.cylavo.app.data.model.dynamic.RelatedList

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Title:DynamicApi
 *
 */
interface DynamicApi {

  /**
   * loginCall and loginLive post the same request to the same path. They differ only in whether
   * the caller runs a Call itself or observes LiveData.
   */
  @Headers("Content-Type:application/json")
  @POST("/login")
  fun loginCall(@Header("domain") site:String,@Body body:RequestBody): Call<Login>


  @Headers("Content-Type:application/json")
  @POST("/login")
  fun loginLive(@Header("domain") site:String,@Body body:RequestBody): LiveData<LiveResource<Login>>




  @Headers(
      "add-dynamic-authorization:true",
      "Content-Type:application/json"
  )
  @POST("/api/v1/like")
  fun likeDynamic(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Body body: RequestBody
  ):Observable<DynamicLikeDetail>

  @Headers(
      "add-dynamic-authorization:true",
      "Content-Type:application/json"
  )
  @POST("/api/v1/comment")
  fun commentDynamic(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Body body: RequestBody
  ):Observable<DynamicCommentDetail>





  @Headers(
      "add-dynamic-authorization:true",
      "Content-Type:application/json"
  )
  @POST("/api/v1/unlike")
  fun unlikeDynamic(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Body body: RequestBody
  ):Observable<Base>





  /**
   * The id replaces the path placeholder, so an id of 42 requests /api/v1/comment/42.
   */
  @DELETE("/api/v1/comment/{id}")
  @Headers(
      "add-dynamic-authorization:true",
      "Content-Type:application/json"
  )
  fun deleteComment(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Path("id") id: Long
  ): LiveData<LiveResource<Base>>

  /**
   * The raw ResponseBody is returned unparsed; the caller must read it and close it. fname is
   * URL-encoded into the query string.
   */
  @GET("/api/v1/file")
  @Headers("add-dynamic-authorization:true")
  fun getFile(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Query("fname") fname: String
  ): Call<ResponseBody>




  @Headers(
      "add-dynamic-authorization:true",
      "Content-Type:application/json"
  )
  /**
   * getMomentList, getMomentListLegacy and getMomentListLive all post to this path. The first two
   * declare the same signature and return type, and the third wraps the result in LiveData.
   */
  @POST("/api/v1/getmoment")
  fun getMomentList(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Body body: RequestBody
  ):Observable<DynamicList>

  /**
   * Kotlin default arguments apply only to callers that leave them out, but Retrofit always sends
   * every query. With lastTime "0", the request is
   * /api/v1/moments?lasttime=0&pageindex=0&pagesize=5.
   */
  @GET("/api/v1/moments")
  @Headers("add-dynamic-authorization:true")
  fun getDynamicList(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Query("lasttime") lastTime: String,
      @Query("pageindex") pageIndex: Int = 0,
      @Query("pagesize") pageSize: Int = 5
  ): LiveData<LiveResource<DynamicList>>

  /**
   * No query or body is sent, so the result depends only on the domain, device_id and token
   * headers.
   */
  @GET("/api/v1/aboutinfo")
  @Headers("add-dynamic-authorization:true")
  fun getAboutInfo(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String
  ): LiveData<LiveResource<RelatedList>>


  @POST("/api/v1/getmoment")
  @Headers("add-dynamic-authorization:true", "Content-Type:application/json")
  fun getMomentListLegacy(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Body jsonBody: RequestBody
  ):Observable<DynamicList>

  @POST("/api/v1/getmoment")
  @Headers("add-dynamic-authorization:true", "Content-Type:application/json")
  fun getMomentListLive(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Body jsonBody: RequestBody
  ): LiveData<LiveResource<DynamicList>>


  /**
   * del is sent as an integer query value; for example, 1 gives /api/v1/about?del=1.
   */
  @GET("/api/v1/about")
  @Headers("add-dynamic-authorization:true")
  fun getAboutMessage(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Query("del") del: Int
  ): LiveData<LiveResource<AboutMessage>>





  /**
   * Unlike deleteComment, this returns an Observable, so callers subscribe to it instead of
   * observing LiveData.
   */
  @DELETE("/api/v1/moment/{id}")
  @Headers("add-dynamic-authorization:true", "Content-Type:application/json")
  fun deleteMoment(
      @Header("domain") site: String,
      @Header("device_id") deviceId: String,
      @Header("token") token: String,
      @Path("id") id: Long,
  ): Observable<Base>






}
