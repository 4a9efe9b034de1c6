// Stand-in for the QR code scanner, which needs a camera: a plain screen that says no camera
// scanner runs here, so that the screens opening it run; it closes with RESULT_CANCELED.
package net.cylavo.app.ui.scan

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity

class ScanActivity : BaseActivity() {
    override fun getTopView(): View? = findViewById(R.id.itb_rl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        findViewById<TextView>(R.id.itb_tv_title).setText(R.string.scan_qr_code)
        findViewById<ImageView>(R.id.itb_iv_left).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.icon_return)
            setOnClickListener { finish() }
        }
    }
}
