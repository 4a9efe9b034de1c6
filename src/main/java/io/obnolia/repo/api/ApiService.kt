/*
 * Retrofit interface for the device's HTTP API. Most calls POST JSON to a few shared paths such as
 * /user, /file, /service, /safebox and /group, and the body decides the operation. Results come
 * back wrapped in BaseProtocol, usually as RxJava Observables, and a few come back as Call for
 * synchronous or enqueued use. Most calls send device_id and nas_domain headers, and most also
 * send token. The static add-session header is sent as an ordinary header, because Retrofit gives
 * it no meaning. Paths start with "/", so they resolve from the host root and drop any path prefix
 * in the base URL.
 */
package io.obnolia.repo.api

import io.reactivex.Observable
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.Brief
import io.obnolia.repo.data.model.BriefTimeStamp
import io.obnolia.repo.data.model.CheckV5Version
import io.obnolia.repo.data.model.DLNAOptionResult
import io.obnolia.repo.data.model.DLNAPathResult
import io.obnolia.repo.data.model.DataDevMark
import io.obnolia.repo.data.model.DataDiskStatus
import io.obnolia.repo.data.model.DataSysInfoItem
import io.obnolia.repo.data.model.LanScanVisibleResult
import io.obnolia.repo.data.model.OptTagFileError
import io.obnolia.repo.data.model.SafeBoxCheckData
import io.obnolia.repo.data.model.SafeBoxStatus
import io.obnolia.repo.data.model.ServiceInfo
import io.obnolia.repo.data.model.ServiceItem
import io.obnolia.repo.data.model.User
import io.obnolia.repo.data.model.UserSpace
import io.obnolia.repo.data.model.Users
import io.obnolia.repo.data.model.VersionInfo
import net.valnerel.nascommon.model.DataSessionUser
import io.obnolia.repo.files.data.FileTag
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * Without this annotation, Kotlin would emit wildcard types such as Map<String, ? extends Object>
 * for the Map and List parameters in the Java signatures. Retrofit rejects wildcard types in
 * parameter types when it reads the interface by reflection. Because it is on the interface, it
 * already covers every method, including those that repeat it. Observable methods run only when
 * subscribed. Call methods run only on execute or enqueue, and each Call can run once unless
 * cloned.
 */
@JvmSuppressWildcards
interface ApiService {

    /**获取会话返回[DataSessionUser]*/
    @Headers("Content-Type:application/json")
    @POST("/user")
    fun loginSession(
        @Header("domain") domain: String,
        @Body body: RequestBody
    ): Call<BaseProtocol<DataSessionUser>>

