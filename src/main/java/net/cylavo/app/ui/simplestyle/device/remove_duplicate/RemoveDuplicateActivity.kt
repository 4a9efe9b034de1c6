/*
 * Hosts the remove-duplicate navigation graph, passing the activity's deviceId as the start
 * arguments. On first creation it adds a new NavHostFragment. After recreation it reuses the one
 * the fragment manager restored.
 */
package net.cylavo.app.ui.simplestyle.device.remove_duplicate

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentArgs
import net.cylavo.app.view.TipsBar

class RemoveDuplicateActivity : BaseActivity() {
    private lateinit var navHostFragment: NavHostFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remove_duplicate)
        // After recreation, the fragment manager has already re-added the host, so creating
        // another would stack a second graph.
        val restored = if (savedInstanceState != null) supportFragmentManager.findFragmentById(R.id.fragment) as? NavHostFragment else null
        if (restored != null) {
            navHostFragment = restored
            return
        }
        navHostFragment = NavHostFragment.create(
            R.navigation.remove_duplicate_nav,
            SelectTypeFragmentArgs(deviceId).toBundle()
        )
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Returning null means this screen shows no tips bar.
     */
    override fun getTipsBar(): TipsBar? = null
}
