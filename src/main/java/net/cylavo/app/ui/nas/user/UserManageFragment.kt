/*
 * Loads the users of args.deviceid through UserManageViewModel and hands them to a
 * UserListPresenter that fills the adapter. A tap stores the user in DevManager's currentUser and
 * in selectedUser, and then opens UserDialog as a child fragment. The dialog reads back its parent
 * for the device id, maxSpace, the adapter and selectedUser, and passes them to the request and
 * listener objects that change the mark name or the quota or delete the user. The companion
 * functions give code outside this class access to the fragment's private state and actions.
 * currentUser must be set before the dialog is created, because onCreateDialog reads it with !!.
 */
package net.cylavo.app.ui.nas.user

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import libs.source.common.network.Status
import net.cylavo.app.repository.DeviceRepository
import net.cylavo.app.ui.function_ui.titlebar.TitleBar
import net.cylavo.app.ui.nas.BaseNavFragment
import net.cylavo.app.user.DevManager
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.DataItemLayout
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.SessionManager
import net.valnerel.nascommon.model.oneos.OneOSUser
import net.valnerel.nascommon.presenter.UserListPresenter
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.widget.LoadingManager

/**
 * The users of a NAS device: their names, mark names and quotas. A tap opens a user's details,
 * where the mark name and the quota are changed or the user is deleted (the device answers
 * admins only).
 */
class UserManageFragment : BaseNavFragment() {
    private val args: UserManageFragmentArgs by navArgs()
    private val viewModel: UserManageViewModel by createViewModelLazy(
        UserManageViewModel::class, ViewModelStoreOwnerProvider(FragmentSupplier(this))
    )

    /** The device whose users these are; its session carries every request. */
    var userId: String? = null
    /**
     * Created in initViews, so it is null before the view is set up.
     */
    private var presenter: UserListPresenter? = null
    /**
     * The open details dialog. It is cleared when that same dialog is dismissed, so getUserDialog
     * returns null afterwards.
     */
    private var userDialog: UserDialog? = null
    /**
     * The tapped user. The details dialog observes it, and the mark name and quota helpers receive
     * it.
     */
    private val selectedUser = MutableLiveData<OneOSUser>()
    private val adapter = object : BaseQuickAdapter<OneOSUser, BaseViewHolder>(R.layout.item_user_manage) {
        override fun convert(helper: BaseViewHolder, item: OneOSUser) {
            helper.setText(R.id.tv_user_name, item.name)
            helper.setText(R.id.tvMark, item.markName ?: "")
            // A space of 0 shows as unlimited. Any other value is cut down to whole GB, so 1.5 GB
            // shows "1 GB" and anything under 1 GB shows "0 GB".
            helper.setText(R.id.tv_user_space, if (item.space == 0L)
                helper.itemView.context.getString(R.string.unlimited) else spaceText(item.space))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_user_manage

    override fun getTopView(): View? = view?.findViewById<TitleBar>(R.id.title_bar)

    override fun initViews(rootView: View) {
        userId = args.deviceid
        val titleBar = rootView.findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitleText(R.string.title_user_management)
        // Goes back in the navigation stack, or closes the activity when there is nothing to go
        // back to.
        titleBar.setBackListener { if (!findNavController().popBackStack()) requireActivity().finish() }
        setTipsBar(rootView.findViewById<TipsBar>(R.id.tipsBar))
        presenter = UserListPresenter(adapter)
        adapter.setOnItemClickListener { _, _, position ->
            DevManager.getInstance().currentUser = adapter.getItem(position)
            selectedUser.value = adapter.getItem(position)
            // The row position goes into the arguments so that dismissing the dialog can refresh
            // that row.
            userDialog = UserDialog().apply { arguments = Bundle().apply { putInt("position", position) } }
            userDialog!!.show(childFragmentManager, "user")
        }
        rootView.findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { loadUsers() }
        loadUsers()
    }

    private fun loadUsers() {
        // With no device id nothing is requested.
        viewModel.loadUsers(userId ?: return).observe(viewLifecycleOwner) {
            // The spinner is turned off on every status. A LOADING status changes nothing else.
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
            if (it.status == Status.SUCCESS) {
                presenter?.showUsers(it.data.orEmpty())
            } else if (it.status == Status.ERROR) {
                ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code))
            }
        }
    }

