/*
 * Factory functions that wrap a SharedPreferences in delegate objects for use with by. Each
 * delegate reads and writes one named key and returns the given default when that key is absent.
 */
package com.example.girlskinsroblox.extensions

import android.content.SharedPreferences

/**
 * SharedPreferences Extensions
 */

fun SharedPreferences.boolean(name: String, defValue: Boolean = false) =
    BooleanPrefs(name, defValue, this)

fun SharedPreferences.float(name: String, defValue: Float = 0f) =
        FloatPrefs(name, defValue, this)

fun SharedPreferences.int(name: String, defValue: Int = 0) =
    IntPrefs(name, defValue, this)

fun SharedPreferences.long(name: String, defValue: Long = 0L) =
    LongPrefs(name, defValue, this)

fun SharedPreferences.string(name: String, defValue: String = "") =
    StringPrefs(name, defValue, this)

/**
 * The only variant whose default can be null.
 */
fun SharedPreferences.nullableString(name: String, defValue: String? = null) =
    NullableStringPrefs(name, defValue, this)
