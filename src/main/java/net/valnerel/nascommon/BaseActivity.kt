/*
 * Base activity that lays the content out behind a transparent status bar, pads a
 * subclass-supplied top view down by the status bar height, and picks dark or light status bar
 * icons from a background color. onCreate applies the window style, inflates getLayoutId(),
 * registers a network listener with the shared NetworkStateManager and reads the "deviceid" extra.
 * onDestroy undoes the registration and releases loading and popup state. onStart styles the bar
 * from titleBackgroundColor, and onResume then restyles it from the color detected behind
 * getTopView(). The OperationListener callbacks drive the shared LoadingManager and a TipPopup.
 */
package net.valnerel.nascommon

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import libs.source.common.utils.ColorUtils
import net.valnerel.nascommon.callback.OperationListener
import net.valnerel.nascommon.receiver.NetworkStateManager
import net.valnerel.nascommon.utils.ScreenUtils
import net.valnerel.nascommon.widget.LoadingManager
import net.valnerel.nascommon.widget.TipPopup
import net.valnerel.nascommonlib.R

abstract class BaseActivity : AppCompatActivity(), OperationListener {
    /**
     * Fetched on first use; every loading callback below goes through this one instance, and
     * onDestroy releases it.
     */
    private val delegate: LoadingManager by lazy { LoadingManager.getInstance() }
    /**
     * Called from onStart. The visibility flags are assigned outright, not merged with the current
     * ones, so they replace those set by initWindowStyle. A light titleBackgroundColor gets
     * LIGHT_STATUS_BAR (dark icons) on API 23 and up, while older releases keep only
     * LAYOUT_FULLSCREEN; a dark one gets LAYOUT_STABLE instead.
     */
    fun applyImmersiveStyle() {
        val topView = getTopView()
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // For 6.0+ to change status bar color.
            var vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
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
        // The top padding is set to the status bar height, not added to it, so repeated onStart
        // calls leave it unchanged; left, right and bottom padding are kept.
        if (topView != null) {
            val paddingLeft = topView.paddingLeft
            val paddingRight = topView.paddingRight
            val paddingBottom = topView.paddingBottom
            topView.setPadding(
                paddingLeft, ScreenUtils.getStatusBarHeight(this),
                paddingRight, paddingBottom
            )
        }
    }

