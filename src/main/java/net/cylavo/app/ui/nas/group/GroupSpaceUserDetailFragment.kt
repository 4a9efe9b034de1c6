/*
 * Fills a member's page from the member in the arguments and reads the group's admin flag once
 * from the shared GroupViewModel; that flag gates every change on the page. Each change sends a
 * request whose LiveData is observed on the view lifecycle, and a failure shows its error code.
 * The mark name changes on screen only after success, and a removal pops back.
 */
package net.cylavo.app.ui.nas.group

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.obnolia.mobile.R
import libs.source.common.network.Status
import net.cylavo.app.ui.function_ui.titlebar.TitleBar
import net.cylavo.app.ui.nas.BaseNavFragment
import net.cylavo.app.util.DialogHelper
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.utils.DialogUtils

/**
 * A group member's page (arguments "data", the member, and "deviceid"): account, mark name and
 * what the member may do with the group's files. The group's admin changes these, hands the group
 * over on its own page and removes the member on another's.
 */
class GroupSpaceUserDetailFragment : BaseNavFragment() {
    private val viewModel: GroupViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val args: GroupUserDetailFragmentArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.fragment_group_space_user_detail

    override fun getTopView(): View? = view?.findViewById<TitleBar>(R.id.title_bar)

    override fun initViews(rootView: View) {
        // Both !! throw if the value is null, so the member and deviceId2 must be present before
        // the view is built.
        val user = args.data!!
        val devId = deviceId2!!
        val titleBar = rootView.findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitleText(R.string.member)
        titleBar.setBackListener { findNavController().popBackStack() }
        setTipsBar(rootView.findViewById<TipsBar>(R.id.tipsBar))
        val admin = viewModel.isGroupAdmin(devId, user.groupId)
        rootView.findViewById<TextView>(R.id.group_account).text = user.username
        val markName = rootView.findViewById<TextView>(R.id.tvMemberName)
        markName.text = user.mark
        rootView.findViewById<View>(R.id.llMemberName).setOnClickListener {
            // A non-admin can open the page, but the tap does nothing for them.
            if (!admin) return@setOnClickListener
            DialogHelper.showEditDialog(requireContext(), getString(R.string.mark_name), user.mark ?: "", "",
                getString(R.string.confirm), { _, content, dialog, _ ->
                    dialog.dismiss()
                    viewModel.setUserMarkName(devId, user.groupId, user, content).observe(viewLifecycleOwner) {
                        if (it.status == Status.SUCCESS) markName.text = content
                        else if (it.status == Status.ERROR) viewModel.showError(it.code)
                    }
                }, getString(R.string.cancel), null)
        }
        for ((id, bits) in listOf(R.id.group_allow_upload_of_group_files to PERM_UPLOAD,
                R.id.group_allow_management_of_group_files to PERM_MANAGE)) {
            val switch = rootView.findViewById<Switch>(id)
            // A switch is on only when every bit of its mask is set. With PERM_MANAGE = 464 and
            // perm = 80 (16 or 64), 80 and 464 is 80, not 464, so the manage switch shows off.
            switch.isChecked = user.perm and bits == bits
            // Disabled for non-admins and when the member shown is an admin, so an admin's own
            // rights are never edited here.
            switch.isEnabled = admin && !user.isAdmin
            // Only this switch's bits are set or cleared, and the rest of perm is kept. With perm
            // 512, turning manage on sends 512 or 464 = 976; turning upload off from 976 sends 976
            // and 512.inv() = 464.
            switch.setOnCheckedChangeListener { _, on ->
                viewModel.updateUserPermission(devId, user.groupId, user, if (on) user.perm or bits else user.perm and bits.inv())
                    .observe(viewLifecycleOwner) { if (it.status == Status.ERROR) viewModel.showError(it.code) }
            }
        }
        rootView.findViewById<View>(R.id.group_transfer_management_authority).let {
            // Shown only when an admin views an admin member. It opens the add-member screen with
            // 2 as the third argument, where the member list passes 1.
            it.visibility = if (admin && user.isAdmin) View.VISIBLE else View.GONE
            it.setOnClickListener {
                findNavController().navigate(R.id.action_groupSpaceUserDetailFragment_to_groupOSAddMemberFragment,
                    AddMemberArgs(devId, user.groupId, 2).toBundle())
            }
        }
        rootView.findViewById<View>(R.id.group_negative).let {
            // The reverse of the transfer row: an admin may remove any member who is not an admin.
            it.visibility = if (admin && !user.isAdmin) View.VISIBLE else View.GONE
            it.setOnClickListener {
                DialogUtils.showConfirmDialog(requireContext(), 0, R.string.remove, R.string.confirm, R.string.cancel) { _, yes ->
                    if (yes) viewModel.removeGroupUsers(devId, user.groupId, user).observe(viewLifecycleOwner) {
                        if (it.status == Status.SUCCESS) findNavController().popBackStack()
                        else if (it.status == Status.ERROR) viewModel.showError(it.code)
                    }
                }
            }
        }
    }

    companion object {
        /** Sharing files into the group: the bit GroupViewModel.isSharePermitted reads. */
        const val PERM_UPLOAD = 0x200

        /** Copying, deleting, renaming and moving the group's files (FileOptionsProvider's flags). */
        const val PERM_MANAGE = 16 or 64 or 128 or 256
    }
}
