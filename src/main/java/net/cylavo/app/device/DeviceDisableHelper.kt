package net.cylavo.app.device

import android.content.Context
import androidx.appcompat.app.AlertDialog
import io.obnolia.mobile.R

/**
 * Tells the user that the device's administrator has disabled it.
 */
object DeviceDisableHelper {
    @JvmStatic
    fun show(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(R.string.error_string_device_disabled)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
