package net.cylavo.app.util

import libs.source.common.utils.AppPrefs

/**
 * App-wide flags kept in the app's shared preferences, such as "isLogined", which the login
 * flow sets and the screens read.
 */
object AppSettings {
    @JvmStatic
    fun getBoolean(key: String): Boolean = AppPrefs[key, false]

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        AppPrefs.put(key, value)
    }
}
