/*
 * Shows the signed-in account's login name as text and encodes the same string into a square QR
 * bitmap, sized from the screen width. The encoding's subscription is registered through
 * addDisposable of the base activity. A failed encoding is ignored and leaves the image view
 * untouched. Other screens open it through start.
 */
package net.cylavo.app.ui.activity.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import io.obnolia.mobile.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.cylavo.app.base.BaseActivity
import net.cylavo.app.view.TipsBar
import net.valnerel.cmapi.CmApi

/**
 * The account's identity QR code: its login name, as a QR code for another phone to scan.
 */
class IdentifyCodeActivity : BaseActivity() {
    override fun getTipsBar(): TipsBar? = findViewById(R.id.tipsBar)

    override fun getTopView(): View? = findViewById(R.id.itb_rl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identify_code)
        findViewById<TextView>(R.id.itb_tv_title).setText(R.string.title_qr)
        findViewById<ImageView>(R.id.itb_iv_left).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.icon_return)
            setOnClickListener { onBackPressed() }
        }
        // With no base info the account is an empty string, which is still shown and encoded.
        val account = CmApi.getInstance().baseInfo?.account ?: ""
        findViewById<TextView>(R.id.tv_account).text = account
        // E.g. a 1080-pixel-wide screen gives a 720-pixel code; integer division drops any
        // remainder.
        val size = resources.displayMetrics.widthPixels * 2 / 3
        // the encoder blocks: it runs off the main thread
        addDisposable(Single.fromCallable { QRCodeEncoder.syncEncodeQRCode(account, size) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ findViewById<ImageView>(R.id.ivQRCode).setImageBitmap(it) }, {}))
    }

    companion object {
        /**
         * Starts the screen with no extras, since onCreate reads the account from CmApi itself.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, IdentifyCodeActivity::class.java))
        }
    }
}
