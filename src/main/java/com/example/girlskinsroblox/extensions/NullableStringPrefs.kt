package com.example.girlskinsroblox.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * Sets or returns the nullable [String] value with the given [name] from [SharedPreferences].
 */
class NullableStringPrefs(private val name: String, private val defValue: String?, private val prefs: SharedPreferences) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): String? {
        return prefs.getString(name, defValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        prefs.edit().putString(name, value).apply()
    }
}
