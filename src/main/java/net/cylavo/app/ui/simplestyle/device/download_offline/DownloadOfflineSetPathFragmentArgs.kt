/*
 * Rebuilds the navigation argument holding a device id from a Bundle, and fails fast when the
 * "deviceid" key is absent or maps to null.
 */
package net.cylavo.app.ui.simplestyle.device.download_offline

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class DownloadOfflineSetPathFragmentArgs
constructor(
    val deviceId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadOfflineSetPathFragmentArgs {
            // The class loader is set before reading so the bundle can unparcel its contents with
            // this app's classes.
            bundle.setClassLoader(DownloadOfflineSetPathFragmentArgs::class.java.classLoader)
            val __deviceId : String
            if (bundle.containsKey("deviceid")) {
                __deviceId = bundle.getString("deviceid") ?: throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            }
            return DownloadOfflineSetPathFragmentArgs(__deviceId)
        }
    }
}
