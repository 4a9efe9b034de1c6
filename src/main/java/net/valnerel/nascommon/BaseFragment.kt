/*
 * Base fragment that inflates getLayoutId() without attaching it, hands the view to initViews
 * through onViewReady, and reads the "deviceid" argument in onCreate. It styles the host
 * activity's status bar: onStart pads the top view and picks icons from titleBackgroundColor, and
 * onResume restyles from the color detected behind getTopView(). The fragment is its own network
 * listener, registered in onStart and removed in onStop, so updates arrive only while it is
 * started; connectivity is cached in networkAvailable.
 */
package net.valnerel.nascommon

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import libs.source.common.utils.ColorUtils
import net.valnerel.nascommon.model.DeviceHelper
import net.valnerel.nascommon.receiver.NetworkStateManager
import net.valnerel.nascommonlib.R

abstract class BaseFragment : Fragment(), NetworkStateManager.NetworkStateListener {
    abstract fun getLayoutId(): Int
    abstract fun initViews(rootView: View)
    var deviceId: String? = null

    /** The "deviceid" argument under the names its callers read. */
    var deviceId2: String?
        @JvmName("deviceIdArgument") get() = deviceId
        @JvmName("setDeviceIdArgument") set(value) { deviceId = value }
    /**
     * deviceId2's getter is renamed on the JVM because otherwise it would also compile to
     * getDeviceId2() and clash with this function; both return deviceId.
     */
    fun getDeviceId2(): String? = deviceId
    private fun initWindowStyle() {
        applyWindowStyle(getTopView())
    }

    protected open fun applyWindowStyle(topView: View?) {
        // When detached there is no window, so the method returns before touching the flags or the
        // top view's padding.
        val activity: Activity = getActivity() ?: return
        var vis: Int
        activity.window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // For 6.0+ to change status bar color.
            vis = if (ColorUtils.isLightColor(titleBackgroundColor)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    vis
                }
            } else {
                vis or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            decorView.systemUiVisibility = vis
        }
        // The top padding is replaced by the status bar height rather than added to it, so running
        // this at every onStart keeps it constant.
        if (topView != null) {
            val paddingLeft = topView.paddingLeft
            val paddingRight = topView.paddingRight
            val paddingBottom = topView.paddingBottom
            topView.setPadding(
                paddingLeft, DeviceHelper.getStatusBarHeight(topView.getContext()),
                paddingRight, paddingBottom
            )
        }
    }

    protected open fun getTopView(): View? {
        return null
    }

    open fun onViewReady(view: View, savedInstanceState: Bundle?) {
        initViews(view)
    }

    /**
     * Starts false and changes only on connectivity updates, which arrive between onStart and
     * onStop; after onStop it keeps the last value.
     */
    protected var networkAvailable: Boolean = false
        private set

    /**
     * Runs from onResume, only when both the top view and the host activity are present; the flags
     * are written only inside the detectBackgroundColor callback.
     */
    protected open fun updateSystemUi() {
        val topView = getTopView()
        val activity = activity
        if (topView != null && activity != null) {
            // A one-element array lets the callback change the value. It starts from the current
            // flags.
            val flags = intArrayOf(
                    activity.window.decorView.systemUiVisibility
            )
            activity.window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // For 6.0+ to change status bar color.
                ColorUtils.detectBackgroundColor(topView, titleBackgroundColor, object : ColorUtils.Callback<Int?> {
                    override fun onResult(argb: Int?) {
                        // A null color fails the !! and throws. For a light color before API 23,
                        // the flags are written back unchanged. A dark color clears
                        // LIGHT_STATUS_BAR and adds LAYOUT_STABLE:
                        // LAYOUT_FULLSCREEN|LIGHT_STATUS_BAR becomes
                        // LAYOUT_FULLSCREEN|LAYOUT_STABLE.
                        if (ColorUtils.isLightColor(argb!!)) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                flags[0] = flags[0] or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            }
                        } else {
                            flags[0] = (flags[0] and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()) or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        }
                        activity.window.decorView.systemUiVisibility = flags[0]
                    }
                })
            }
        }
    }

    open fun handleBackPress(): Boolean {
        return false
    }

    @get:ColorInt
    open val titleBackgroundColor: Int
        get() = resources.getColor(R.color.bg_title_start_color)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // deviceId stays null when there are no arguments or no "deviceid" key.
        arguments?.apply {
            deviceId = getString("deviceid")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would give the view a parent twice.
        return inflater.inflate(
                this.getLayoutId(),
                container,
                false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        updateSystemUi()
    }

    override fun onStart() {
        super.onStart()
        initWindowStyle()
        // Paired with the removal in onStop, so the listener is registered once per start.
        NetworkStateManager.getInstance().addListener(this)
    }

    override fun onStop() {
        super.onStop()
        NetworkStateManager.getInstance().removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(view, savedInstanceState)
    }

    override fun onStatusUpdate(status: Int) = onNetworkStatus(status)
    override fun onConnectivityUpdate(available: Boolean, wifiAvailable: Boolean) {
        // Availability is stored before onNetworkChanged runs, so an override can already read
        // isNetworkAvailable().
        networkAvailable = available
        onNetworkChanged(available, wifiAvailable)
    }

    open fun onNetworkStatus(statusCode: Int) {}
    open fun onNetworkChanged(isAvailable: Boolean, isWifiAvailable: Boolean) {}
    fun isNetworkAvailable() = networkAvailable
}
