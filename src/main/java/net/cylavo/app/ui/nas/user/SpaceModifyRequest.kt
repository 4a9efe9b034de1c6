/*
 * Starts the space change once a login session is available, building the callback and observer
 * around it.
 */
package net.cylavo.app.ui.nas.user

import app.data.repo.RemoteRepository
import net.valnerel.nascommon.utils.InputMethodUtils
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/**
 * 修改用户空间的请求回调
 */
internal class SpaceModifyRequest(
        val listener: SpaceConfirmClickListener,
        val newSpace: Long
) : BaseRequestCallback() {
    override fun onSuccess3(key: String, session: DeviceSession) {
        val callback = SpaceModifyCallback(this)
        val tag = session.deviceKey ?: ""
        val observer = SpaceModifyObserver(this, callback, session, tag)
        // The name comes from the user in the LiveData, or is an empty string when there is none.
        RemoteRepository.getInstance().fetchUserSpace(session.deviceKey
                ?: "", session.host, LoginTokenUtil.getToken(), listener.userLiveData.value?.name
                ?: "", newSpace, observer)
        // The keyboard and dialog are closed right after the request is sent, before any reply
        // arrives.
        InputMethodUtils.hideSoftInput(listener.fragment.requireContext(), listener.editText)
        listener.dialog.dismiss()
    }

}
