/*
 * Applies a mark-name change to the app's state once the server accepts it, and shows a toast with
 * the error on failure. onStart does nothing, so no progress indicator is shown.
 */
package net.cylavo.app.ui.nas.user

import io.obnolia.mobile.R
import net.valnerel.nascommon.error.ErrorMessages
import net.valnerel.nascommon.model.oneos.api.user.PasswordChangeApi
import net.valnerel.nascommon.utils.ToastUtils

/**
 * 修改备注名的回调
 */
internal class ModifyMarkNameCallback(
    private val request: ModifyMarkNameRequest
) : PasswordChangeApi.PasswordChangeListener {
    override fun onStart(key: String) {}

    override fun onFailure(key: String, code: Int, message: String) {
        ToastUtils.showToast(ErrorMessages.getMessage(false, code, message))
    }

    override fun onSuccess(key: String, value: String) {
        // 更新LiveData中的user对象
        request.userLiveData.value?.markName = request.markName
        // 更新ViewModel中的ShareUser对象
        UserManageFragment.getViewModel(request.fragment).shareUserData.value?.let { shareUser ->
            shareUser.devMarkName = request.markName
        }
        // The user was changed in place, so posting the same object again is what notifies the
        // LiveData observers.
        request.userLiveData.postValue(request.userLiveData.value)
        ToastUtils.showToast(R.string.modify_succeed)
    }
}
