/*
 * Shows the detail screen for one device and drives it from a DeviceSettingsViewModel. In onCreate
 * the device is resolved from the intent's "deviceid" extra, or from one staged in
 * DeviceDetailMenus.currentDevice, and handed to the view model before the layout is inflated.
 * After that, observeViewModel ties the view model's live data to a progress dialog, a device
 * refresh, closing, going back, window dimming and opening the NAS brief screen. An optional
 * "function" extra jumps straight to a detail destination, and back then finishes the activity
 * while that destination is still on top.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.arch.core.util.Function
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.base.BaseViewModel
import net.cylavo.app.bean.Device2
import net.cylavo.app.ui.activity.dev.DevBriefActivity
import net.cylavo.app.user.DevManager
import net.cylavo.app.util.DeviceOpenHelper
import net.cylavo.app.util.DisplayUtils
import net.cylavo.app.view.ProgressDialog
import net.cylavo.app.view.TipsBar

class DevicelDetailActivity : BaseActivity() {
    /**
     * Created lazily on first read of viewModel and scoped to this activity.
     */
    private val viewModelLazy = viewModels<DeviceSettingsViewModel>()
    /**
     * Built the first time loading turns on and then reused, so its listeners are attached only
     * once.
     */
    private var progressDialog: ProgressDialog? = null
    val viewModel: DeviceSettingsViewModel
        get() = viewModelLazy.value

    private fun setupImmersiveWindow() {
        // 一些flags改变View的绘制系统，让其子布局可以延伸到StatusBar和NavigationBar区域
        val decorView = window.decorView
        // These flags let content draw under the status bar, and the root padding below makes up
        // for it.
        val ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = ui
        val root = findViewById<FrameLayout>(R.id.root)
        // Top padding is the status bar height minus the common_24 dimension; for example, an 80px
        // bar and a 63px dimension give 17px.
        root.setPadding(
            0, DisplayUtils.getStatusBarHeight(this) - this.resources.getDimensionPixelSize(R.dimen.common_24),
            0, 0
        )
        val w = window
        w.statusBarColor = Color.TRANSPARENT
        w.navigationBarColor = Color.TRANSPARENT
    }

    override fun getTipsBar(): TipsBar {
        return findViewById(R.id.tipsBar)
    }

    override fun finish() {
        super.finish()
        viewModel.setLoadingState(false)
        // Replaces the default exit animation with a slide out to the bottom.
        overridePendingTransition(android.R.anim.fade_in, R.anim.device_slide_out_to_bottom)
    }

    override fun onBackPressed() {
        viewModel.setLoadingState(false)
        // Without a "function" extra, back keeps its normal behaviour.
        val function = intent.getIntExtra("function", 0)
        if (function != 0) {
            val navController = Navigation.findNavController(this, R.id.fragment)
            val arguments = navController.currentBackStackEntry?.arguments
            // If the top back stack entry carries the same function the screen was launched with,
            // it is the directly opened page, so the activity finishes instead of popping back to
            // the menu.
            val currentFunc = arguments?.get("function") ?: 0
            if (currentFunc == function) {
                finish()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun observeViewModel() {
        viewModel.loadingLive.observe(this, Observer { show ->
            try {
                if (show) {
                    var pd = progressDialog
                    // The cancel button resets the view model's dialogs, and the show and dismiss
                    // callbacks report the dialog's visibility back to the view model.
                    if (pd == null) {
                        pd = ProgressDialog().also { progressDialog = it }
                        pd.setOnCancelClickListener {
                            viewModel.resetDialogs()
                        }
                        pd.setOnDismissListener {
                            viewModel.setDialogVisible(false)
                        }
                        pd.setOnShowListener {
                            viewModel.setDialogVisible(true)
                        }
                    }
                    pd.let {
                        it.setCancelEnabled(viewModel.isLoadingCancelableLive)
                        // Repeated true values must not show it a second time, because showing a
                        // DialogFragment that is already added throws.
                        if (!it.isAdded && !it.isVisible && !it.isRemoving) {
                            it.show(supportFragmentManager, "ProgressDialog")
                        }
                    }
                } else {
                    progressDialog?.dismiss()
                }
            } catch (ignore: Exception) {
            }
        })

        viewModel.refreshEvent.observe(this, Observer {
            if (it) {
                // Only a true value triggers a refresh.
                viewModel.refreshDevice()
            }
        })

        viewModel.closeEvent.observe(this, Observer {
            finish()
        })

        viewModel.backEvent.observe(this, Observer {
            onBackPressed()
        })

        viewModel.dialogVisibleLive.observe(this, Observer {
            // Dims the window background while the dialog is visible and clears it otherwise.
            window.setBackgroundDrawableResource(if (it) R.color.transparent_dialog else android.R.color.transparent)
        })
        viewModel.accessState.observe(this, Observer {
            if (it == BaseActivity.AccessState.ACCESS_NAS) {
                // Once access switches to the NAS, any open request still pending is cancelled.
                devicePopup?.cancelRequest()
            }
        })
        viewModel.openDetailsEvent.observe(this, Observer { state ->
            if (devicePopup == null) {
                devicePopup = DeviceOpenHelper(this)
            }
            // On success this opens DevBriefActivity; the callback must return null to satisfy its
            // Void result type.
            devicePopup?.connectNas(viewModel.device, Function<Boolean, Void> {
                if (it) {
                    // This uses plain let, not ?.let, so a null nickname also reaches
                    // isNullOrEmpty and falls back to the owner.
                    val nickName = viewModel.device.hardWareDevice?.nickname.let { name ->
                        if (name.isNullOrEmpty()) viewModel.device.owner else name
                    }
                    DevBriefActivity.start(
                        this,
                        viewModel.device.id, viewModel.device.name,
                        nickName ?: "",
                        viewModel.device.isShared,
                        viewModel.device.devClass,
                        16
                    )
                }
                null
            })
        })
    }

    /**
     * Kept so that onDestroy and the ACCESS_NAS case can cancel its request.
     */
    private var devicePopup: DeviceOpenHelper? = null

    // Looks the device up among all, then bound, then local devices
    private fun findDevice(deviceId: String?): Device2? {
        // The first device whose id equals deviceId wins, and null is returned when no list has a
        // match.
        var device: Device2? = DevManager.getInstance().deviceBeans.find { val deviceid = it.id;deviceid == deviceId }

        if (device == null) {
            device = DevManager.getInstance().boundDeviceBeans.find { val deviceid = it.id;deviceid == deviceId }
            if (device != null) {
                return device
            }
            device = DevManager.getInstance().localDeviceBeans.find { val deviceid = it.id;deviceid == deviceId }
        }

        return device
    }

    /**
     * Takes the device from the intent's id when the view model has none, then loads its info.
     */
    private fun initDeviceFromIntent() {
        // The device is replaced only when the current one has an empty id; setDeviceId then runs
        // whenever any id is present, whether selectDevice or the lookup supplied it.
        if (TextUtils.isEmpty(viewModel.device.id)) {
            if (intent.hasExtra("deviceid")) {
                val deviceId = intent?.getStringExtra("deviceid") ?: ""
                val device = findDevice(deviceId)
                if (device != null) {
                    viewModel.device = device
                }
            }
        }
        if (!TextUtils.isEmpty(viewModel.device.id)) {
            viewModel.setDeviceId(viewModel.device.id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            intent?.let {
                deviceId = it.getStringExtra("deviceid")
            }
            deviceId?.let { deviceid ->
                val device = findDevice(deviceid)
                if (device != null) {
                    // A device may also already be staged here by the caller; either way it is
                    // selected below.
                    DeviceDetailMenus.currentDevice = device
                }
            }
            val parmesPosition = intent.getIntExtra("position", 0)
            // Missing extras default to position 0 and bound type 4.
            val parmesBoundType = intent.getIntExtra(
                "device_bound_type", 4
            )
            DeviceDetailMenus.currentDevice?.let {
                viewModel.selectDevice(parmesPosition, parmesBoundType, it)
                // Cleared after use so that a later launch does not pick up this device.
                DeviceDetailMenus.clearDevice()
            } ?: run {
                val deviceId = intent.getStringExtra("deviceid") ?: ""
                val device = if (intent.hasExtra("deviceid")) {
                    val device = findDevice(this.deviceId)
                    device
                } else {
                    null
                } ?: Device2("", "", 0, 0).apply {
                    id = deviceId
                }
                viewModel.selectDevice(
                    parmesPosition,
                    parmesBoundType, device
                )
            }
            initDeviceFromIntent()
            // The layout builds the menu page, which reads the device selected above.
            setContentView(R.layout.activity_device_detail)
            setupImmersiveWindow()
            observeViewModel()
            val navController = Navigation.findNavController(this, R.id.fragment)
            if (intent.hasExtra("function")) {
                // The "function" argument passed here is the one onBackPressed compares against.
                navController.navigate(
                    R.id.enterDetial, bundleOf(
                        "function" to intent.getIntExtra("function", 0)
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure during setup closes the screen instead of leaving it half built.
            e.printStackTrace()
            finish()
        }
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCurrentStatusChanged(currentStatus: Int?) {
        // Status changes are not handled on this screen
    }

    override fun onDestroy() {
        // Cancels a pending open request before the activity goes away.
        devicePopup?.cancelRequest()
        super.onDestroy()
    }

    companion object {
        fun start(activity: Activity, intent: Intent) {
            // Reuses the caller's intent, so its extras reach onCreate unchanged.
            intent.setClass(activity, DevicelDetailActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        fun startForResult(activity: Activity, nextIntent: Intent, requestCode: Int) {
            nextIntent.setClass(activity, DevicelDetailActivity::class.java)
            // Same as start, but the caller gets a result back under requestCode.
            activity.startActivityForResult(nextIntent, requestCode)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
