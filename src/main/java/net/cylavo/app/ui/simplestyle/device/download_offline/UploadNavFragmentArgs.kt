package net.cylavo.app.ui.simplestyle.device.download_offline

import android.os.Bundle
import androidx.navigation.NavArgs

/** The device of the offline download list. */
data class UploadNavFragmentArgs(val deviceId: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("deviceid", deviceId) }
}
