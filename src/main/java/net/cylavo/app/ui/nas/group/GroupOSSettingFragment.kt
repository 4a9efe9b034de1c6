/*
 * Builds one group's settings page from GroupViewModel, which is shared with the parent fragment.
 * initViews reads the group name and the admin flag once, and that flag decides whether the name
 * can be edited and whether the bottom button deletes the group or leaves it. Notices and members
 * open sibling screens with the same device and group ids. Each change (rename, delete, leave)
 * returns a LiveData observed on the view lifecycle: success updates the name or pops back, and an
 * error code goes to viewModel.showError.
 */
package net.cylavo.app.ui.nas.group

import android.view.View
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
 * A group's page: its name (which its admin changes), the way to its notices and members, and
 * leaving it (a member) or deleting it (its admin).
 */
class GroupOSSettingFragment : BaseNavFragment() {
    private val viewModel: GroupViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val navArgs: GroupAnnouncementArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.fragment_group_o_s_setting

    override fun getTopView(): View? = view?.findViewById<TitleBar>(R.id.title_bar)

    override fun initViews(rootView: View) {
        val titleBar = rootView.findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitleText(R.string.group)
        titleBar.setBackListener { findNavController().popBackStack() }
        setTipsBar(rootView.findViewById<TipsBar>(R.id.tipsBar))
        val name = rootView.findViewById<TextView>(R.id.group_name_tv)
        name.text = viewModel.getGroupName(navArgs.deviceid, navArgs.groupId)
        rootView.findViewById<View>(R.id.group_announcement_tv).setOnClickListener {
            findNavController().navigate(R.id.action_groupOSSettingFragment_to_groupOSAnnouncementListFragment,
                GroupAnnouncementArgs(navArgs.deviceid, navArgs.groupId).toBundle())
        }
        rootView.findViewById<View>(R.id.setting_group_member).setOnClickListener {
            findNavController().navigate(R.id.action_groupOSSettingFragment_to_groupMemberListFragment,
                GroupAnnouncementArgs(navArgs.deviceid, navArgs.groupId).toBundle())
        }
        // Read once when the view is built, so the labels and click handlers keep the role the
        // user had at that moment.
        val admin = viewModel.isGroupAdmin(navArgs.deviceid, navArgs.groupId)
        // The admin renames the group with a tap on its name.
        if (admin) name.setOnClickListener {
            DialogHelper.showEditDialog(requireContext(), getString(R.string.rename), name.text.toString(), "",
                getString(R.string.confirm), { _, content, dialog, _ ->
                    dialog.dismiss()
                    // The dialog closes before the request is sent. The name on screen changes to
                    // the typed text only after SUCCESS, so a failed rename leaves the old name
                    // showing.
                    viewModel.renameGroup(navArgs.deviceid, navArgs.groupId, content).observe(viewLifecycleOwner) {
                        if (it.status == Status.SUCCESS) name.text = content
                        else if (it.status == Status.ERROR) viewModel.showError(it.code)
                    }
                }, getString(R.string.cancel), null)
        }
        val quit = rootView.findViewById<TextView>(R.id.group_negative)
        // The label and the action below are both chosen by the same flag, so the admin sees
        // delete and any other member sees leave.
        quit.setText(if (admin) R.string.delete_group else R.string.leave_group)
        quit.setOnClickListener {
            DialogUtils.showConfirmDialog(requireContext(), 0, if (admin) R.string.delete_group else R.string.leave_group,
                R.string.confirm, R.string.cancel) { _, yes ->
                if (!yes) return@showConfirmDialog
                val result = if (admin) viewModel.deleteGroup(navArgs.deviceid, navArgs.groupId)
                else viewModel.leaveGroup(navArgs.deviceid, navArgs.groupId)
                result.observe(viewLifecycleOwner) {
                    // On success the page pops back to the previous screen; on error it stays and
                    // the code is shown.
                    if (it.status == Status.SUCCESS) findNavController().popBackStack()
                    else if (it.status == Status.ERROR) viewModel.showError(it.code)
                }
            }
        }
    }
}
