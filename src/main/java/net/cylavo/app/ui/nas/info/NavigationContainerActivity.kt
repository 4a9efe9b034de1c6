/*
 * Hosts one navigation graph whose id arrives in the launching intent, and passes the device id to
 * the graph's start destination. start packs the deviceid and navigationId extras. onCreate either
 * reuses the NavHostFragment restored after recreation, or creates one for that graph and installs
 * it in R.id.fragment.
 */
package net.cylavo.app.ui.nas.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import io.obnolia.mobile.R
import net.cylavo.app.ui.nas.safe_box.list.SafeBoxQuickCloudNavFragmentArgs
import net.valnerel.nascommon.BaseActivity

/**
 * Host NavigationFragment
 * 1.集成[BaseActivity]
 *
 */
class NavigationContainerActivity : BaseActivity() {

    private lateinit var navHostFragment: NavHostFragment
    private var navigationId: Int? = null

    companion object NavigationContainerActivityLauncher {
        fun start(navigationId: Int, deviceId: String, context: Context) {
            context.startActivity(
                Intent(context, NavigationContainerActivity::class.java)
                    .putExtra("deviceid", deviceId)
                    .putExtra("navigationId", navigationId)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 444 from any activity started here also closes this container.
        if (resultCode == 444) {
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_navigation_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindowStyle()
        // Falls back to -1 when the extra is absent.
        navigationId = intent.getIntExtra("navigationId", navigationId ?: -1)
        // After recreation the fragment manager has already restored the host and its back stack,
        // so returning early keeps that state instead of replacing it.
        val restored = if (savedInstanceState != null) supportFragmentManager.findFragmentById(R.id.fragment) as? NavHostFragment else null
        if (restored != null) {
            navHostFragment = restored
            return
        }
        if (navigationId != null) {
            // The !! throws if deviceId is null.
            navHostFragment = NavHostFragment.create(
                navigationId!!,
                SafeBoxQuickCloudNavFragmentArgs(deviceId!!).toBundle()
            )
            // Making the host the primary navigation fragment lets it receive system back presses.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commitAllowingStateLoss()
        }
    }
}
