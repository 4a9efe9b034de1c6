/*
 * Carries an optional deviceId navigation argument under the key "deviceid". Unlike the required
 * variant, fromBundle never throws.
 */
package net.cylavo.app.ui.nas.helper

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SelectTypeFragmentArgs(
    val deviceId: String? = "null",
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", deviceId)
        return result
    }

    override fun toString(): String {
        return "SelectTypeFragmentArgs(deviceid=$deviceId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectTypeFragmentArgs {
            bundle.classLoader =
                SelectTypeFragmentArgs::class.java.classLoader
            return SelectTypeFragmentArgs(
                if (bundle.containsKey("deviceid")) {
                    bundle.getString("deviceid")
                } else {
                    "null"
                }
            )
        }
    }
}
