/*
 * Carries the one required argument, deviceid, between a Bundle and a typed object: toBundle
 * writes it under the key "deviceid" and fromBundle reads it back, rejecting a missing key or a
 * null value.
 */
package net.cylavo.app.ui.nas.images

import android.os.Bundle
import androidx.navigation.NavArgs

data class ImagesFragmentArgs(
    val deviceid: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceid)
        return result
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImagesFragmentArgs {
            bundle.classLoader = ImagesFragmentArgs::class.java.classLoader
            val __deviceid : String?
            if (bundle.containsKey("deviceid")) {
                __deviceid = bundle.getString("deviceid")
                // containsKey alone is not enough, because the key may be present with a null
                // value, which the non-null field cannot hold.
                if (__deviceid == null) {
                    throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            }
            return ImagesFragmentArgs(__deviceid)
        }
    }
}
