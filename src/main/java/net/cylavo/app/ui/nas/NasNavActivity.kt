/*
 * Hosts a single fragment, chosen by the integer "function_id" extra, for the device in deviceId.
 * The activity closes with a toast when deviceId is null or empty. Otherwise it places the chosen
 * fragment in the nav host container, passing the device id as its argument.
 */
package net.cylavo.app.ui.nas

import android.os.Bundle
import androidx.fragment.app.Fragment
import io.obnolia.mobile.R
import net.cylavo.app.util.ToastUtils
import net.cylavo.app.ui.nas.helper.LANAccessSettingFragment
import net.cylavo.app.ui.nas.helper.LanAccessSettingFragmentArgs
import net.valnerel.nascommon.BaseActivity

class NasNavActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_nas_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This check must come first, since createFragment asserts deviceId is non-null.
        if (deviceId.isNullOrEmpty()) {
            ToastUtils.showToast(R.string.tip_params_error)
            finish()
            return
        }
        // A missing extra reads as 0; any id without a branch makes createFragment return null,
        // and the container stays empty.
        val functionId = intent.getIntExtra("function_id", 0)
        createFragment(functionId)?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_nav_host, it)
                .commitAllowingStateLoss()
        }
    }

    private fun createFragment(navId: Int): Fragment? {
        return when (navId) {
            // LAN access settings
            275 -> {
                LANAccessSettingFragment().apply {
                    // onCreate has already returned for a null or empty deviceId, so this
                    // assertion holds on this path.
                    val args = LanAccessSettingFragmentArgs(this@NasNavActivity.deviceId!!).toBundle()
                    arguments = args
                }
            }
            else -> null
        }
    }
}
