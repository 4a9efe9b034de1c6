package net.cylavo.app.ui.nas.transfer

import android.os.Bundle
import io.obnolia.mobile.R
import net.valnerel.nascommon.BaseActivity

/** Hosts the transfer lists of the device given as the extra "deviceid" (all devices without one). */
class TransferActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_nas_upload

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_content, TransferFragment.newInstance(deviceId))
                .commitAllowingStateLoss()
        }
    }
}
