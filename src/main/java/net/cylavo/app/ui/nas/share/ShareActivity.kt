/*
 * Host activity that inflates the upload layout and places a ShareFragment for the current
 * deviceId into fragment_content.
 */
package net.cylavo.app.ui.nas.share

import android.os.Bundle
import io.obnolia.mobile.R
import net.valnerel.nascommon.BaseActivity

class ShareActivity : BaseActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_nas_upload
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Only on first creation, since after recreation the fragment manager restores the
        // existing fragment and a second one would be stacked.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_content, ShareFragment.newInstance(deviceId))
                .commitAllowingStateLoss()
        }
    }
}
