/*
 * Shows the user's circles as a swipe-to-refresh list and routes taps on them either to a circle
 * screen or through a switch flow. The toolbar's add item opens a popup, or the login screen when
 * logged out. Observers set up in observeViewModels link the view and CircleViewModel: a network
 * list stops the refresh spinner and redraws the adapter, and a selected network is opened or
 * switched to. A switch registers a CmApi callback whose status goes into switchResult, and the
 * switchResult observer ends the loading state. Login changes arrive through the activity-scoped
 * BriefCountViewModel and trigger a reload.
 */
package net.cylavo.app.ui.simplestyle.circle

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.valnerel.common.internet.ApiErrorMessages
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.home.fragment.BaseFragment
import net.cylavo.app.service.AppConfig
import net.cylavo.app.ui.activity.circle.circleDetail.CircleDetialActivity
import net.cylavo.app.ui.scan.ScanActivity
import net.cylavo.app.ui.simplestyle.BriefCountViewModel
import net.cylavo.app.ui.simplestyle.circledetail.CircleActivity
import net.cylavo.app.user.DeviceManager
import net.cylavo.app.user.LoginManager
import net.cylavo.app.util.HomeAddPopup
import net.cylavo.app.util.PurchaseGuard
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.util.helper.AddHelperActions
import androidx.recyclerview.widget.LinearLayoutManager
import net.cylavo.app.view.TipsBar
import net.valnerel.cmapi.CmApi
import net.valnerel.nascommon.utils.ClickUtils

class CircleFragment : BaseFragment() {

    /**
     * Set in initViews; the networks and loadError observers call adapter.update(), so either
     * firing before then would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CircleAdapter
    private val circleViewModel: CircleViewModel by viewModels()
    /**
     * Scoped to the host activity, so login-state changes made elsewhere in that activity reach
     * this fragment.
     */
    private val networkViewModel: BriefCountViewModel by activityViewModels()

    override fun getTipsBar(): TipsBar? =
        view?.findViewById(R.id.tipsBar)
    override fun getTitleBar(): View? =
        view?.findViewById<FrameLayout>(R.id.flToolbar)

