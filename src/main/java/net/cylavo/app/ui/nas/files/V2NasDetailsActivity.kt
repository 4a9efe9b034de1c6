package net.cylavo.app.ui.nas.files

import android.os.Bundle
import io.obnolia.mobile.R
import net.valnerel.nascommon.BaseActivity

/**
 * A NAS device's main screen, opened by DeviceOpenHelper once the device is connected (extra
 * "deviceid"): it hosts the device's file hub, which receives the extras as its arguments.
 */
class V2NasDetailsActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_nas_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        // Named, as the file hub joins the build with the NAS file screens.
        val hub = try {
            Class.forName(HUB, false, classLoader)
        } catch (e: ClassNotFoundException) {
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_nav_host, hub.asSubclass(androidx.fragment.app.Fragment::class.java), intent.extras)
            .commit()
    }

    private companion object {
        const val HUB = "net.cylavo.app.ui.nas.cloud.VP3QuickCloudNavFragment"
    }
}
