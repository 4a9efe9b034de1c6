/*
 * Bridges the server reply for a user deletion to DeleteUserCallback. success and fail map onto
 * the callback's onSuccess and onFailure. isNotV5 runs the deletion through PasswordChangeApi on
 * the same session with the same callback. retry repeats the token request made by
 * DeleteUserRequest, using this observer.
 */
package net.cylavo.app.ui.nas.user

import app.data.repo.RemoteRepository
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.net.V5Observer
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.model.oneos.api.user.PasswordChangeApi
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/**
 * 删除用户的V5回调
 */
internal class DeleteUserObserver(
        private val request: DeleteUserRequest,
        private val callback: DeleteUserCallback,
        private val session: DeviceSession,
        tag: String
) : V5Observer<Any>(tag) {

    override fun isNotV5() {
        val api = PasswordChangeApi(session)
        api.setListener(callback)
        val name = request.user.name
        api.deleteUser(name)
    }

    override fun retry(): Boolean {
        RemoteRepository.getInstance().fetchUserToken(request.fragment.userId!!, session.host, LoginTokenUtil.getToken(), request.user.name
                ?: "", this)
        return true
    }

    override fun success(any: BaseProtocol<Any>) {
        callback.onSuccess("", "delete")
    }

    override fun fail(protocol: BaseProtocol<Any>) {
        // A missing error object gives code 0 and an empty message.
        callback.onFailure("", protocol.error?.code ?: 0, protocol.error?.msg ?: "")
    }

}
