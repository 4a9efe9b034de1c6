/*
 * Hosts one TorrentFragment in R.id.fragment_content, and start packs the extras that onCreate
 * reads back, so the "arg_is_only_download" key must match in both places.
 */
package net.cylavo.app.ui.nas.torrent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.obnolia.mobile.R
import net.valnerel.nascommon.BaseActivity

class TorrentActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_torrent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the earlier fragment itself, so replacing
        // it again would throw away its state.
        if (savedInstanceState == null) {
            val onlyDownload = intent.getBooleanExtra("arg_is_only_download", false)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_content, TorrentFragment.newInstance(deviceId, onlyDownload))
                .commitAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            deviceId: String? = null,
            onlyDownload: Boolean = false,
        ) {
            val intent = Intent(context, TorrentActivity::class.java)
            // A null device id leaves the "deviceid" extra out instead of storing null.
            if (deviceId != null) {
                intent.putExtra("deviceid", deviceId)
            }
            intent.putExtra("arg_is_only_download", onlyDownload)
            context.startActivity(intent)
        }
    }
}
