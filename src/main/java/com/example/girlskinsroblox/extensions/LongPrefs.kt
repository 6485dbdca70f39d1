package com.example.girlskinsroblox.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * Sets or returns the [Long] value with the given [name] from [SharedPreferences].
 */
class LongPrefs(private val name: String, private val defValue: Long, private val prefs: SharedPreferences) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): Long {
        return prefs.getLong(name, defValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        prefs.edit().putLong(name, value).apply()
    }
}
