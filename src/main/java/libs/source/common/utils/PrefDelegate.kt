/*
 * Property delegate that ties one key in a SharedPreferences file to a property, choosing the
 * getter and setter by the default value's type. Every delegate uses the same preferences held in
 * the companion, which are built lazily from the application and file name given to init. So init
 * must run before any delegated property is first read or written.
 */
package libs.source.common.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 基于SharedPreferences的属性委托，使用前需先调用init。
 */
class PrefDelegate<T>(private val key: String, private val defaultValue: T) : ReadWriteProperty<Any?, T> {

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        prefs.edit().run {
            // The branch follows defaultValue, not value, so a value of another type fails its
            // cast with ClassCastException; a default of an unsupported type throws before
            // anything is written.
            when (defaultValue) {
                is String -> putString(key, value as String)
                is Int -> putInt(key, value as Int)
                is Float -> putFloat(key, value as Float)
                is Long -> putLong(key, value as Long)
                is Boolean -> putBoolean(key, value as Boolean)
                else -> throw java.lang.IllegalArgumentException("This type of data can not be saved! ")
            }.apply()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        prefs.run {
            val result: Any? = when (defaultValue) {
                is String -> getString(key, defaultValue)
                is Int -> getInt(key, defaultValue)
                is Float -> getFloat(key, defaultValue)
                is Long -> getLong(key, defaultValue)
                is Boolean -> getBoolean(key, defaultValue)
                else -> throw IllegalArgumentException("This type of data can not be get! ")
            }
            return result as T
        }
    }

    companion object {

        lateinit var app: Application
        lateinit var name: String

        /**
         * This is built once, at first access, so calling init again afterwards does not switch to
         * another file.
         */
        val prefs: SharedPreferences by lazy { app.getSharedPreferences(name, Context.MODE_PRIVATE) }

        fun init(application: Application, prefsName: String) {
            Companion.app = application
            Companion.name = prefsName
        }
    }
}
