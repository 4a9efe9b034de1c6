package net.cylavo.app.util.share

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.ImageView

/**
 * Hands a share code (the text behind the QR code shown in the image view) to another app
 * through the system's share sheet.
 */
object ShareApi {
    interface ShareCodeCallback {
        fun onSuccess()

        fun onFailure()
    }

    fun showShareCode(qrCodeView: ImageView, code: CharSequence, callback: ShareCodeCallback) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, code)
        try {
            qrCodeView.context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            callback.onSuccess()
        } catch (e: ActivityNotFoundException) {
            callback.onFailure()
        }
    }
}