    override fun getLayoutId(): Int =
        R.layout.fragment_circle_simplestyle

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // From here on the current circle (NetworkRepository.currentNetwork) follows the SDK's networks.
        DeviceManager.getInstance()
        val ctx = requireContext()
        adapter = CircleAdapter(ctx, circleViewModel)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.circle)
        toolbar.inflateMenu(R.menu.circle_header_menu_simplestyle)
        val add = toolbar.menu.findItem(R.id.add)
        add.icon = resources.getDrawable(R.drawable.icon_home_add_48)
        // When logged out, any menu item leads to login instead of its action; returning true
        // marks the click as handled either way.
        toolbar.setOnMenuItemClickListener {
            if (circleViewModel.isLogin()) {
                when (it.itemId) {
                    R.id.add -> showAddHelper()
                }
            } else {
                LoginManager.getInstance().toLogin(context)
            }

            true
        }
        val mSwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
        // The spinner started by this gesture is cleared in the networks observer, not here.
        mSwipeRefreshLayout.setOnRefreshListener {
            circleViewModel.refresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModels()

    }

    override fun onResume() {
        super.onResume()
        // Pull-to-refresh works only when logged in, and the list reloads on every resume while
        // logged in.
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isEnabled = circleViewModel.isLogin()
        if (circleViewModel.isLogin()) {
            circleViewModel.refresh()
        }
    }

    private fun observeViewModels() {
        // Each new list is passed back into the view model before the adapter is redrawn.
        circleViewModel.networks().observe(viewLifecycleOwner) { circles ->
            circleViewModel.updateNetworks(circles)
            val mSwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
            mSwipeRefreshLayout.isRefreshing = false
            adapter.update()
        }
        // A reload is requested first, then the value is copied into the fragment's own
        // loginState.
        networkViewModel.loginState().observe(viewLifecycleOwner) {
            circleViewModel.refresh()
            circleViewModel.loginState().setValue(it)
        }
        circleViewModel.briefs().observe(viewLifecycleOwner) {
            circleViewModel.updateBriefs()
        }
        // Only the value -1 triggers a redraw; null and every other code are ignored.
        circleViewModel.loadError().observe(viewLifecycleOwner) { error: Int? ->
            if (error != null && error == -1) {
                adapter.update()
            }
        }
        // The current network opens CircleActivity directly; a non-current one opens
        // CircleDetialActivity when userStatus is non-zero, otherwise it goes through the
        // availability check and PurchaseGuard before switching.
        circleViewModel.selectedNetwork().observe(viewLifecycleOwner) { network ->
            if (network.isCurrent) {
                val intent = Intent(requireContext(), CircleActivity::class.java)
                intent.putExtra("network_id", network.netId)
                startActivity(intent)
            } else {
                if (network.userStatus != 0) {
                    CircleDetialActivity.start(requireActivity(), Intent(requireContext(), CircleDetialActivity::class.java).putExtra("network_id", network.netId))
                } else {
                    // If the check reports unavailable, nothing happens and no loading indicator
                    // is shown.
                    AppConfig.checkAvailable(requireActivity() as AppCompatActivity) { available ->
                        if (available) {
                            // The two callbacks lead to the same switch steps: the first on a true
                            // confirmation while no tips bar is visible, the second on a false
                            // one.
                            PurchaseGuard.checkCircleFlow(
                                    requireActivity(),
                                    requireActivity().supportFragmentManager,
                                    network,
                                    { confirmed ->
                                        // Switch only while no tips bar is shown
                                        if (confirmed == true && this.tipsBar?.isVisible != true) {
                                            val activity = requireActivity() as BaseActivity
                                            activity.setAccessState(BaseActivity.AccessState.CHANGE_VIRTUAL_NETWORK)
                                            activity.showLoading(R.string._switch)
                                            // The switch outcome is not handled here; the status
                                            // is posted to switchResult and handled by the
                                            // observer below.
                                            CmApi.getInstance().registerCallback(network.netId) { status -> circleViewModel.switchResult().setValue(status) }
                                        }
                                        null
                                    },
                                    { confirmed ->
                                        if (confirmed == false) {
                                            val activity = requireActivity() as BaseActivity
                                            activity.setAccessState(BaseActivity.AccessState.CHANGE_VIRTUAL_NETWORK)
                                            activity.showLoading(R.string._switch)
                                            CmApi.getInstance().registerCallback(network.netId) { status -> circleViewModel.switchResult().setValue(status) }
                                        }
                                        null
                                    }
                            )
                        }
                        null
                    }
                }
            }
        }
        // Loading is hidden for every status; 0 means success and reloads the list before the
        // circle screen opens.
        circleViewModel.switchResult().observe(viewLifecycleOwner) { status: Int? ->
            val activity = requireActivity() as BaseActivity
            activity.hideLoading()
            if (status != null && status == 0) {
                circleViewModel.refresh()
                val intent = Intent(requireContext(), CircleActivity::class.java)
                // The id comes from the selection at this moment, so it is the network chosen most
                // recently.
                intent.putExtra("network_id", circleViewModel.selectedNetwork().value?.netId)
                startActivity(intent)
            } else {
                // Any other status is mapped to a message string by ApiErrorMessages and shown as
                // a toast.
                ToastUtils.showToast(getString(ApiErrorMessages.getErrorStringRes(status!!)))
            }
        }
    }


    private fun showAddHelper() {
        // The popup is anchored to the vAddHelper view; repeated taps are filtered out by
        // ClickUtils before any action runs.
        HomeAddPopup.show(requireActivity(), requireView().findViewById(R.id.vAddHelper), 10) { view: View?, id: Int ->
            if (ClickUtils.isFastClick(view)) return@show
            when (id) {
                // Id 2 is handed to AddHelperActions, id 8 opens the scanner in a new task, and
                // any other id does nothing.
                2 -> {
                    AddHelperActions.handleAction(context, id)
                }
                8 -> {
                    val intent = Intent(context, ScanActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
        }
    }
}
