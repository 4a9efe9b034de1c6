/*
 * Carries a required deviceId navigation argument for a fragment and converts it to and from a
 * Bundle under the key "deviceid". fromBundle throws IllegalArgumentException when the key is
 * missing or holds null, so any instance it returns has a non-null id.
 */
package net.cylavo.app.ui.nas.helper

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class LanAccessSettingFragmentArgs(val deviceId: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", deviceId)
        return result
    }

    override fun toString(): String {
        return "LANAccessSettingFragmentArgs(deviceid=$deviceId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanAccessSettingFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = LanAccessSettingFragmentArgs::class.java.classLoader
            return LanAccessSettingFragmentArgs(
                if (bundle.containsKey("deviceid")) {
                    val deviceid: String? = bundle.getString("deviceid")
                    if (deviceid == null) {
                        throw IllegalArgumentException(
                            "Argument \"deviceid\" is marked as non-null but " +
                                    "was passed a null value."
                        )
                    } else deviceid
                } else {
                    throw IllegalArgumentException(
                        "Required argument \"deviceid\" is missing and does "
                                + "not have an android:defaultValue"
                    )
                }
            )
        }
    }
}
