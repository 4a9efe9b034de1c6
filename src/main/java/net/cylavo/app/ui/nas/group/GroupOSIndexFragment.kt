/*
 * Shows the groups of one device as a sectioned list and lets the user open a group, change its
 * settings, create a group or go to transfers. observeGroups asks the parent-scoped view model for
 * a LiveData of groups and observes it. Each successful result goes through showGroupItems, which
 * inserts section titles and hands a flat list to the adapter. Errors lead to either a
 * leave-screen dialog or a toast. The list is fetched again on pull-to-refresh and when the
 * fragment resumes after a pause.
 */
package net.cylavo.app.ui.nas.group

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.FloatDecoration
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import kotlinx.android.synthetic.main.fragment_group_o_s_index.*
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.BaseTipsFragment
import net.cylavo.app.ui.nas.group.adapter.GroupListAdapter
import net.cylavo.app.ui.nas.group.data.GroupItem
import net.cylavo.app.ui.nas.group.data.TitleItem
import net.cylavo.app.ui.nas.group.list.GroupSpaceNasFileActivity
import net.cylavo.app.ui.nas.transfer.TransferActivity
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.utils.DialogUtils
import org.prirarel.libwidget.ClickDebounceUtil
import org.prirarel.libwidget.FabAnimUtil
import org.prirarel.libwidget.FabScrollListener

