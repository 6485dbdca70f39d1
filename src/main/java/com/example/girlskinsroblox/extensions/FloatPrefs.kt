package com.example.girlskinsroblox.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * Sets or returns the [Float] value with the given [name] from [SharedPreferences].
 */
class FloatPrefs(private val name: String, private val defValue: Float, private val prefs: SharedPreferences) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): Float {
        return prefs.getFloat(name, defValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
        prefs.edit().putFloat(name, value).apply()
    }
}
