/*
 * Holds the device id and type handed to the safe-box move-to screen as navigation arguments.
 * toBundle writes them and fromBundle reads them under the keys "deviceid" and "type", so both
 * methods must use the same keys.
 */
package net.cylavo.app.ui.nas.safe_box.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class SafeBoxMoveToFragmentArgs(
    val deviceid: String,
    val type: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceid)
        result.putString("type", this.type)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SafeBoxMoveToFragmentArgs {
            // Sets the Bundle's class loader to this class's loader before any value is read.
            bundle.setClassLoader(SafeBoxMoveToFragmentArgs::class.java.classLoader)
            // deviceid is checked before type. Each must be present and non-null, otherwise an
            // IllegalArgumentException names the first key that fails.
            if (!bundle.containsKey("deviceid")) {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            } else {
                val deviceid = bundle.getString("deviceid")
                if (deviceid == null) {
                    throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("type")) {
                    throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
                } else {
                    val type = bundle.getString("type")
                    if (type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    } else {
                        return SafeBoxMoveToFragmentArgs(deviceid, type)
                    }
                }
            }
        }
    }
}