    /** A user's details: name, mark name and quota, and what can be done to them. */
    class UserDialog : DialogFragment() {
        /**
         * The dialog is shown through childFragmentManager, so its parent is this fragment type;
         * any other parent makes the cast fail.
         */
        private val owner get() = requireParentFragment() as UserManageFragment

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val fragment = owner
            val user = DevManager.getInstance().currentUser!!
            val position = requireArguments().getInt("position")
            val content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_user_detail, null)
            // The observer lives as long as the dialog and updates the name, mark and quota fields
            // and the adapter row at position.
            fragment.selectedUser.observe(this, UserInfoObserver(
                content.findViewById<DataItemLayout>(R.id.tvUserName), user,
                content.findViewById<DataItemLayout>(R.id.des_dil_mark_name),
                content.findViewById<DataItemLayout>(R.id.nmg_des_dil_space), fragment.adapter, position
            ))
            content.findViewById<View>(R.id.setting_ail_remark).setOnClickListener {
                // The editor starts with the current mark name, and the new one is trimmed before
                // it is sent.
                val edit = EditText(requireContext()).apply { setText(user.markName) }
                AlertDialog.Builder(requireContext()).setTitle(R.string.mark_name).setView(edit)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm) { _, _ ->
                        SessionManager.getInstance().getLoginSession(fragment.userId!!,
                            ModifyMarkNameRequest(fragment, fragment.selectedUser, edit.text.toString().trim(), user.name))
                    }.show()
            }
            // The quota dialog is built again on each tap, from the fragment's current maxSpace
            // and selectedUser.
            content.findViewById<View>(R.id.device_mng_des_btn_space).setOnClickListener { showSpaceDialog(fragment) }
            content.findViewById<View>(R.id.btn_delete).setOnClickListener {
                DialogUtils.showConfirmDialog(requireContext(), R.string.delete_user, R.string.warning_delete_user,
                    R.string.confirm, R.string.cancel) { _, yes ->
                    if (yes) SessionManager.getInstance().getLoginSession(fragment.userId!!,
                        DeleteUserRequest(fragment, user, null))
                }
            }
            // The dialog has no buttons of its own; all its actions sit in the content.
            return AlertDialog.Builder(requireContext()).setTitle(R.string.user_details).setView(content).create()
        }

        private fun showSpaceDialog(fragment: UserManageFragment) {
            val content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_user_space, null)
            val dialog = AlertDialog.Builder(requireContext()).setTitle(R.string.modify_user_space).setView(content).create()
            val unlimited = content.findViewById<Switch>(R.id.switch_unlimited)
            val edit = content.findViewById<EditText>(R.id.et_content)
            val hint = content.findViewById<TextView>(R.id.tv_tips)
            hint.text = getString(R.string.tips_modify_user_space, fragment.viewModel.maxSpace)
            // The switch listener is given the editor and the hint, so it can change them when
            // unlimited is turned on or off.
            unlimited.setOnCheckedChangeListener(UnlimitedSwitchCheckListener(edit, hint))
            content.findViewById<View>(R.id.positive).setOnClickListener(SpaceConfirmClickListener(
                fragment, unlimited, edit, fragment.viewModel.maxSpace, fragment.selectedUser, dialog))
            content.findViewById<View>(R.id.negative).setOnClickListener(DialogDismissClickListener(dialog))
            dialog.show()
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // The field is cleared only if it still points to this dialog, so a newer dialog is
            // not lost.
            if (owner.userDialog === this) owner.userDialog = null
            // DismissRefresher gets the adapter and the saved row position, so that row can be
            // redrawn after the user was changed.
            DismissRefresher(owner.adapter, requireArguments().getInt("position")).onDismiss(dialog)
        }
    }

    companion object {
        /** "5 GB" for a quota of 5 GB in bytes; a quota of 0 is unlimited. */
        private fun spaceText(space: Long) = "${space shr 30} GB"

        /**
         * Needs the fragment to be attached, because it reads requireActivity.
         */
        fun showProgress(fragment: UserManageFragment, msgRes: Int) =
            LoadingManager.getInstance().showTextLoading(fragment.requireActivity(), msgRes)

        fun hideProgress(fragment: UserManageFragment) = LoadingManager.getInstance().dismiss()

        fun getUserListPresenter(fragment: UserManageFragment): UserListPresenter? = fragment.presenter

        fun refreshUserList(fragment: UserManageFragment) = fragment.loadUsers()

        fun getUserDialog(fragment: UserManageFragment): DialogFragment? = fragment.userDialog

        fun getViewModel(fragment: UserManageFragment): UserManageViewModel = fragment.viewModel

        /** Takes a user known to the account server off the device, once the device has deleted it. */
        fun deleteRemoteUser(fragment: UserManageFragment, remoteId: String) {
            // Observed with the fragment as lifecycle owner. Progress is hidden on any result.
            // Only success shows the toast, closes the details and reloads the users; a failure
            // leaves the dialog open.
            DeviceRepository().unbindDevice(remoteId, fragment.userId, null).observe(fragment) { done ->
                hideProgress(fragment)
                if (done) {
                    ToastUtils.showToast(R.string.delete_user_succeed)
                    getUserDialog(fragment)?.dismiss()
                    refreshUserList(fragment)
                }
            }
        }
    }
}
