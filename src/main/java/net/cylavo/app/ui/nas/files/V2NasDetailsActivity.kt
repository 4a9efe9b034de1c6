package net.cylavo.app.ui.nas.files

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import io.obnolia.mobile.R
import net.valnerel.nascommon.BaseActivity

/**
 * A NAS device's main screen, opened by DeviceOpenHelper once the device is connected (extra
 * "deviceid"): it hosts the device's file hub (files_nav, from the NAS home), which receives the extras as its
 * arguments. The host is the primary navigation fragment, so system back goes back within the graph.
 */
class V2NasDetailsActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_nas_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val host = NavHostFragment.create(R.navigation.files_nav, intent.extras)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_nav_host, host)
            .setPrimaryNavigationFragment(host)
            .commit()
    }
}
