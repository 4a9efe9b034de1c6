/*
 * Forwards the server reply for a space change to SpaceModifyCallback, and the UserSpace payload
 * on success is not read. isNotV5 sends the change through PasswordChangeApi.modifySpace with the
 * same callback. retry repeats the fetchUserSpace call from SpaceModifyRequest with this observer
 * and returns true.
 */
package net.cylavo.app.ui.nas.user

import app.data.repo.RemoteRepository
import io.obnolia.repo.data.model.BaseProtocol
import io.obnolia.repo.data.model.UserSpace
import io.obnolia.repo.net.V5Observer
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.model.oneos.api.user.PasswordChangeApi
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/**
 * 修改用户空间的V5回调
 */
internal class SpaceModifyObserver(
        private val request: SpaceModifyRequest,
        private val callback: SpaceModifyCallback,
        private val session: DeviceSession,
        tag: String
) : V5Observer<UserSpace>(tag) {

    override fun isNotV5() {
        val api = PasswordChangeApi(session)
        api.setListener(callback)
        // The user name is passed as is here, possibly null, while retry and SpaceModifyRequest
        // fall back to an empty string.
        api.modifySpace(request.listener.userLiveData.value?.name, request.newSpace)
    }

    override fun retry(): Boolean {
        RemoteRepository.getInstance().fetchUserSpace(session.deviceKey
                ?: "", session.host, LoginTokenUtil.getToken(), request.listener.userLiveData.value?.name
                ?: "", request.newSpace, this)
        return true
    }

    override fun success(any: BaseProtocol<UserSpace>) {
        callback.onSuccess("", "")
    }

    override fun fail(protocol: BaseProtocol<UserSpace>) {
        callback.onFailure("", protocol.error?.code ?: 0, protocol.error?.msg ?: "")
    }

}
