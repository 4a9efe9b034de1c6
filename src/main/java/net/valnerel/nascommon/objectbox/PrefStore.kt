/*
 * These are thin static wrappers over the app's SharedPreferences, so Java callers get the
 * module's strings and booleans without a Context.
 */
package net.valnerel.nascommon.objectbox

import android.content.Context
import android.content.SharedPreferences
import libs.source.common.utils.ClickUtils

/** Small values of the NAS module, kept in the app's preferences file "nas_prefs". */
object PrefStore {
    /**
     * The preferences are looked up on each access. Android caches one instance per file name, so
     * this stays cheap.
     */
    private val prefs: SharedPreferences
        get() = ClickUtils.appContext().getSharedPreferences("nas_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    /**
     * apply changes the in-memory value at once and writes it to disk in the background.
     */
    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
