package com.example.girlskinsroblox.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * Sets or returns the [Boolean] value with the given [name] from [SharedPreferences].
 */
class BooleanPrefs(
    private val name: String,
    private val defValue: Boolean,
    private val prefs: SharedPreferences
) {

    /**
     * This reads on every access, so writes made elsewhere to the same key are seen. defValue is
     * returned only when the key is absent.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return prefs.getBoolean(name, defValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // apply() persists asynchronously, and the next get already returns the new value.
        prefs.edit().putBoolean(name, value).apply()
    }
}
