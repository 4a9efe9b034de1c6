// The QR code scanner. Its camera part is a stand-in, as no camera runs here: the screen says so
// and takes the text a camera would decode, typed or pasted, and acts on it itself (a BT share code
// opens the seed's share dialog). It closes with RESULT_CANCELED.
package net.cylavo.app.ui.scan

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import io.obnolia.mobile.R
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.ui.viewmodel.BtDownloadViewModel
import net.cylavo.app.util.ToastUtils

class ScanActivity : BaseActivity() {
    private val btDownloadViewModel by viewModels<BtDownloadViewModel>()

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
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            onScanned(findViewById<EditText>(R.id.et_input).text.toString().trim())
        }
    }

    /**
     * A BT share code (the download page, "#tsc=" and the seed's ticket, remote server, circle and
     * device, joined by '_', as the seed's share dialog draws it) opens that seed's share dialog;
     * any other text is an invalid code.
     */
    private fun onScanned(text: String) {
        val prefix = getString(R.string.downloadURL) + "#tsc="
        val fields = text.removePrefix(prefix).split('_')
        if (text.startsWith(prefix) && fields.size >= 2) {
            btDownloadViewModel.shareTaskByTicket(this, fields[0], fields[1]) { }
        } else {
            ToastUtils.showToast(R.string.ec_invalid_qrcode)
        }
    }
}