    /**
     * Many methods share POST /user with the same headers. The server tells them apart only by the
     * JSON body, while Retrofit parses the reply into whatever type the chosen method declares,
     * here Users. Calling a method with a body meant for another /user operation still parses the
     * reply as that method's type. loginSession differs in sending only a domain header and no
     * add-session. getSysInfo takes add-session as a parameter, so each call sends "true" or
     * "false".
     */
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/user")
    fun listUsers(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Users>>

    /**磁盘状态*/
    @Headers("add-session:false", "Content-Type:application/json")
    @POST("/diskstatus")
    fun getDiskStatus(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<DataDiskStatus>>

    /**系统信息*/
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/briefintro")
    fun getBrief(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Brief>>


    /**@return [VersionInfo]
     * 系统版本信息*/
    @GET("/version")
    @Headers("add-session:false")
    fun getVersion(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String
    ): Observable<BaseProtocol<VersionInfo>>

    /**
     * Sends the same request as getVersion but returns a Call, so a caller can use execute() for a
     * blocking result or enqueue for a callback. Android forbids network calls on the main thread,
     * so execute() must run on a background thread. No Content-Type header is set because a GET
     * here carries no body.
     */
    @GET("/version")
    @Headers("add-session:false")
    fun getVersionCall(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String
    ): Call<BaseProtocol<VersionInfo>>

    /**
     * @return [BriefTimeStamp]
     * 系统信息
     **/
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/briefintro")
    fun getBriefTimeStamp(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<BriefTimeStamp>>

    /**
     * 用户管理
     * */
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/user")
    fun updateUserInfo(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Any>>

    /**
     *文件操作
     */
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/file")
    fun updateFile(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: Map<String, Any>
    ): Observable<BaseProtocol<Any>>

    /**服务*/
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/service")
    fun getServiceItems(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<List<ServiceItem>>>

    /**
     * 磁盘管理
     * */
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/disk")
    fun manageDisk(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Any>>

    /**获取文件标签*/
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/file")
    fun getFileTags(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: Map<String, Any>
    ): Observable<BaseProtocol<List<FileTag>>>


    /**标签修改*/
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/file")
    fun modifyFileTags(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: Map<String, Any>
    ): Observable<BaseProtocol<OptTagFileError>>

    /** 用户
     * */
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/user")
    fun getUser(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<User>>

    /**服务
     * */
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/service")
    fun getServiceStatus(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<List<ServiceInfo>>>

    /**DLNA目录查询*/
    @JvmSuppressWildcards
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/dlna")
    fun getDlnaPaths(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<List<DLNAPathResult>>>

    @JvmSuppressWildcards
    @Headers("add-session:false")
    @Multipart
    @POST("/proxy")
    fun uploadProxyParts(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @PartMap partMap: Map<String, RequestBody>
    ): Observable<BaseProtocol<Any>>


    /**
     * The Map body is serialized by Retrofit's configured converter. This Map parameter type is
     * one of the cases where wildcard suppression matters, and the reply is read as DataDevMark.
     */
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/user")
    fun getDevMark(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: Map<String, Any>
    ): Observable<BaseProtocol<DataDevMark>>

    /**DLNA选项*/
    @JvmSuppressWildcards
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/dlna")
    fun getDlnaOptions(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<DLNAOptionResult>>

    /**
     * Only nas_domain is sent, with no device_id or token, and the reply is read as a plain list
     * of integers. By contrast, checkVersionV5 uses the domain header like loginSession and
     * expects a CheckV5Version without the BaseProtocol wrapper.
     */
    @Headers("add-session:false", "Content-Type:application/json")
    @POST("/status")
    fun getStatusCodes(
        @Header("nas_domain") ip: String, @Body body: RequestBody
    ): Observable<BaseProtocol<List<Int>>>

    /**v5获取版本号*/
    @GET("/version")
    fun checkVersionV5(
        @Header("domain") domain: String
    ): Call<CheckV5Version>

    /**初始化磁盘*/
    @Headers("add-session:false", "Content-Type:application/json")
    @POST("/initdisk")
    fun initDisk(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Any>>


    /**
     * 用户空间[UserSpace]
     * */
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/user")
    fun getUserSpace(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<UserSpace>>

    //用户组管理
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/group")
    fun manageGroup(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: Map<String, Any>
    ): Observable<BaseProtocol<Any>>

    /**
     *局域网扫描 ,路径可见性
     */
    @JvmSuppressWildcards
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/samba")
    fun getLanScanVisible(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<LanScanVisibleResult>>

    /**
     *用户对应配置
     * */
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/user")
    fun updateUserSettings(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: Map<String, Any>
    ): Observable<BaseProtocol<Any>>

    /**
     * 系统所有配置项目
     * */
    @Headers("Content-Type:application/json")
    @POST("/user")
    fun getSysInfo(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Header("add-session") addSession: Boolean,
        @Body body: Map<String, Any>
    ): Observable<BaseProtocol<DataSysInfoItem>>

    /***
     *服务管理
     **/
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/service")
    fun updateService(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Any>>

    /**保险箱设置*/
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/safebox")
    fun updateSafeBox(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Any>>

    /**
     * 代理传输:上传,下载*/
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/proxy")
    fun proxyRequest(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Any>>


    /**文件*/
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/file")
    fun updateFileInfo(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Any>>

    /**保险箱查询*/
    @JvmSuppressWildcards
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/safebox")
    fun checkSafeBox(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<SafeBoxCheckData>>

    /**用户组*/
    @JvmSuppressWildcards
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/group")
    fun updateGroup(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Any>>

    /**更新系统设置*/
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/sys")
    fun updateSys(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String,
        @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<Any>>

    /**保险箱查询*/
    @JvmSuppressWildcards
    @Headers("add-session:true", "Content-Type:application/json")
    @POST("/safebox")
    fun getSafeBoxStatus(
        @Header("device_id") deviceId: String,
        @Header("nas_domain") ip: String, @Header("token") token: String,
        @Body body: RequestBody
    ): Observable<BaseProtocol<SafeBoxStatus>>

}
