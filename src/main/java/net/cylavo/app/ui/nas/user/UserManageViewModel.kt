/*
 * Loads a device's user list and, beside it, the device's storage size in GB. loadUsers first
 * stores the device model in shareUserData, then asks SessionManager for a login session. Once a
 * session arrives, it starts two separate requests with the session's key, host and token: one
 * sets maxSpace, the other fills an internal LiveData with users. The returned LiveData turns
 * those users into OneOSUser rows. A session failure posts an error there instead.
 */
package net.cylavo.app.ui.nas.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.data.repo.RemoteRepository
import io.obnolia.repo.data.model.Users
import io.obnolia.repo.net.V5ObserverImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import libs.source.common.network.Resource
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.DeviceModel
import net.valnerel.nascommon.model.oneos.OneOSUser
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/** The users of a device, and its storage size, which bounds their quotas. */
class UserManageViewModel : ViewModel() {
    /** The managed device; its mark name follows a change of the current user's mark name. */
    val shareUserData = MutableLiveData<DeviceModel?>()

    /** The largest quota a user can be given, in GB: the device's storage. */
    var maxSpace: Long = 0

    /**
     * The returned LiveData exists before any request answers, so callers can observe it at once.
     * The disk request and the user request run side by side, so maxSpace may still be 0 when the
     * first user list arrives.
     */
    fun loadUsers(devId: String): LiveData<Resource<List<OneOSUser>>> {
        shareUserData.value = SessionManager.getInstance().getDeviceModel(devId)
        val users = MutableLiveData<Resource<Users>>()
        SessionManager.getInstance().getLoginSession(devId, object : BaseRequestCallback(false) {
            override fun onSuccess3(key: String, session: DeviceSession) {
                val repo = RemoteRepository.getInstance()
                // total is shifted right by 30 bits, which divides it by 2^30: 536870912000 bytes
                // gives 500. A missing total gives 0. An error is ignored and leaves maxSpace as
                // it was.
                repo.getDiskStatus(session.deviceKey, session.host, LoginTokenUtil.getToken())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ maxSpace = (it.data?.total ?: 0) shr 30 }, {})
                repo.fetchUser(session.deviceKey, session.host, LoginTokenUtil.getToken(), V5ObserverImpl(devId, users))
            }

            override fun onFailure(key: String, code: Int, msg: String?) {
                // postValue lets the error reach observers from whatever thread this callback runs
                // on.
                users.postValue(Resource.error(msg, null, code))
            }
        })
        // Each result keeps its status, message and code. A null username becomes "", and the last
        // argument is always false. When data or users is null, the mapped list is null too.
        return users.map { result ->
            Resource(result.status, result.data?.users?.map { OneOSUser(it.username ?: "", it.mark, it.space, false) },
                result.message, result.code)
        }
    }
}
