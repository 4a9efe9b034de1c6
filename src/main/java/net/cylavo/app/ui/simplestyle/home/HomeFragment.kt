/*
 * Shows the signed-in user's devices in a list, with pull-to-refresh, a toolbar menu and a header
 * label that follows scrolling. observeViewModels ties LiveData from the fragment-scoped
 * DeviceListViewModel and the activity-scoped BriefCountViewModel to the swipe layout and the
 * HomeAdapter. A selected device goes through DeviceChangeObserver, which may first offer to
 * switch the device's network. It then runs the invite, disabled and purchase checks and hands the
 * device to DeviceOpenHelper. The lateinit adapter must be set in initViews before the observers
 * or onStart call adapter.update(). The CmApi listener is registered only between onStart and
 * onStop.
 */
package net.cylavo.app.ui.simplestyle.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.arch.core.util.Function
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.valnerel.common.internet.ApiErrorMessages
import app.device.db.NetworkRepository
import io.obnolia.mobile.R
import kotlinx.android.synthetic.main.fragment_home_simplestyle.*
import util.log.LogUtil
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.bean.Device2
import net.cylavo.app.device.DeviceDisableHelper
import net.cylavo.app.home.fragment.BaseFragment
import net.cylavo.app.ui.activity.HomeStatusActivity
import net.cylavo.app.ui.scan.ScanActivity
import net.cylavo.app.ui.simplestyle.BriefCountViewModel
import net.cylavo.app.ui.viewmodel.TrafficPriceEditViewModel
import net.cylavo.app.user.DevManager
import net.cylavo.app.user.DeviceManager
import net.cylavo.app.user.DeviceNavigator
import net.cylavo.app.user.LoginManager
import net.cylavo.app.user.RefreshEnServerEvent
import net.cylavo.app.util.AppSettings
import net.cylavo.app.util.DeviceOpenHelper
import net.cylavo.app.util.HomeAddPopup
import net.cylavo.app.util.PurchaseGuard
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.util.helper.AddHelperActions
import net.cylavo.app.view.ConfirmDialog
import androidx.recyclerview.widget.LinearLayoutManager
import net.cylavo.app.view.TipsBar
import net.valnerel.cmapi.CmApi
import net.valnerel.cmapi.callback.EventAdapter
import net.valnerel.common.internet.callback.ProtocolCallback
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.protocol.HardWareInfo
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.utils.ClickUtils
import net.valnerel.nascommon.viewmodel.DeviceViewModel
import org.greenrobot.eventbus.EventBus

