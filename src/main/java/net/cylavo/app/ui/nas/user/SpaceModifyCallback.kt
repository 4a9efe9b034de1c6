/*
 * Shows the outcome of a space change. On success, writes the new quota into the user held in the
 * LiveData and posts it again, so observers see the in-place change.
 */
package net.cylavo.app.ui.nas.user

import io.obnolia.mobile.R
import net.valnerel.nascommon.error.ErrorMessages
import net.valnerel.nascommon.model.oneos.api.user.PasswordChangeApi
import net.valnerel.nascommon.utils.ToastUtils

/**
 * 修改用户空间的回调
 */
internal class SpaceModifyCallback(
        private val request: SpaceModifyRequest
) : PasswordChangeApi.PasswordChangeListener {

    override fun onStart(key: String) {}

    override fun onFailure(key: String, code: Int, message: String) {
        ToastUtils.showToast(ErrorMessages.getMessage(code, message))
    }

    override fun onSuccess(key: String, value: String) {
        ToastUtils.showToast(R.string.modify_succeed)
        request.listener.userLiveData.value?.let {
            // A value of 0 or less stores maxSpace instead. The result is scaled by
            // 1024*1024*1024, so 5 becomes 5368709120.
            it.space = (if (request.newSpace <= 0) request.listener.maxSpace else request.newSpace) * 1024 * 1024 * 1024
        }
        request.listener.userLiveData.postValue(request.listener.userLiveData.value)
    }

}
