package net.valnerel.nascommon.objectbox

import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.db.objecbox.UserInfo

/** The users that the app is logged in as on the NAS devices, as the devices gave them. */
object UserRepository {
    /** The user of the account [userId] on the device [devId], while a session is open there. */
    @JvmStatic
    fun getUserInfo(userId: String?, devId: String): UserInfo? {
        if (userId == null || userId != SessionManager.getInstance().userId) return null
        return SessionManager.getInstance().getLoginSession(devId)?.userInfo
    }
}
