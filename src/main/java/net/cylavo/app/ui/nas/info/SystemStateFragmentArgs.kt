/*
 * Wraps the device id argument of the system-state destination as a bundle under the key
 * "deviceid". fromBundle returns only a non-null id and throws IllegalArgumentException in every
 * other case.
 */
package net.cylavo.app.ui.nas.info

import android.os.Bundle
import androidx.navigation.NavArgs

data class SystemStateFragmentArgs(
    val deviceid: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceid)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SystemStateFragmentArgs {
            bundle.setClassLoader(SystemStateFragmentArgs::class.java.classLoader)
            val __deviceid : String?
            if (bundle.containsKey("deviceid")) {
                __deviceid = bundle.getString("deviceid")
                if (__deviceid == null) {
                    throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            }
            return SystemStateFragmentArgs(__deviceid)
        }
    }
}
