/*
 * Reacts to the outcome of a user deletion. Start shows a progress indicator, and failure shows a
 * toast and hides it. Success either tidies up the local user list and dialog or, for a remote
 * user with a remote id, hands on to UserManageFragment.deleteRemoteUser for a further step.
 */
package net.cylavo.app.ui.nas.user

import io.obnolia.mobile.R
import net.cylavo.app.R.id.swipe_refresh_layout
import net.cylavo.app.user.DevManager
import net.valnerel.nascommon.error.ErrorMessages
import net.valnerel.nascommon.model.oneos.api.user.PasswordChangeApi
import net.valnerel.nascommon.presenter.UserListPresenter
import net.valnerel.nascommon.utils.ToastUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * 删除用户的回调
 */
internal class DeleteUserCallback(
        private val request: DeleteUserRequest
) : PasswordChangeApi.PasswordChangeListener {
    override fun onStart(key: String) {
        UserManageFragment.showProgress(request.fragment, R.string.delete_user)
    }

    override fun onFailure(key: String, code: Int, message: String) {
        ToastUtils.showToast(ErrorMessages.getMessage(code, message))
        UserManageFragment.hideProgress(request.fragment)
    }

    override fun onSuccess(key: String, value: String) {
        val remoteId = request.remoteId
        // Local cleanup runs when there is no remote id or the user is not remote. Otherwise the
        // else branch gets remoteId smart-cast to a non-empty String.
        if (remoteId.isNullOrEmpty() || !request.user.isRemote) {
            DevManager.getInstance().currentUser = null
            val userListPresenter: UserListPresenter? = UserManageFragment.getUserListPresenter(request.fragment)
            userListPresenter?.onUserRemoved(request.user.name)
            ToastUtils.showToast(R.string.delete_user_succeed)
            // Turns on the pull-to-refresh spinner before refreshUserList, so the reload is
            // visible.
            request.fragment.view?.findViewById<SwipeRefreshLayout>(swipe_refresh_layout)?.isRefreshing = true
            UserManageFragment.refreshUserList(request.fragment)
            try {
                UserManageFragment.hideProgress(request.fragment)
                UserManageFragment.getUserDialog(request.fragment)?.let {
                    if (it.dialog?.isShowing == true) {
                        UserManageFragment.getUserDialog(request.fragment)?.dismiss()
                    }
                }
            } catch (e: Exception) {
            }
        } else {
            UserManageFragment.deleteRemoteUser(request.fragment, remoteId)
        }
    }
}