    /**
     * Runs from onResume, after applyImmersiveStyle, and only when getTopView() is non-null. It
     * starts from the current flags and writes new ones only inside the detectBackgroundColor
     * callback, so the icons follow the color that callback reports.
     */
    protected open fun updateSystemUi() {
        val topView = getTopView()
        if (topView != null) {
            var vis = window.decorView.systemUiVisibility
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // For 6.0+ to change status bar color.
                ColorUtils.detectBackgroundColor(topView, titleBackgroundColor, object : ColorUtils.Callback<Int?> {
                    override fun onResult(argb: Int?) {
                        // A null color fails the !! and throws. On the dark branch
                        // LIGHT_STATUS_BAR is cleared, so the icons turn light again after an
                        // earlier light pass: LAYOUT_FULLSCREEN|LIGHT_STATUS_BAR becomes
                        // LAYOUT_FULLSCREEN|LAYOUT_STABLE.
                        vis = if (ColorUtils.isLightColor(argb!!)) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            } else {
                                vis
                            }
                        } else {
                            (vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()) or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        }
                        window.decorView.systemUiVisibility = vis
                    }
                })
            }
        }
    }

    protected abstract fun getLayoutId(): Int
    /**
     * Set in onCreate from the launching intent's "deviceid" extra; stays null when the extra is
     * absent.
     */
    protected var deviceId: String? = null

    /**
     * Read by both status bar passes; overriding it changes the light or dark icon choice.
     */
    @get:ColorInt
    protected open val titleBackgroundColor: Int
        protected get() = resources.getColor(R.color.bg_title_start_color)

    /**
     * Null by default, which skips the padding and makes updateSystemUi do nothing.
     */
    open fun getTopView(): View? {
        return null
    }

    override fun onCancel() {
        delegate.showLoading(this)
    }

    /**
     * Every finish() call plays transition 4.
     */
    override fun finish() {
        finishWithTransition(4)
    }

    override fun onFinish() {
        delegate.dismiss()
    }

    override fun onProgress(msgId: Int, isCancellable: Boolean) {
        delegate.showProgressLoading(this, msgId, isCancellable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindowStyle()
        setContentView(getLayoutId())
        // Either branch registers the same networkListener, and onDestroy removes it.
        if (shouldListenNetwork()) {
            NetworkStateManager.getInstance().addListener(networkListener)
        } else {
            NetworkStateManager.getInstance().addQuietListener(networkListener)
        }
        intent?.let {
            deviceId = it.getStringExtra("deviceid")
        }
    }

    /**
     * The popup is dismissed before super.onDestroy(); the network listener and disposables are
     * cleaned up after it.
     */
    override fun onDestroy() {
        delegate.release()
        dialog?.dismiss()
        super.onDestroy()
        NetworkStateManager.getInstance().removeListener(networkListener)
        disposeDisposables()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        updateSystemUi()
    }

    override fun onStart() {
        super.onStart()
        applyImmersiveStyle()
    }

    override fun onPageChanged(msgId: Int) {
        delegate.showTextLoading(this, msgId)
    }

    /**
     * Any loading indicator is dismissed first. The popup is skipped while finishing and is kept
     * in dialog so that onDestroy can dismiss it.
     */
    override fun onItemChanged(msg: String, isPositive: Boolean) {
        onFinish()
        if (!isFinishing) {
            dialog = TipPopup.show(this, anchorView, msg, isPositive)
        }
    }

    private var disposables: CompositeDisposable? = null
    protected fun disposeDisposables() {
        disposables?.dispose()
    }

    /**
     * Finishes the activity and plays the exit animation chosen by [flags]: 1, 2, 4, 8 or 50.
     */
    fun finishWithTransition(flags: Int) {
        super.finish()
        // Values other than the five listed finish without overriding the animation. For example,
        // 1 gives no enter animation (0) and slide_right_out on exit, while 4 pairs slide_left_in
        // with slide_right_out.
        when (flags) {
            1 -> overridePendingTransition(
                0,
                R.anim.slide_right_out
            )
            2 -> overridePendingTransition(
                0,
                R.anim.slide_left_out
            )
            4 -> overridePendingTransition(
                R.anim.slide_left_in, R.anim.slide_right_out
            )
            8 -> overridePendingTransition(
                R.anim.slide_right_in, R.anim.slide_left_out
            )
            50 -> overridePendingTransition(
                R.anim.alpha_appear, R.anim.alpha_disappear
            )
        }
    }

    /**
     * Called in onCreate. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the statusBarColor
     * assignment to take effect. With a transparent bar and LAYOUT_FULLSCREEN|LAYOUT_STABLE, the
     * content is drawn underneath the bar, which is why the top view later gets padding.
     */
    protected fun initWindowStyle() {
        val window = window
        var decorView = window.decorView
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Each status update goes to onStatusCodeChanged and then onNetworkStatus; each connectivity
     * update goes to onAvailabilityChanged, onWifiChanged and onNetworkChanged in that order.
     */
    private val networkListener: NetworkStateManager.NetworkStateListener =
            object : NetworkStateManager.NetworkStateListener {
                override fun onStatusUpdate(status: Int) {
                    this@BaseActivity.onStatusCodeChanged(status)
                    this@BaseActivity.onNetworkStatus(status)
                }

                override fun onConnectivityUpdate(available: Boolean, wifiAvailable: Boolean) {
                    onAvailabilityChanged(available)
                    onWifiChanged(wifiAvailable)
                    onNetworkChanged(available, wifiAvailable)
                }
            }

    protected fun onAvailabilityChanged(available: Boolean) {}
    protected fun onWifiChanged(wifiAvailable: Boolean) {}
    fun onNetworkChanged(available: Boolean, wifiAvailable: Boolean) {}
    fun onNetworkStatus(status: Int) {}
    protected fun onStatusCodeChanged(status: Int) {}
    private var dialog: TipPopup? = null
    private var anchorView: View? = null

    /**
     * When true, onCreate uses addListener; when false, it uses addQuietListener.
     */
    protected open fun shouldListenNetwork(): Boolean {
        return true
    }
}
