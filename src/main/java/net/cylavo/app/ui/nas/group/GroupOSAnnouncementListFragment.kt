/*
 * Shows a group's notices in one list under a title header and lets group admins open the publish
 * screen. initViews wires the title bar, tips bar, pull-to-refresh and floating button, then calls
 * loadAnnouncements, which observes the view model's notice LiveData. Each SUCCESS emission goes
 * to showAnnouncements, which puts the concatenated adapter on the RecyclerView and replaces the
 * list data, while ERROR shows a toast. Loading uses deviceId2 from the base class, but the group
 * name, the admin check and the publish arguments use the device id from the navigation arguments.
 */
package net.cylavo.app.ui.nas.group

import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.obnolia.repo.api.ErrorMessages
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.R
import net.cylavo.app.ui.function_ui.titlebar.TitleBar
import net.cylavo.app.ui.nas.BaseNavFragment
import net.cylavo.app.ui.nas.group.adapter.AnnouncementListAdapter
import net.cylavo.app.ui.nas.group.adapter.TitleAdapter
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.TipsBar
import net.valnerel.nascommon.db.objboxkt.GroupNotice
import org.prirarel.libwidget.lastClickTime

class GroupOSAnnouncementListFragment : BaseNavFragment() {
    /**
     * Scoped to the parent fragment, so this screen shares one GroupViewModel instance with the
     * other children of that parent.
     */
    private val viewModel: GroupViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val navArgs: GroupAnnouncementArgs by navArgs()
    /**
     * Keeps the LiveData currently being observed so the next load can detach its observers first;
     * star-typed because only removeObservers is called on it.
     */
    private var noticesLiveData: LiveData<*>? = null

    private val headerAdapter by lazy { TitleAdapter() }

    /**
     * Header adapter first, then the notices, so the title row sits above the list in a single
     * RecyclerView.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            headerAdapter, announcementAdapter
        )
    }
    private val announcementAdapter: AnnouncementListAdapter by lazy {
        AnnouncementListAdapter().apply {
            // Only GroupNotice items navigate; the clicked notice travels to the detail screen
            // inside GroupNoticeDetailArgs.
            setOnItemClickListener { adapter, view, position ->
                when (val element = adapter.getItem(position)) {
                    is GroupNotice -> {
                        findNavController().navigate(
                            R.id.action_groupOSAnnouncementListFragment_to_groupAnnouncementDetailFragment,
                            GroupNoticeDetailArgs(element).toBundle()
                        )
                    }
                }
            }

            // Child-view clicks are consumed and do nothing.
            setOnItemChildClickListener { _, _, _ -> }
        }
    }

    private fun getGroupId(): Long {
        return navArgs.groupId
    }

    /**
     * Null and empty results both install a freshly inflated empty view before the data is set;
     * the adapter is reassigned to the RecyclerView on every call.
     */
    private fun showAnnouncements(groupAnnouncementListResult: List<GroupNotice>?) {
        if (groupAnnouncementListResult.isNullOrEmpty()) {
            val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_view, null)
            announcementAdapter.setEmptyView(emptyView)
        }
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = concatAdapter
        announcementAdapter.setNewData(groupAnnouncementListResult)
    }

    private fun loadAnnouncements() {
        // Without a device id nothing loads, and a swipe refresh keeps spinning because the
        // observer that clears it is never attached.
        val deviceId = deviceId2 ?: return
        // Each call replaces the observer registered by the previous call with one on the returned
        // LiveData. A null return skips observing.
        val liveData = viewModel.getGroupNotices(deviceId, getGroupId())
        noticesLiveData?.removeObservers(this)
        noticesLiveData = liveData
        liveData
            ?.observe(
                this,
                Observer<Resource<List<GroupNotice>>> {
                    // The spinner is cleared on every emission, including ones whose status is
                    // neither SUCCESS nor ERROR.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                        .isRefreshing = false
                    if (it.status == Status.SUCCESS) {
                        showAnnouncements(it.data)
                    } else if (it.status == Status.ERROR) {
                        ToastUtils.showToast(
                            ErrorMessages.getErrorMessage(
                                it.code
                            )
                        )
                    }
                })
    }

    override fun initViews(view: View) {
        requireView().findViewById<TitleBar>(R.id.title_bar)
            .setBackListener { findNavController().popBackStack() }
        setTipsBar(requireView().findViewById<TipsBar>(R.id.tipsBar))
        loadAnnouncements()

        // The button keeps its layout default visibility unless canAddFolder reports the user as a
        // group admin.
        if (canAddFolder()) {
            requireView().findViewById<FloatingActionButton>(R.id.add_folder_btn).visibility = View.VISIBLE
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener {
                loadAnnouncements()
            }
        val addFolderBtn = requireView().findViewById<FloatingActionButton>(R.id.add_folder_btn)
        addFolderBtn.setOnClickListener {
            // Ignore repeated taps within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is stored on the button itself, so the 800 ms window holds across
            // separate invocations of this listener.
            if (currentTimeMillis - addFolderBtn.lastClickTime > 800L || addFolderBtn is Checkable) {
                addFolderBtn.lastClickTime = currentTimeMillis
                //发布公告
                findNavController().navigate(
                    R.id.action_groupOSAnnouncementListFragment_to_groupPublishAnnouncementFragment,
                    GroupAnnouncementArgs(navArgs.deviceid, navArgs.groupId).toBundle()
                )
            }
        }
        // The header title is read once at init; pull-to-refresh only reloads the notices, not the
        // name.
        headerAdapter.setTitle(viewModel.getGroupName(
            navArgs.deviceid,
            navArgs.groupId
        ))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_o_s_announcement_list
    }


    private fun canAddFolder(): Boolean {
        return viewModel.isGroupAdmin(navArgs.deviceid, navArgs.groupId)
    }

    override fun getTopView(): View? {
        return view?.findViewById<TitleBar>(R.id.title_bar)
    }

}
