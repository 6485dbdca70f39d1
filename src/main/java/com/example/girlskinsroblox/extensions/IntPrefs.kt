package com.example.girlskinsroblox.extensions

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * Sets or returns the [Int] value with the given [name] from [SharedPreferences].
 */
class IntPrefs(private val name: String, private val defValue: Int, private val prefs: SharedPreferences) {

    /**
     * defValue is returned only when the key is absent. A key stored as another type throws
     * ClassCastException.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return prefs.getInt(name, defValue)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        // apply() writes asynchronously, and readers of these prefs see the value at once.
        prefs.edit().putInt(name, value).apply()
    }
}