class HomeFragment : BaseFragment() {
    /**
     * Fragment-scoped source of the device list, refresh flags, load status and the selected and
     * pending devices.
     */
    private val homeViewModel: DeviceListViewModel by viewModels()
    protected val deviceViewModel: DeviceViewModel by viewModels()
    /**
     * Activity-scoped, so login and access state are shared with the host activity and any sibling
     * fragment that uses the same class.
     */
    private val simpleStyleViewModel: BriefCountViewModel by activityViewModels()
    /**
     * Goes up by one for each RESULT_OK emitted by resultCode.
     */
    var pageNumber: Int = 0
    /**
     * Created on first use in handleDeviceClick and stays null until then, which is why every call
     * on it uses a safe call.
     */
    private var deviceMenuHelper: DeviceOpenHelper? = null
    /**
     * Reading this before initViews assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: HomeAdapter
    protected val trafficPriceViewModel: TrafficPriceEditViewModel by viewModels()

    private fun observeViewModels() {
        // Any emission stops the spinner, whether the refresh listener posted true (success) or
        // false (failure).
        homeViewModel.refreshing.observe(viewLifecycleOwner) {
            mSwipeRefreshLayout.isRefreshing = false
        }
        // On each login-state change the value is copied into the view model's refresh state, then
        // pull-to-refresh is re-enabled or disabled to match, and finally the list is redrawn.
        simpleStyleViewModel.loginState().observe(viewLifecycleOwner) {
            homeViewModel.refreshState().value = it
            mSwipeRefreshLayout.isEnabled = homeViewModel.isRefreshEnabled()
            homeViewModel.onLoggedIn()
            adapter.update()
        }
        homeViewModel.loadedStatus.observe(viewLifecycleOwner) {
            mSwipeRefreshLayout.isRefreshing = false
            adapter.update()
        }
        // Each new list of brief models triggers a reload of the device index.
        homeViewModel.briefModels.observe(viewLifecycleOwner) {
            homeViewModel.loadDeviceIndex()
        }
        // Only RESULT_OK advances the page counter and redraws; other codes are ignored.
        homeViewModel.resultCode.observe(viewLifecycleOwner) {
            if (it == Activity.RESULT_OK) {
                pageNumber += 1
                adapter.update()
            }
        }
        homeViewModel.selectedDevice.observe(viewLifecycleOwner, DeviceChangeObserver())
        // A pending device is opened directly, skipping the checks in DeviceChangeObserver.
        homeViewModel.pendingDevice.observe(viewLifecycleOwner) {
            DeviceNavigator.open(requireContext(), 0, 0, it, null)
        }

        // Moving to ACCESS_NAS cancels any device-open request still in progress.
        simpleStyleViewModel.getAccessState().observe(viewLifecycleOwner) {
            if (it == BaseActivity.AccessState.ACCESS_NAS) {
                deviceMenuHelper?.cancelRequest()
            }
        }
    }

    /**
     * Looked up on each call; returns null once the view is gone.
     */
    protected override fun getTipsBar(): TipsBar?
        {
            return view?.findViewById(R.id.tipsBar)
        }

