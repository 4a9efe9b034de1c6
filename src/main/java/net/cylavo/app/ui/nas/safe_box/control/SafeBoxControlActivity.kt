/*
 * Hosts the safe-box screens in one navigation host and picks the start screen from the
 * "safe_box_type_key" extra. Its open helper first asks SafeBoxControlViewModel for the lock
 * state. Depending on that state, it either starts the safe-box list directly or launches this
 * activity with the type that matches the state.
 */
package net.cylavo.app.ui.nas.safe_box.control

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import io.obnolia.mobile.R
import io.obnolia.repo.api.ErrorMessages
import libs.source.common.network.Status
import net.cylavo.app.ui.nas.info.NavigationContainerActivity
import net.cylavo.app.util.ToastUtils
import net.valnerel.nascommon.BaseActivity

class SafeBoxControlActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        initWindowStyle()
        // The current flags are read first, so the light-status-bar bit is added to the existing
        // system UI flags instead of replacing them.
        var systemUiVisibility = window.decorView.systemUiVisibility
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //使状态栏图标变黑色
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = systemUiVisibility
        // A missing extra defaults to 2, which falls to the settings branch.
        val type = intent.getIntExtra("safe_box_type_key", 2)
        val controller = findNavController(R.id.nav_fragment)
        val graphInflater = controller.navInflater
        val navGraph = graphInflater.inflate(R.navigation.safe_box_control_nav)
        // 0: verify password, 1: init, anything else: settings
        val args = when(type){
            0 -> {
                navGraph.setStartDestination(R.id.verifyPasswordFragment)
                VerifyPasswordFragmentArgs(deviceId!!,0).toBundle()
            }
            1 -> {
                navGraph.setStartDestination(R.id.initFragment)
                SafeBoxInitFragmentArgs(deviceId).toBundle()
            }
            else->{
                navGraph.setStartDestination(R.id.setFragment)
                SafeBoxSetFragmentArgs(deviceId).toBundle()
            }
        }
        // Sets the inflated graph with the chosen start destination and passes the bundle from the
        // when block to that start fragment.
        controller.setGraph(navGraph,args)
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_safe_box_control
    }

    companion object {
        /**
         * Opens the device's safe box from [fragment]: its setup (type 1) while it has no
         * password, its password (type 0) while it is locked, else its files.
         */
        fun open(fragment: Fragment, devId: String) {
            val context = fragment.requireContext()
            // A new ViewModel lookup and observer are made on each call. The callback runs for
            // every status emitted while the fragment's view lifecycle is active.
            ViewModelProvider(fragment).get(SafeBoxControlViewModel::class.java).getStatus(devId).observe(fragment.viewLifecycleOwner) {
                // An error only shows a toast and does not return. A result without lock data then
                // stops at the next line.
                if (it.status == Status.ERROR) ToastUtils.showToast(ErrorMessages.getErrorMessage(it.code))
                val lock = it.data?.lock ?: return@observe
                // Lock 0 opens the list navigation, -1 launches type 1, and any other value
                // launches type 0. For example, lock 2 gives type 0.
                if (lock == 0) NavigationContainerActivity.start(R.navigation.safe_box_list_nav, devId, context)
                else context.startActivity(Intent(context, SafeBoxControlActivity::class.java)
                    .putExtra("deviceid", devId).putExtra("safe_box_type_key", if (lock == -1) 1 else 0))
            }
        }
    }
}
