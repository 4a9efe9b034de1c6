/*
 * Lets the user pick users of a NAS device and either hand over management of a group or add them
 * to it, as chosen by the bit flags in the navigation arguments. loadUsers fills a shared adapter
 * from GroupViewModel, and the title bar's confirm button later reads that adapter's selection and
 * sends it back through the same view model. A successful request pops the back stack, and with
 * flag 4 it first opens the group space. Every error status is handed to viewModel.showError with
 * its code.
 */
package net.cylavo.app.ui.nas.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.obnolia.mobile.R
import net.cylavo.app.ui.function_ui.titlebar.TitleBar
import net.cylavo.app.ui.nas.BaseNasFragment
import net.cylavo.app.ui.nas.group.adapter.DeviceUsersAdapter
import net.cylavo.app.ui.nas.group.list.GroupSpaceNasFileActivity
import net.valnerel.nascommon.SessionManager
import net.cylavo.app.util.ToastUtils
import libs.source.common.network.Status

class GroupOSAddMemberFragment : BaseNasFragment() {
    /**
     * Scoped to the parent fragment, so this screen and its parent share one GroupViewModel
     * instance.
     */
    private val viewModel: GroupViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val args: AddMemberArgs by navArgs()
    /**
     * Holds the list last observed in transfer mode, so a refresh can detach the fragment from it
     * before observing a new one.
     */
    private var usersLiveData: LiveData<*>? = null
    private val adapter: DeviceUsersAdapter by lazy {
        DeviceUsersAdapter()
    }

    override val deviceId: String
        get() = args.deviceId
    override fun getContentLayoutId(): Int = R.layout.fragment_group_o_s_add_member
    override fun getTitleBar(): View = requireView().findViewById<TitleBar>(R.id.titleBar)
    override fun initContent(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).setBackListener {
            findNavController().popBackStack()
        }
        // args.mode is a bit set: 2 = transfer management authority, 1 = add members,
        // 4 = open the group space after adding
        requireView().findViewById<TitleBar>(R.id.titleBar).setTitleText(if (args.mode and 2 != 0) R.string.transfer_management_authority else R.string.add_family_member)
        // Transfer is tested before add, so when bits 2 and 1 are both set only the transfer runs.
        // With neither bit set the button does nothing.
        requireView().findViewById<TitleBar>(R.id.titleBar).setRightButton(getString(R.string.confirm)) {
            if (args.mode and 2 != 0) {
                val selectedIds = adapter.getSelectedItems()
                if (selectedIds.isNullOrEmpty()) {
                    ToastUtils.showToast(R.string.pls_notify_select_one)
                    return@setRightButton
                }
                // Only the first selected entry is sent as the new manager, even if several are
                // selected.
                viewModel.transferGroup(args.deviceId, args.groupId, selectedIds[0])
                    .observe(this) {
                        if (it.status == Status.SUCCESS) {
                            navigateBack()
                        } else if (it.status == Status.ERROR) {
                            viewModel.showError(it.code)
                        }
                    }
            } else if (args.mode and 1 != 0) {
                val selectedIds = adapter.getSelectedItems()
                if (selectedIds.isNullOrEmpty()) {
                    ToastUtils.showToast(R.string.pls_notify_select_one)
                    return@setRightButton
                }
                // The selection list is spread into the vararg parameter, so all selected users go
                // out in one request.
                viewModel.addGroupUsers(args.deviceId, args.groupId, *selectedIds.toTypedArray())
                    .observe(this) {
                        if (it.status == Status.SUCCESS) {
                            // With mode 7, a successful add opens GroupSpaceNasFileActivity for
                            // this group and then leaves this screen.
                            if (args.mode and 4 != 0) {
                                GroupSpaceNasFileActivity.LAUNCHER.start(
                                    requireContext(),
                                    args.deviceId,
                                    args.groupId
                                )
                                navigateBack()
                            } else {
                                navigateBack()
                            }

                        } else if (it.status == Status.ERROR) {
                            viewModel.showError(it.code)
                        }
                    }
            }
        }
        // Runs once on setup; the swipe-to-refresh listener below repeats the same load.
        loadUsers()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener {
                loadUsers()
            }
        requireView().findViewById<RecyclerView>(R.id.recycle_view)
            .addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL))
    }

    private fun loadUsers() {
        if (args.mode and 2 != 0) {
            val liveData = viewModel.getGroupUsers(args.deviceId, args.groupId)
            usersLiveData?.removeObservers(this)
            usersLiveData = liveData
            // The safe call means a null result from getGroupUsers leaves nothing observed.
            liveData
                ?.observe(this) {
                    // The spinner is cleared on every emission, whatever its status.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    if (it.status == Status.SUCCESS) {
                        // The empty view is set when the list is null or has no entries;
                        // setNewData still runs after it.
                        if (it.data.isNullOrEmpty()) {
                            LayoutInflater.from(requireContext())
                                .inflate(R.layout.layout_empty_textview, null).also { view ->
                                    view.findViewById<TextView>(R.id.txt_empty)
                                        .setText(R.string.no_more_users_to_add)
                                    adapter.setEmptyView(view)
                                }
                        }
                        // The signed-in user is dropped and only usernames are kept, so the
                        // current user never appears as a transfer target. For example, users [me,
                        // B, C] become ["B", "C"].
                        adapter.setNewData(it.data?.filter { it.userId != SessionManager.getInstance().userId }
                            ?.map { it.username }
                            ?.apply {
                                returnUsers(this)
                            })
                        // Transfer mode passes true here and add mode passes false, so each mode
                        // sets the adapter's selection mode its own way.
                        adapter.setSelectionMode(true)
                        requireView().run {
                            // The adapter is attached again after each successful load; it is the
                            // same lazily built instance every time.
                            findViewById<RecyclerView>(R.id.recycle_view).adapter =
                                adapter
                        }
                    } else if (it.status == Status.ERROR) {
                        viewModel.showError(it.code)
                    }
                }
        } else if (args.mode and 1 != 0) {
            // Add mode shows the candidate list as it arrives, with no filtering, and does not
            // store the LiveData in usersLiveData.
            viewModel.getCandidateUsers(args.deviceId, args.groupId)
                .observe(this) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    if (it.status == Status.SUCCESS) {
                        if (it.data.isNullOrEmpty()) {
                            LayoutInflater.from(requireContext())
                                .inflate(R.layout.layout_empty_textview, null).also { view ->
                                    view.findViewById<TextView>(R.id.txt_empty)
                                        .setText(R.string.no_more_users_to_add)
                                    adapter.setEmptyView(view)
                                }
                        }
                        adapter.setNewData(it.data?.apply {
                            returnUsers(this)
                        })
                        adapter.setSelectionMode(false)
                        requireView().run {
                            findViewById<RecyclerView>(R.id.recycle_view).adapter =
                                adapter
                        }
                    } else if (it.status == Status.ERROR) {
                        viewModel.showError(it.code)
                    }
                }
        }

    }

    /** Leaves the screen for the one it was opened over. */
    private fun navigateBack() {
        findNavController().popBackStack()
    }

    /**
     * Returns its argument unchanged, so the apply blocks that call it leave the list as it was.
     */
    private fun returnUsers(dataList: List<String>): List<String> {
        return dataList
    }
}
