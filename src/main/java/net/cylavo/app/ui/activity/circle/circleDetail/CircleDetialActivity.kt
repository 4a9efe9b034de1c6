/*
 * Hosts a circle detail screen whose fragments live in a navigation host, linking a shared view
 * model's LiveData streams to dialogs, window styling and closing. onCreate copies the
 * "network_id" extra into the view model, inflates the layout, sets up the edge-to-edge window,
 * subscribes all observers, then navigates to enterDetial when a "function" extra is present.
 * Loading state drives a reused progress dialog whose show and dismiss callbacks feed dialog state
 * back to the view model, which then sets the window background. Back presses and finish both
 * clear loading first.
 */
package net.cylavo.app.ui.activity.circle.circleDetail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.Navigation
import io.obnolia.mobile.R
import net.cylavo.app.R.id as appId
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.util.DisplayUtils
import net.cylavo.app.view.ProgressDialog
import net.cylavo.app.view.TipsBar

class CircleDetialActivity : BaseActivity() {
    /**
     * Built on first access through viewModel and scoped to this activity's ViewModelStore, so the
     * same instance survives configuration changes.
     */
    private val viewModelLazy: Lazy<CircleDetailViewModel> =
        ViewModelLazy(CircleDetailViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })

    val viewModel: CircleDetailViewModel
        get() {
            return viewModelLazy.value
        }
    private fun setupImmersiveWindow() {
        window.decorView.apply {
            systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        // Content is drawn behind the status bar, so push it down by the status bar height
        findViewById<FrameLayout>(appId.root).setPadding(
            0,
            DisplayUtils.getStatusBarHeight(this) - resources.getDimensionPixelSize(R.dimen.common_24),
            0,
            0
        )
        // Transparent bars let the layout drawn behind them show through.
        window.apply {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
    }

    private fun observeViewModel() {
        viewModel.loadingStateLive.observe(this, Observer { loading ->
            try {
                if (loading) {
                    // The dialog is created only once and kept in progressDialog, so its three
                    // listeners are attached a single time across many loading cycles.
                    var dialog = progressDialog
                    if (dialog == null) {
                        dialog = ProgressDialog()
                        progressDialog = dialog
                        // The cancel button resets view model state instead of only closing the
                        // dialog.
                        dialog.setOnCancelClickListener(View.OnClickListener {
                            viewModel.resetState()
                        })
                        dialog.setOnDismissListener(DialogInterface.OnDismissListener {
                            viewModel.setDialogShow(false)
                        })
                        dialog.setOnShowListener(DialogInterface.OnShowListener {
                            viewModel.setDialogShow(true)
                        })
                    }
                    val d = dialog
                    // Showing a DialogFragment that is already added throws, so repeated true
                    // loading values while the dialog is up are ignored.
                    if (!d.isAdded && !d.isVisible && !d.isRemoving) {
                        dialog.setCancelEnabled(true)
                        dialog.show(supportFragmentManager, "ProgressDialog")
                    }
                } else {
                    progressDialog?.dismiss()
                }
            } catch (e: Exception) {
            }
        })

        viewModel.flagEventLive.observe(this, Observer { flagEvent ->
            if (flagEvent) {
                viewModel.handleFlagEvent()
            }
        })

        viewModel.circleData.observe(this, Observer { circle ->
            val mainDeviceId = circle.mainENDeviceId
            // An empty id is treated like a missing one and passed on as null.
            if (!mainDeviceId.isNullOrEmpty()) {
                viewModel.setDeviceId(mainDeviceId)
            } else {
                viewModel.setDeviceId(null)
            }
        })
        // ActionObserver keeps no state and just calls dispatch on each holder it receives.
        viewModel.resultDataLive.observe(this, ActionObserver)
        viewModel.closeEventLive.observe(this, Observer { updateResult ->
            finish()
        })
        viewModel.resultEventLive.observe(this, Observer {
            onBackPressed()
        })
        // While the progress dialog is showing, the window background uses transparent_dialog;
        // otherwise it is fully transparent.
        viewModel.dialogStateLive.observe(this, Observer { isShow ->
            window.setBackgroundDrawableResource(
                if (isShow) R.color.transparent_dialog else android.R.color.transparent
            )
        })
    }

    /**
     * Stays null until the first true loading value.
     */
    private var progressDialog: ProgressDialog? = null

    override fun getTopView(): View? {
        return null
    }

    override fun getTipsBar(): TipsBar? {
        return findViewById<TipsBar>(appId.tipsBar)
    }

    override fun finish() {
        super.finish()
        // Clearing loading here makes the loading observer dismiss any open progress dialog as the
        // activity closes.
        viewModel.setLoading(false)
        overridePendingTransition(android.R.anim.fade_in, R.anim.device_slide_out_to_bottom)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed to the view model; the activity does not read requestCode or data
        // itself.
        viewModel.setActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        viewModel.setLoading(false)
        // Example: launched with function 3, the start destination opened in onCreate carries
        // function 3, so back finishes the activity; from a deeper destination without that
        // argument, last is 0, so the nav stack pops instead.
        val function = intent.getIntExtra("function", 0)
        if (intent.getIntExtra("function", 0) != 0) {
            val nav = Navigation.findNavController(this, R.id.fragment_nav_host)
            val last = nav.currentBackStackEntry?.arguments?.get("function") ?: 0
            if (last == function) {
                finish()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    private object ActionObserver :
        Observer<CircleDetailViewModel.ActivityResultHolder> {
        override fun onChanged(holder: CircleDetailViewModel.ActivityResultHolder) {
            holder.dispatch()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("network_id")) {
            // The network id is set before the layout and observers exist, so it is already
            // available when the first observer runs.
            viewModel.networkId = intent.getStringExtra("network_id")!!
            viewModel.emitEmptyEvent()
        }
        setContentView(R.layout.activity_circle_detail)
        setupImmersiveWindow()
        observeViewModel()
        // The nav controller can only be found after setContentView has inflated
        // fragment_nav_host.
        val nav = Navigation.findNavController(this, R.id.fragment_nav_host)
        if (intent.hasExtra("function")) {
            nav.navigate(R.id.enterDetial, bundleOf("function" to intent.getIntExtra("function", 0)))
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen resets the dialog flag, which switches the window background
        // back to transparent.
        viewModel.setDialogShow(false)
    }

    companion object Launcher {
        fun start(fromActivity: Activity, intent: Intent) {
            // The caller's own intent is reused, so extras such as network_id and function reach
            // onCreate unchanged.
            intent.setClass(fromActivity, CircleDetialActivity::class.java)
            fromActivity.startActivity(intent)
            fromActivity.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }

        fun startForResult(fromActivity: Activity, intent: Intent, requestCode: Int) {
            intent.setClass(fromActivity, CircleDetialActivity::class.java)
            // The result comes back to fromActivity's onActivityResult with this requestCode.
            fromActivity.startActivityForResult(intent, requestCode)
            fromActivity.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
    }

}
