/*
 * Carries a single required device id between navigation destinations as a Bundle under the key
 * "deviceid". fromBundle throws IllegalArgumentException when the key is missing or holds null, so
 * a built instance always has a non-null id.
 */
package net.cylavo.app.ui.nas.group

import android.os.Bundle
import androidx.navigation.NavArgs

data class IndexFragmentArgs(
    val deviceid: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceid)
        return result
    }

    override fun toString(): String {
        return "GroupOSIndexFragmentArgs(deviceid=$deviceid)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IndexFragmentArgs {
            // Set before reading so the Bundle unpacks with this app's class loader.
            bundle.classLoader = IndexFragmentArgs::class.java.classLoader
            val __deviceid : String?
            if (bundle.containsKey("deviceid")) {
                __deviceid = bundle.getString("deviceid")
                if (__deviceid == null) {
                    throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            }
            return IndexFragmentArgs(__deviceid)
        }
    }
}