class GroupOSIndexFragment : BaseTipsFragment() {
    /**
     * Holds the deviceid that is passed on to the settings and create destinations and to the
     * transfer screen.
     */
    private val args: IndexFragmentArgs by navArgs()
    /**
     * The LiveData currently being observed, kept so that the next fetch can drop its observers
     * and a stale request cannot overwrite the list.
     */
    private var groupsLiveData: LiveData<*>? = null
    /**
     * Scoped to the parent fragment, so siblings under the same parent share this instance;
     * requireParentFragment throws if there is no parent.
     */
    private val viewModel: GroupViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })
    /**
     * Set in onPause and cleared in onResume, so groups are refetched only when returning from a
     * pause and not on the first resume.
     */
    private var paused: Boolean = false
    /**
     * Rows are either TitleItem or GroupItem; each listener reads the row through this adapter's
     * getItem and ignores title rows.
     */
    private val adapter: GroupListAdapter by lazy {
        GroupListAdapter().apply {
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int,
                ) {
                    val groupItem = getItem(position)
                    if (groupItem is GroupItem) {
                        // Only enabled groups open their file space, with the device id and group
                        // id; context?.also skips the launch once the fragment is detached.
                        if (groupItem.isEnable)
                            context?.also { GroupSpaceNasFileActivity.LAUNCHER.start(it, getDeviceId2()!!, groupItem.id) }
                        else
                            ToastUtils.showToast(R.string.not_joined_the_group)
                    }
                }
            }
            // Returning true consumes the long press for a group; title rows return false, so the
            // event is left to other handlers.
            onItemLongClickListener = object : BaseQuickAdapter.OnItemLongClickListener {
                override fun onItemLongClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int,
                ): Boolean {
                    val groupItem = getItem(position)
                    if (groupItem is GroupItem) {
                        findNavController().navigate(
                            R.id.action_groupOSIndexFragment_to_groupOSSettingFragment,
                            GroupAnnouncementArgs(
                                args.deviceid, groupItem.id
                            ).toBundle()
                        )
                        return true
                    }
                    return false
                }
            }
            // A child view click leads to the same settings destination as a long press.
            onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int,
                ) {
                    val groupItem = getItem(position)
                    if (groupItem is GroupItem) {
                        findNavController().navigate(
                            R.id.action_groupOSIndexFragment_to_groupOSSettingFragment,
                            GroupAnnouncementArgs(
                                args.deviceid, groupItem.id
                            ).toBundle()
                        )
                    }
                }
            }
        }
    }

    private val floatDecoration = FloatDecoration(1)

    private var dialog: Dialog? = null

    /**
     * The input is assumed sorted by kind, since each title is added only once, the first time its
     * kind appears. With input [admin A, other C, notJoined D, admin E], the result is [Mine, A,
     * Friend, C, NotJoined, D, E], so E lands under the not-joined title. isAdmin is tested first,
     * so an admin is always filed as mine.
     */
    private fun showGroupItems(listJoinGroupResult: List<net.valnerel.nascommon.db.objboxkt.GroupItem>?) {
        val groupItemList: MutableList<MultiItemEntity> = ArrayList()
        if (listJoinGroupResult != null) {
            // a section title goes before the first group of each kind
            var hasMine = false
            var hasOtherGroup = false
            var hasNotJoined = false
            for (item in listJoinGroupResult) {
                if (item.isAdmin) {
                    if (!hasMine) {
                        groupItemList.add(TitleItem(getString(R.string.mine)))
                        hasMine = true
                    }
                } else if (item.isNotJoined) {
                    if (!hasNotJoined) {
                        groupItemList.add(TitleItem(getString(R.string.group_not_joined)))
                        hasNotJoined = true
                    }
                } else {
                    if (!hasOtherGroup) {
                        groupItemList.add(TitleItem(getString(R.string.friend_device)))
                        hasOtherGroup = true
                    }
                }
                groupItemList.add(GroupItem.from(item))
            }
        }

        // Both a null input and an empty input end here; the empty view is set before setNewData
        // so that the adapter can show it for the empty list.
        if (groupItemList.isEmpty()) {
            val empty = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_empty_textview, null)
            val emptyView: TextView = empty.findViewById(R.id.txt_empty)
            emptyView.setText(R.string.not_joined_the_group)
            adapter.emptyView = (empty)
        }
        adapter.setNewData(groupItemList)
    }


    /**
     * Hides only a visible fab and shows only a fab that is not visible, so a scroll does not
     * restart an animation already in progress; fab?.let skips both when the view is gone.
     */
    private val fabScrollListener = object : FabScrollListener() {
        override fun onHide() {
            if (fab != null && fab.visibility == View.VISIBLE) {
                fab?.let { FabAnimUtil.hide(it) }
            }
        }

        override fun onShow() {
            if (fab == null || fab.visibility != View.VISIBLE) {
                fab?.let { FabAnimUtil.show(it) }
            }
        }
    }

    override fun getTopView(): View? {
        return titleBar
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_o_s_index
    }

    private fun initRecyclerView() {
        // A pull starts a new fetch; the spinner is cleared by the observer on the next emission,
        // whatever its status.
        swipe_refresh_layout
            .setOnRefreshListener {
                observeGroups()
            }
        observeGroups()
        recycle_view.setAdapter(adapter)
    }

    private fun initTitleBar() {
        titleBar.setBackListener { v: View? ->
            findNavController().popBackStack()
        }
        setTipsBar(tipsBar)
        // Hands the device id to the transfer screen as the "deviceid" extra.
        titleBar.addRightIcon(R.drawable.icon_cloud_transfer_24dp) { v ->
            val view = v.context
            val intent: Intent = Intent(view, TransferActivity::class.java)
            intent.putExtra("deviceid", args.deviceid)
            startActivity(intent)
        }
    }

    private fun observeGroups() {
        // With no device id, nothing is fetched. If getGroupList returns null, the previous
        // LiveData stays observed.
        val deviceId = getDeviceId2()
        if (deviceId != null) {
            viewModel.getGroupList(deviceId)?.also { result ->
                groupsLiveData?.removeObservers(this)
                groupsLiveData = result
                result.observe(this) {
                    swipe_refresh_layout.isRefreshing = false
                    if (it?.status == Status.SUCCESS) {
                        showGroupItems(it.data)

                    } else if (it?.status == Status.ERROR) {
                        // A null code does not match the case below, so it falls to the toast
                        // branch.
                        when (it.code?.toInt()) {
                            // no permission: ask the user to leave this screen
                            -40098 -> {
                                // Waits until the fragment is resumed, so the dialog is not shown
                                // over a paused screen.
                                lifecycleScope.launchWhenResumed {
                                    // Shows only one dialog at a time; once a dialog is dismissed,
                                    // isShowing is false and a later error can show a new one.
                                    if (dialog != null && dialog?.isShowing != false) return@launchWhenResumed
                                    dialog =
                                        DialogUtils.showNotifyDialog(requireContext(), 0, R.string.ec_no_permission,
                                            R.string.confirm, object : DialogUtils.ConfirmListener {
                                                override fun onClick(
                                                    dialog: DialogInterface?, isCheck: Boolean,
                                                ) {
                                                    if (isCheck) {
                                                        // The inclusive pop removes this fragment itself
                                                        // from the back stack, and only when the confirm
                                                        // callback reports isCheck.
                                                        findNavController().popBackStack(
                                                            R.id.groupOSIndexFragment,
                                                            true,
                                                        )
                                                    }
                                                }
                                            })
                                }
                            }

                            else -> ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code))
                        }
                    }
                }
            }
        }
    }

    override fun initViews(view: View) {
        initTitleBar()
        recycle_view.addOnScrollListener(fabScrollListener)
        recycle_view.addItemDecoration(floatDecoration)
        initRecyclerView()
        val fabButton = fab
        fabButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // ignore clicks repeated within 800 ms
                val currentTimeMillis = System.currentTimeMillis()
                // Example: last click at 500 and a new click at 1000 gives a gap of 500, so the
                // click is ignored and not recorded; a click at 1400 gives 900 > 800, so it
                // navigates and records 1400. Checkable views skip this check.
                if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(fabButton) > 800L || fabButton is Checkable) {
                    ClickDebounceUtil.setLastClickTime(fabButton, currentTimeMillis)
                    findNavController().navigate(
                        R.id.action_groupOSIndexFragment_to_groupOSCreateFragment,
                        IndexFragmentArgs(args.deviceid).toBundle())
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Write permission from the shared view model decides whether the create button is shown.
        viewModel.canWrite.observe(this) {
            fab.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun onPause() {
        // Marks the pause before super.onPause so that onResume knows to reload.
        paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Refetches first and then clears the flag, so the following resumes skip the reload until
        // the next pause.
        if (paused) {
            observeGroups()
            paused = false
        }
    }


}