    /**
     * Matches the selected device by id against the bound devices, and does nothing when none
     * matches. It builds r, the open action, then decides whether a network-switch prompt must
     * come before it.
     */
    private inner class DeviceChangeObserver : Observer<Device2> {
        override fun onChanged(device: Device2) {
            val id = device.id
            val boundDevice =
                DevManager.getInstance().boundDeviceBeans.firstOrNull { it1 -> it1.id == id }
            boundDevice?.let { d ->
                val r: () -> Unit = {
                    if (d.isPendingAccept()) {
                        // 非拥有者，被邀请的设备
                        DeviceNavigator.open(activity, 0, 0, d, null)
                    } else if (d.isDevDisable() && d.devDisableReason == 1) {
                        // Only disable reason 1 shows the disable notice; a device disabled for
                        // any other reason falls through to the purchase check.
                        DeviceDisableHelper.show(requireContext())
                    } else {
                        val deviceId = d.id
                        // The flow goes on only when the guard reports true; false or null stops
                        // here.
                        PurchaseGuard.checkDeviceFlow(
                            requireActivity(),
                            requireActivity().supportFragmentManager,
                            d,
                            Function<Boolean?, Void?> {
                                if (it == true) {
                                    // When no edit dialog is needed (false), the device opens at
                                    // once. Otherwise opening waits for the dialog's callback,
                                    // which opens it whatever ApiResult it receives.
                                    if (!trafficPriceViewModel.showEditDialogIfNeeded(
                                            requireContext(),
                                            deviceId,
                                            net.valnerel.nascommon.callback.ValueCallback<ApiResult<*>> {
                                                handleDeviceClick(d, 0)
                                            }
                                        ))
                                        handleDeviceClick(d, 0)
                                }
                                // The Function's declared Void? return type needs an explicit
                                // null.
                                null
                            },
                            null
                        )
                    }
                }
                // Starts as the hardware device's own network id and stays null when there is no
                // hardware device.
                var netId: String? = null
                d.getHardWareDevice()?.let {
                    netId = it.networkId
                }
                // fall back to one of the device's networks that is known locally
                if (!TextUtils.isEmpty(netId)) {
                    val dbNet = NetworkRepository.findNetworkByKey(netId ?: "")
                    if (dbNet == null) {
                        // Each comma-separated id found locally overwrites netId, so the last
                        // match wins. For example, with "a,b,c" where b and c are known, netId
                        // becomes "c". If none match, the original unknown id is kept.
                        d.getHardWareDevice()?.networkIds?.split(",")?.forEach { id ->
                            NetworkRepository.findNetworkByKey(id)?.let {
                                netId = id
                            }
                        }
                    }
                }
                // The switch prompt appears only for a device that is offline, not a pending
                // invite, and has a network id; every other case opens straight away.
                if (!d.isPendingAccept() && !d.isOnline() && !TextUtils.isEmpty(netId)) {
                    val dialog = ConfirmDialog.build(
                        getString(R.string.device_disable_switch_circle_hint), null, null,
                        positiveText = getString(R.string.confirm),
                        negativeText = getString(R.string.cancel)
                    )
                    dialog.setOnClickListener(View.OnClickListener { view1 ->
                        if (view1.id == R.id.positive) {
                            val baseActivity = requireActivity() as BaseActivity
                            baseActivity.setAccessState(BaseActivity.AccessState.CHANGE_VIRTUAL_NETWORK)
                            baseActivity.showLoading(R.string._switch)
                            net.valnerel.cmapi.CmApi.getInstance().registerCallback(netId) {
                                try {
                                    baseActivity.hideLoading()
                                    if (it == 0) {
                                        //切换成功
                                        NetworkRepository.requestBindNets()
                                    } else {
                                        ToastUtils.showToast(baseActivity.getString(ApiErrorMessages.getErrorStringRes(it)))
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            return@OnClickListener
                        }
                        // Reached for every click except the positive button, so cancelling still
                        // opens the device.
                        r.invoke()
                    })
                    dialog.show(requireActivity().supportFragmentManager, "hintDialog")
                } else
                    r.invoke()
            }
        }
    }

    /**
     * pos is forwarded unchanged (always 0 from this file), and the completion callback redraws
     * the list.
     */
    private fun handleDeviceClick(bean: Device2, pos: Int) {
        if (deviceMenuHelper == null) {
            deviceMenuHelper =
                DeviceOpenHelper(requireActivity() as BaseActivity, this@HomeFragment)
        }
        deviceMenuHelper?.openDevice(bean, pos, Function<Boolean, Void> {
            adapter.update()
            null
        })
    }

    /**
     * The popup is anchored to vAddHelper and passed 12. Indices 2 and 4 go to AddHelperActions, 1
     * opens the status screen and 8 opens the scanner. Any other index does nothing.
     */
    private fun showAddHelper() {
        HomeAddPopup.show(
            requireActivity(),
            requireView().findViewById<View>(R.id.vAddHelper),
            12,
            object : HomeAddPopup.OnAddItemClickListener {
                override fun onItemSelected(view: View, index: Int) {
                    // Repeated taps within the fast-click window are dropped.
                    if (ClickUtils.isFastClick(view)) {
                        return
                    }
                    when (index) {
                        2, 4 -> {
                            AddHelperActions.handleAction(
                                context,
                                index
                            )
                        }
                        1 -> {
                            startActivity(
                                Intent(context, HomeStatusActivity::class.java)
                            )
                        }
                        8 -> {
                            val i = Intent(context, ScanActivity::class.java)
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(i)
                        }

                    }
                }
            })
    }

    protected override fun initViews(view: View, savedInstanceState: Bundle?) {
        // From here on the current circle (NetworkRepository.currentNetwork) follows the SDK's networks.
        DeviceManager.getInstance()
        adapter = HomeAdapter(requireContext(), homeViewModel, deviceViewModel)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        // The header title shows only when the user is logged in and has at least one device. Its
        // text reflects whether the device at the first visible position is owned. getOrNull turns
        // NO_POSITION (-1) or an out-of-range position into null, which reads as not owned and
        // gives the friend label.
        view.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (AppSettings.getBoolean("isLogined") &&
                    homeViewModel.deviceCount > 0
                ) {
                    if (view.findViewById<TextView>(R.id.tvHeaderTitle).visibility == View.GONE) {
                        view.findViewById<TextView>(R.id.tvHeaderTitle).visibility = View.VISIBLE
                    }
                    val firstVisiblePosition =
                        (recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()
                    val firstDeviceIsOwner =
                        homeViewModel.devices.getOrNull(firstVisiblePosition)?.isOwner() ?: false
                    val firstDeviceIsOwner1 = firstDeviceIsOwner
                    val text =
                        if (firstDeviceIsOwner1) getString(R.string.mine) else getString(R.string.friend_device)
                    // Text and visibility are written only when they change, avoiding work on
                    // every scroll frame.
                    if (view.findViewById<TextView>(R.id.tvHeaderTitle).text.toString() != text) {
                        view.findViewById<TextView>(R.id.tvHeaderTitle).text = text
                    }
                } else {
                    if (view.findViewById<TextView>(R.id.tvHeaderTitle).visibility == View.VISIBLE) {
                        view.findViewById<TextView>(R.id.tvHeaderTitle).visibility = View.GONE
                    }
                }
            }
        })
        val menu = view.findViewById<Toolbar>(R.id.toolbar)
        menu.inflateMenu(R.menu.home_header_menu_simplestyle)
        // While logged out, every menu item leads to login. Returning true marks each click as
        // handled.
        menu.setOnMenuItemClickListener { item ->
            if (AppSettings.getBoolean("isLogined")) {
                when (item.itemId) {
                    R.id.add -> showAddHelper()
                    R.id.scan -> {
                        val i = Intent(context, ScanActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(i)
                    }

                    R.id.circle -> {
                        startActivity(
                            Intent(context, HomeStatusActivity::class.java)
                        )
                    }
                }
            } else {
                LoginManager.getInstance().toLogin(context)
            }
            true
        }
        // When logged in, a hardware-info request posts true on success or false on failure to
        // refreshing, and the observer stops the spinner either way. When logged out, the spinner
        // is stopped at once.
        mSwipeRefreshLayout.setOnRefreshListener {
            if (AppSettings.getBoolean("isLogined")) {
                DevManager.getInstance()
                    .requestHardWareInfo(object : ProtocolCallback<HardWareInfo>() {
                        override fun onFailure(h: Any?, reason: GsonBaseProtocol?) {
                            homeViewModel.refreshing.setValue(false)
                        }

                        override fun onSuccess(h: Any?, protocol: HardWareInfo?) {
                            homeViewModel.refreshing.setValue(true)
                        }
                    })
            } else {
                view.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing =
                    false
            }
        }
    }

    protected override fun getLayoutId(): Int =
        R.layout.fragment_home_simplestyle


    protected override fun getTitleBar(): View? =
        view?.findViewById<FrameLayout>(R.id.flToolbar)

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed with the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModels()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 8898 resets the helper's flag; other results pass through untouched.
        if (requestCode == 8898) {
            deviceMenuHelper?.resetHdManageFlag()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any open request still running so it cannot report back to a destroyed fragment.
        deviceMenuHelper?.cancelRequest()
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on each resume because login state may have changed while away.
        mSwipeRefreshLayout.isEnabled = homeViewModel.isRefreshEnabled()
    }

    override fun onStart() {
        super.onStart()
        homeViewModel.refreshOnVisible()
        adapter.update()
        // Paired with removeCallback in onStop, so the listener receives events only while the
        // fragment is started.
        CmApi.getInstance().addCallback(networkListener)
    }

    override fun onStop() {
        super.onStop()
        CmApi.getInstance().removeCallback(networkListener)
    }

    /**
     * When CmApi signals onStop, a RefreshEnServerEvent is posted on the default EventBus for its
     * subscribers.
     */
    private val networkListener: EventAdapter =
        object : EventAdapter() {
            override fun onStop() {
                super.onStop()
                LogUtil.log("RefreshENServer")
                EventBus.getDefault().post(RefreshEnServerEvent())
            }
        }
}
