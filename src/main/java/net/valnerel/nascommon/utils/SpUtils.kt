package net.valnerel.nascommon.utils

import android.content.Context
import libs.source.common.utils.AppPrefs

/**
 * Reads the app's shared preferences (the file that [AppPrefs] keeps).
 */
object SpUtils {
    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = AppPrefs[key, defValue]

    /**
     * The stored text, or "" when none is stored. The context is not needed: AppPrefs holds the
     * application's.
     */
    @JvmStatic
    fun getString(context: Context?, key: String): String = AppPrefs[key, ""]
}
