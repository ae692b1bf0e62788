/*
 * Adds indexing operators over SharedPreferences. prefs[key] = value writes by the value's runtime
 * type and commits with apply. prefs.get<T>(key) reads by the requested type and gives the default
 * when the key is absent. Any type other than String, Int, Boolean, Float or Long throws
 * UnsupportedOperationException, both on writing and on reading.
 */
package com.solvilin.client.helpers

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceHelper {

    fun defaultPrefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /** prefs[key] = value: stores a String, Int, Boolean, Float or Long; null removes the key. */
    operator fun SharedPreferences.set(key: String, value: Any?) {
        val editor = edit()
        when (value) {
            // Removing the key makes a later get return its defaultValue.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after sees the new value.
        editor.apply()
    }

    /** PreferenceHelper[prefs, key] = value, the same as prefs[key] = value. */
    @JvmName("setValue")
    operator fun set(prefs: SharedPreferences, key: String, value: Any?) {
        prefs[key] = value
    }

    /** prefs.get<T>(key): the stored value, or defaultValue when there is none. */
    inline operator fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T? = null): T? {
        // The typed getters need a fallback, and this check means their 0 and false fallbacks are
        // never returned for a missing key. For example, get<Int>("n", 5) with no "n" stored gives
        // 5.
        if (!contains(key)) return defaultValue
        return when (T::class) {
            // reified T lets the function branch on the requested type at run time.
            String::class -> getString(key, null) as T?
            Int::class -> getInt(key, 0) as T?
            Boolean::class -> getBoolean(key, false) as T?
            Float::class -> getFloat(key, 0f) as T?
            Long::class -> getLong(key, 0L) as T?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
}
