/*
 * Converts the arguments deviceid, title and year between a Bundle and a typed object. Only
 * deviceid is required. fromBundle falls back to an empty title and year 0 when their keys are
 * absent, but still rejects a title key that is present with a null value.
 */
package net.cylavo.app.ui.nas.images

import android.os.Bundle
import androidx.navigation.NavArgs

data class ImagesYearFragmentArgs(
    val deviceid: String,
    val title: String = "",
    val year: Long = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deviceid", this.deviceid)
        result.putString("title", this.title)
        result.putLong("year", this.year)
        return result
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImagesYearFragmentArgs {
            bundle.classLoader = ImagesYearFragmentArgs::class.java.classLoader
            val __deviceid : String?
            if (bundle.containsKey("deviceid")) {
                __deviceid = bundle.getString("deviceid")
                if (__deviceid == null) {
                    throw IllegalArgumentException("Argument \"deviceid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceid\" is missing and does not have an android:defaultValue")
            }
            val __title : String
            if (bundle.containsKey("title")) {
                // A present but null title is an error. An absent title is not: it takes the
                // default below.
                __title = bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                __title = ""
            }
            val __year : Long = if (bundle.containsKey("year")) {
                // getLong needs no null check, since a key holding a non-long value reads as 0L.
                bundle.getLong("year")
            } else {
                0
            }
            return ImagesYearFragmentArgs(__deviceid, __title, __year)
        }
    }
}
