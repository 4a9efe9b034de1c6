/*
 * Holds what a mark-name change needs. Once a device session arrives, it creates the callback and
 * observer and sends the change with fetchUserAccount. The fragment, LiveData, new mark name and
 * user name are read later by the callback and observer through these public fields.
 */
package net.cylavo.app.ui.nas.user

import androidx.lifecycle.MutableLiveData
import app.data.repo.RemoteRepository
import net.valnerel.common.internet.utils.LoginTokenUtil
import net.valnerel.nascommon.callback.BaseRequestCallback
import net.valnerel.nascommon.model.oneos.OneOSUser
import net.valnerel.nascommon.model.oneos.session.DeviceSession

/**
 * 修改备注名的请求回调
 */
internal class ModifyMarkNameRequest(
    val fragment: UserManageFragment,
    val userLiveData: MutableLiveData<OneOSUser>,
    val markName: String,
    val userName: String
) : BaseRequestCallback() {

    override fun onSuccess3(key: String, session: DeviceSession) {
        val callback = ModifyMarkNameCallback(this)
        val tag = session.deviceKey ?: ""
        val observer = ModifyMarkNameObserver(this, callback, session, tag)
        RemoteRepository.getInstance()
            .fetchUserAccount(session.deviceKey ?: "", session.host, LoginTokenUtil.getToken(), userName, markName, observer)
    }
}
