/*
 * Routes the server reply for a mark-name change into ModifyMarkNameCallback. isNotV5 sends the
 * change through PasswordChangeApi.modifyMarkName with the same callback. retry repeats the
 * fetchUserAccount call made by ModifyMarkNameRequest with this observer and returns true. success
 * passes empty strings, which the callback does not read.
 */
package net.cylavo.app.ui.nas.user

import app.data.repo.RemoteRepository
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.net.V5Observer
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.model.oneos.api.user.PasswordChangeApi
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/**
 * 修改备注名的V5回调
 */
internal class ModifyMarkNameObserver(
        private val request: ModifyMarkNameRequest,
        private val callback: ModifyMarkNameCallback,
        private val session: DeviceSession,
        tag: String
) : V5Observer<Any>(tag) {

    override fun isNotV5() {
        val api = PasswordChangeApi(session)
        api.setListener(callback)
        api.modifyMarkName(request.userName, request.markName)
    }

    override fun retry(): Boolean {
        RemoteRepository.getInstance().fetchUserAccount(session.deviceKey
                ?: "", session.host, LoginTokenUtil.getToken(), request.userName, request.markName, this)
        return true
    }

    override fun success(any: BaseProtocol<Any>) {
        callback.onSuccess("", "")
    }

    override fun fail(protocol: BaseProtocol<Any>) {
        // Without an error object, the failure reports code 0 and an empty message.
        callback.onFailure("", protocol.error?.code ?: 0, protocol.error?.msg ?: "")
    }

}
