/*
 * Holds the device id and path handed to the safe-box move-in screen as navigation arguments.
 * toBundle writes them as strings under the keys "deviceid" and "path", and fromBundle reads the
 * same keys back, so the two methods must stay in step.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class SafeBoxMoveInFragmentArgs(
    val deviceId: String,
    val path: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key is all lowercase "deviceid" although the property is deviceId; fromBundle reads
        // that exact key.
        result.putString("deviceid", this.deviceId)
        result.putString("path", this.path)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SafeBoxMoveInFragmentArgs {
            bundle.setClassLoader(SafeBoxMoveInFragmentArgs::class.java.classLoader)
            // The checks run in order, deviceid then path, so a Bundle lacking both reports only
            // deviceid.
            if (!bundle.containsKey("deviceid")) {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            } else {
                val deviceid = bundle.getString("deviceid")
                // A key that is present but holds a null value fails separately from a missing
                // key.
                if (deviceid == null) {
                    throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("path")) {
                    throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
                } else {
                    val path = bundle.getString("path")
                    if (path == null) {
                        throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
                    } else {
                        return SafeBoxMoveInFragmentArgs(deviceid, path)
                    }
                }
            }
        }
    }
}
