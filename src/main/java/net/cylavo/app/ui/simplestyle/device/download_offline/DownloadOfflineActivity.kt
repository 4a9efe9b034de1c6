/*
 * Hosts the offline-download screens in a NavHostFragment built from download_offline_nav, with
 * deviceId passed as start arguments, and finishes when back is pressed on the index screen.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.ui.nas.helper.SelectTypeFragmentArgs
import net.cylavo.app.view.TipsBar

/**
 * 离线下载
 */
class DownloadOfflineActivity : BaseActivity() {

    override fun getTipsBar(): TipsBar? {
        return null
    }

    private lateinit var navHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_offline)
        // After recreation the fragment manager has already restored the host, so reusing it
        // avoids adding a second host.
        val restored = if (savedInstanceState != null) supportFragmentManager.findFragmentById(R.id.fragment) as? NavHostFragment else null
        if (restored != null) {
            navHostFragment = restored
            return
        }
        // SelectTypeFragmentArgs packs deviceId into the bundle that the graph's start destination
        // receives.
        navHostFragment = NavHostFragment.create(R.navigation.download_offline_nav, SelectTypeFragmentArgs(deviceId).toBundle())
        val transaction = supportFragmentManager.beginTransaction()
        // Making it the primary navigation fragment lets it take system back presses.
        transaction.replace(R.id.fragment, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        val onSupportNavigateUp = NavHostFragment.findNavController(navHostFragment).currentDestination!!

        // On indexFragment the activity finishes; super.onBackPressed still runs afterwards.
        if (onSupportNavigateUp.id == R.id.indexFragment) {
            finish()
        }

        super.onBackPressed()
    }
}
