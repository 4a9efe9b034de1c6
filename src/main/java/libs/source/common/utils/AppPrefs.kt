/*
 * Keeps simple values in one private SharedPreferences file, chosen by the type of the value or
 * default passed in. The context, the preferences and one shared editor are each created lazily on
 * first use, so the file name is read only once, when the preferences are first built.
 */
package libs.source.common.utils

import android.content.Context

/**
 * SharedPreferences管理器(单例)，支持String, Long, Int, Boolean, Float五种数据类型。
 */
object AppPrefs {

    /**
     * 上下文
     */
    val context by lazy {
        ClickUtils.getAppContext()
    }
    /**
     * SharedPreferences文件的名字
     */
    var prefsName = "nwq_for_net"
        private set
    /**
     * SharedPreferences对象实例
     */
    private val prefs by lazy {
        context.getSharedPreferences(
            prefsName,
            Context.MODE_PRIVATE
        )
    }

    /**
     * SharedPreferences编辑器对象实例
     */
    private val editor by lazy { prefs.edit() }

    /**
     * The getter is chosen by defValue's runtime type, so get("count", 0) reads an Int; a default
     * of any other type, such as a Double, is returned without reading anything.
     */
    operator fun <T> get(key: String, defValue: T): T = with(prefs) {
        when (defValue) {
            is String -> getString(key, defValue)
            is Boolean -> getBoolean(key, defValue)
            is Float -> getFloat(key, defValue)
            is Int -> getInt(key, defValue)
            is Long -> getLong(key, defValue)
            else -> defValue
        }
    } as T

    /**
     * A value of an unsupported type writes nothing, but apply still runs on the shared editor.
     */
    fun <T> put(key: String, value: T) = with(editor) {
        when (value) {
            is String -> putString(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
        }
        apply()
    }

}
