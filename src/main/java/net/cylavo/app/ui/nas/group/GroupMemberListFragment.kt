/*
 * Shows a group's members using GroupViewModel, which is shared with the parent fragment.
 * initViews sets up the title bar, the list and the add button, then calls loadMembers; a pull to
 * refresh calls loadMembers again. Tapping a member opens its detail page with the member and the
 * device id. The add button opens the add-member screen for this device and group, with 1 as the
 * third argument.
 */
package net.cylavo.app.ui.nas.group

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.obnolia.mobile.R
import libs.source.common.network.Status
import net.cylavo.app.ui.function_ui.titlebar.TitleBar
import net.cylavo.app.ui.nas.BaseNavFragment
import net.cylavo.app.ui.nas.group.adapter.GroupUserAdapter
import net.cylavo.app.view.TipsBar

/**
 * A group's members, the admin marked: a member opens its page, and the group's admin adds
 * members with the button.
 */
class GroupMemberListFragment : BaseNavFragment() {
    /**
     * Scoped to the parent fragment, so the group screens hosted by that parent share this one
     * instance.
     */
    private val viewModel: GroupViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val navArgs: GroupAnnouncementArgs by navArgs()
    /**
     * Holds the LiveData of the latest load, so the next load can remove the observers of the
     * previous one.
     */
    private var membersLiveData: LiveData<*>? = null
    private val adapter = GroupUserAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_group_o_s_announcement_list

    override fun getTopView(): View? = view?.findViewById<TitleBar>(R.id.title_bar)

    override fun initViews(rootView: View) {
        val titleBar = rootView.findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitleText(R.string.members_mng)
        titleBar.setBackListener { findNavController().popBackStack() }
        setTipsBar(rootView.findViewById<TipsBar>(R.id.tipsBar))
        rootView.findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            // The member's page reads the device from its "deviceid" argument.
            findNavController().navigate(R.id.action_groupMemberListFragment_to_groupSpaceUserDetailFragment,
                GroupUserDetailFragmentArgs(adapter.getItem(position)).toBundle().apply { putString("deviceid", navArgs.deviceid) })
        }
        val add = rootView.findViewById<View>(R.id.add_folder_btn)
        // Visibility is only ever set to visible here, for the group's admin; for anyone else the
        // button keeps the layout's setting.
        if (viewModel.isGroupAdmin(navArgs.deviceid, navArgs.groupId)) add.visibility = View.VISIBLE
        add.setOnClickListener {
            findNavController().navigate(R.id.action_groupMemberListFragment_to_groupOSAddMemberFragment,
                AddMemberArgs(navArgs.deviceid, navArgs.groupId, 1).toBundle())
        }
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { loadMembers() }
        loadMembers()
    }

    private fun loadMembers() {
        val liveData = viewModel.getGroupUsers(navArgs.deviceid, navArgs.groupId)
        // Removing the old observers before observing the new LiveData stops a late reply to an
        // earlier load from replacing the list or clearing the spinner again.
        membersLiveData?.removeObservers(viewLifecycleOwner)
        membersLiveData = liveData
        liveData.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            if (it.status == Status.SUCCESS) adapter.setNewData(it.data)
            else if (it.status == Status.ERROR) viewModel.showError(it.code)
        }
    }
}
