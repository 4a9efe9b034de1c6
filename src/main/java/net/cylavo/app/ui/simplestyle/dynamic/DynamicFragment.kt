package net.cylavo.app.ui.simplestyle.dynamic

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.db.NetworkRepository
import io.obnolia.mobile.R
import libs.source.common.network.Resource
import libs.source.common.network.Status
import net.cylavo.app.data.model.dynamic.AboutMessage
import net.cylavo.app.home.fragment.BaseFragment
import net.cylavo.app.ui.simplestyle.dynamic.publish.PublishDynamicActivity
import net.cylavo.app.user.LoginManager
import net.cylavo.app.util.PurchaseGuard
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.view.TipsBar
import net.cylavo.app.view.dynamicRefresh.DynamicSwipeRefreshLayout

/**
 * The moments tab: the feed that the circle's main device serves, newest first, pulled down to
 * refresh and up for older pages, with the user's unread notices and the way to publish. While
 * the main device cannot serve it, the reason shows instead; a purchase it waits for is offered
 * on a tap.
 */
class DynamicFragment : BaseFragment() {
    private val viewModel: DynamicViewModel by viewModels()

    override fun getTipsBar(): TipsBar? = view?.findViewById(R.id.tipsBar)

    override fun getTitleBar(): View? = view?.findViewById(R.id.flToolbar)

    override fun getLayoutId(): Int = R.layout.fragment_dynamic_simplestyle

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.menu_dynamic_simplestyle)
        toolbar.setOnMenuItemClickListener {
            // An offline main device takes the moment once it is back.
            if (viewModel.isAvailable()) startActivity(Intent(requireContext(), PublishDynamicActivity::class.java))
            true
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = DynamicAdapter(viewModel, recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        val swipe = view.findViewById<DynamicSwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
        swipe.setOnRefreshListener {
            viewModel.loadDynamics(true) { started ->
                swipe.isRefreshing = started
                null
            }
        }
        swipe.onLoadListener = object : DynamicSwipeRefreshLayout.OnLoadListener {
            override fun onLoad() = viewModel.loadMore()
        }
        val status = view.findViewById<TextView>(R.id.tvStatus)
        status.setOnClickListener {
            viewModel.currentDevice?.let { device ->
                PurchaseGuard.checkDeviceFlow(requireActivity(), childFragmentManager, device, null)
            }
        }
        val notices = view.findViewById<TextView>(R.id.btnNewMessage)
        notices.setOnClickListener { viewModel.setReplyTrigger() }

        viewModel.network.observe(viewLifecycleOwner) {
            viewModel.refreshOwnership()
            viewModel.updateDeviceInfo()
        }
        viewModel.status.distinctUntilChanged().observe(viewLifecycleOwner) {
            showStatus(status, it)
            if (it == DeviceStatus.NOMARL) viewModel.loadDynamics(false)
        }
        // A login only marks the feed as the user's: the first page is asked for once it is in,
        // also when one was asked for while it was on its way (and refused for want of its token).
        viewModel.loginState.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) viewModel.loadDynamics(true)
            else if (it.status == Status.ERROR) {
                swipe.isRefreshing = false
                ToastUtils.showToast(R.string.en_server_cant_connected)
            }
        }
        viewModel.dynamicList.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS || it.status == Status.ERROR) {
                swipe.isRefreshing = false
                viewModel.setLoading(false)
            }
            if (viewModel.isLoadFailed()) ToastUtils.showToast(R.string.load_failed)
            if (it.status == Status.SUCCESS) {
                // The store's window keeps the rows it found when it opened: it opens again on the page.
                viewModel.setRequestSize()
                viewModel.setLoadToEnd((it.data?.data?.size ?: 0) < viewModel.pageSize)
            }
        }
        viewModel.dynamics.observe(viewLifecycleOwner) { adapter.submit(it) }
        viewModel.loading.observe(viewLifecycleOwner) { swipe.isLoading = it == true }
        viewModel.loadToEnd.observe(viewLifecycleOwner) { swipe.loadEnable = it == false }
        viewModel.noticeMessages.observe(viewLifecycleOwner) { countNotices(it) }
        viewModel.replyMessages.observe(viewLifecycleOwner) { countNotices(it) }
        viewModel.unreadCount.observe(viewLifecycleOwner) {
            notices.isVisible = it > 0
            notices.text = getString(R.string.dynamic_new_notices, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The circle's main device is one of the account's bound networks' fields.
        if (LoginManager.getInstance().isLoggedIn) NetworkRepository.requestBindNets()
        // What was written while away (a moment being published) joins the window.
        viewModel.setRequestSize()
    }

    private fun countNotices(notices: Resource<AboutMessage>) {
        if (notices.status == Status.SUCCESS) viewModel.setUnreadCount(notices.data?.data?.count ?: 0)
    }

    private fun showStatus(view: TextView, status: DeviceStatus) {
        val text = when (status) {
            DeviceStatus.NONE, DeviceStatus.NOMARL -> 0
            DeviceStatus.DEVICE_OFFLINE -> R.string.ec_device_offline
            DeviceStatus.WITHOUT_DEVICE_SERVER -> R.string.set_main_en_server_hint
            DeviceStatus.NOT_SUPPORT_DYNAMIC -> R.string.dynamic_not_support
            DeviceStatus.WITHOUT_NETWORK -> R.string.tips_no_network
            DeviceStatus.UNSUBSCRIBE_DEVICE_SERVER -> R.string.is_open_device_server
            DeviceStatus.WITHOUT_PURCHASE_CIRCLE_FLOW -> R.string.not_purchase_circle_flow_hint
            DeviceStatus.WITHOUT_PURCHASE_DEVICE_FLOW -> R.string.is_purchase_flow
        }
        view.isVisible = text != 0
        if (text != 0) view.setText(text)
    }
}
