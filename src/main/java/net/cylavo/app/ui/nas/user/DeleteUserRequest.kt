/*
 * Once a device session is available, builds the deletion callback and observer and starts the
 * token request that begins the deletion. The observer's tag is the session's device key, or an
 * empty string.
 */
package net.cylavo.app.ui.nas.user

import app.data.repo.RemoteRepository
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.OneOSUser
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/**
 * 删除用户的请求回调
 */
internal class DeleteUserRequest(
        val fragment: UserManageFragment,
        val user: OneOSUser,
        val remoteId: String?
) : BaseRequestCallback() {

    override fun onSuccess3(key: String, session: DeviceSession) {
        val callback = DeleteUserCallback(this)
        val tag = session.deviceKey ?: ""
        val observer = DeleteUserObserver(this, callback, session, tag)
        // fragment.userId must be non-null here, or the !! throws.
        RemoteRepository.getInstance()
                .fetchUserToken(fragment.userId!!, session.host, LoginTokenUtil.getToken(), user.name
                        ?: "", observer)
    }

}
