/*
 * Wraps each user or brief request in a method-named body and hands it to an ApiService method.
 * Most calls build the body with jsonBody; the sysinfo and devmark calls use mapBody. Several
 * calls share one service method and differ only in the method name: updateUserInfo carries
 * update, mark and delete, and getUserSpace carries space and getspace. The session login is the
 * only call made as a blocking request inside Observable.fromCallable, so it runs on whatever
 * scheduler subscribes to it.
 */
package app.data.remote.api

import io.obnolia.repo.api.ApiService
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.Brief
import io.obnolia.repo.data.model.BriefTimeStamp
import io.obnolia.repo.data.model.DataDevMark
import io.obnolia.repo.data.model.DataSysInfoItem
import io.obnolia.repo.data.model.User
import io.obnolia.repo.data.model.UserSpace
import io.obnolia.repo.data.model.Users
import io.obnolia.repo.files.data.FileSourceType
import io.reactivex.Observable
import org.json.JSONObject

/**
 * Users of a NAS device (POST /user) and its brief (POST /briefintro). Every call takes the
 * device id, the device's address and the account token, in that order.
 */
class UserApi(private val service: ApiService) {

    /** Sets the quota of [username] to [space] bytes. */
    fun fetchUserSpace(devId: String, host: String, token: String, username: String, space: Long): Observable<BaseProtocol<UserSpace>> =
        service.getUserSpace(devId, host, token, jsonBody("space", JSONObject().put("username", username).put("space", space)))

    /**
     * The owner goes under the key "for", and bg, avatar and text are put with putOpt, so only the
     * non-null ones are sent. For example, type 1, owner "device", text 5 and the others null give
     * params with only type, for and text.
     */
    fun fetchBrief(devId: String, host: String, token: String, type: Int, owner: String, bg: Long?, avatar: Long?, text: Long?): Observable<BaseProtocol<Brief>> =
        service.getBrief(devId, host, token, jsonBody("get", JSONObject().put("type", type).put("for", owner)
            .putOpt("bg", bg).putOpt("avatar", avatar).putOpt("text", text)))

    /**
     * Shares updateUserInfo with the mark and delete calls; only the method name tells them apart.
     */
    fun updateUserInfo(devId: String, host: String, token: String, username: String, info: String): Observable<BaseProtocol<Any>> =
        service.updateUserInfo(devId, host, token, jsonBody("update", JSONObject().put("username", username).put("info", info)))

    /** Gives [username] the mark (remark) name [mark]. */
    fun fetchUserAccount(devId: String, host: String, token: String, username: String, mark: String): Observable<BaseProtocol<Any>> =
        service.updateUserInfo(devId, host, token, jsonBody("mark", JSONObject().put("username", username).put("mark", mark)))

    /**
     * Sends the "attributes" method to the file service, taking the space code from [source]'s
     * value and always sending groupid.
     */
    fun fetchFileItem(devId: String, host: String, token: String, path: String, source: FileSourceType, groupId: Int): Observable<BaseProtocol<Any>> =
        service.updateFileInfo(devId, host, token, jsonBody("attributes", JSONObject().put("path", path)
            .put("share_path_type", source.value).put("groupid", groupId)))

    /** Saves a brief: [type] 1 is its text, [owner] "device" or "cycle", [data] the content. */
    fun fetchBriefTimeStamp(devId: String, host: String, token: String, type: Int, owner: String, data: String): Observable<BaseProtocol<BriefTimeStamp>> =
        service.getBriefTimeStamp(devId, host, token, jsonBody("set", JSONObject().put("type", type).put("for", owner).put("data", data)))

    /**
     * Takes no params, so the body is {"method":"list","params":{}}.
     */
    fun fetchUser(devId: String, host: String, token: String): Observable<BaseProtocol<Users>> =
        service.listUsers(devId, host, token, jsonBody("list"))

    fun fetchUserProfile(devId: String, host: String, token: String, username: String): Observable<BaseProtocol<User>> =
        service.getUser(devId, host, token, jsonBody("get", JSONObject().put("username", username)))

    /**
     * Reads the quota with "getspace"; the "space" method of fetchUserSpace sets it.
     */
    fun fetchUserQuota(devId: String, host: String, token: String, username: String): Observable<BaseProtocol<UserSpace>> =
        service.getUserSpace(devId, host, token, jsonBody("getspace", JSONObject().put("username", username)))

    /** Deletes the user [username] from the device. */
    fun fetchUserToken(devId: String, host: String, token: String, username: String): Observable<BaseProtocol<Any>> =
        service.updateUserInfo(devId, host, token, jsonBody("delete", JSONObject().put("username", username)))

    /** Opens a device session for the account token [token] at the device address [host]. */
    fun fetchUserSession(devId: String, host: String, token: String): Observable<BaseProtocol<Any>> =
        Observable.fromCallable {
            // execute() blocks the subscribing thread until the reply arrives, and anything it
            // throws reaches the subscriber as onError through fromCallable. Only host and the
            // login body go to loginSession.
            val reply = service.loginSession(host, jsonBody("login", JSONObject().put("token", token))).execute().body()
            // A reply with no body becomes result false with a null error and null data, rather
            // than an error.
            BaseProtocol<Any>(reply?.result ?: false, reply?.error, reply?.data)
        }

    /**
     * mapBody puts key and page into the params, while addSession goes to getSysInfo beside the
     * body, not inside it.
     */
    fun fetchSysInfo(devId: String, host: String, token: String, addSession: Boolean, key: String, page: Int): Observable<BaseProtocol<DataSysInfoItem>> =
        service.getSysInfo(devId, host, token, addSession, mapBody("sysinfo", "key" to key, "page" to page))

    /**
     * With no pairs, mapBody gives the params as an empty map.
     */
    fun fetchDeviceMark(devId: String, host: String, token: String): Observable<BaseProtocol<DataDevMark>> =
        service.getDevMark(devId, host, token, mapBody("devmark"))
}
