package text.data.remote

import io.obnolia.repo.api.ApiService
import io.obnolia.repo.data.model.BaseProtocol
import io.reactivex.Observable
import net.valnerel.nascommon.SessionManager

/**
 * The group requests of a NAS device (POST /group): [udid] names the device, [token] is the
 * device session (which TokenInterceptor sends with every request marked add-session) and [key]
 * the account token. The device is reached at the address of its session.
 */
class GroupRemote(private val service: ApiService) {
    private fun post(udid: String, key: String, method: String, vararg params: Pair<String, Any?>): Observable<BaseProtocol<Any>> {
        val host = SessionManager.getInstance().getLoginSession(udid)?.host ?: udid
        return service.manageGroup(udid, host, key,
            mapOf("method" to method, "params" to params.filter { it.second != null }.toMap()))
    }

    /** Runs [action] (add_group_user, remove_user, set_user_markname, permission) on members. */
    fun editGroup(
        udid: String, token: String, key: String, gid: Long, action: String, users: List<String>?,
        username: String? = null, perm: Int? = null, mark: String? = null
    ) = post(udid, key, action, "gid" to gid, "users" to users, "username" to username, "perm" to perm, "mark" to mark)

    /** The user names of the device, {"device_user": [...]}. */
    fun getDeviceUsers(udid: String, token: String, key: String) = post(udid, key, "device_users")

    fun getNotices(udid: String, token: String, key: String, gid: Long) = post(udid, key, "notices", "gid" to gid)

    fun getGroupUsers(udid: String, token: String, key: String, gid: Long) = post(udid, key, "users", "gid" to gid)

    fun getGroups(udid: String, token: String, key: String) = post(udid, key, "list")

    /** Runs [action] (leave, delete, transfer, rename, ...) on the group, with its [note]. */
    fun groupAction(udid: String, token: String, key: String, gid: Long, action: String, note: String?) =
        post(udid, key, action, "gid" to gid, "note" to note)
}
