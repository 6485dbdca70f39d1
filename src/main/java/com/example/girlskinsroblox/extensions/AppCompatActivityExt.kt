/*
 * Helpers for Android screens: fragment transactions that commit at once, launching intents with
 * optional flags, storing Boolean and Int values in one private preferences file, showing or
 * hiding the soft keyboard, and a one-button alert. Each save overload pairs with a getSave
 * getter, and both use the same file and key. Writes go through apply, so a read straight after
 * sees the new value in memory while the disk write finishes in the background.
 */
package com.example.girlskinsroblox.extensions

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Name of the preferences file used by every save and getSave call here; changing it leaves values
 * already stored under the old file unread.
 */
const val PREFS_NAME = "GIRL_BLOX_SKINS"

fun AppCompatActivity.replaceFragmentInActivity(
    fragment: Fragment,
    frameId: Int
) {

    val transaction = supportFragmentManager.beginTransaction()
    // replace removes any fragment currently in the container frameId before adding this one.
    transaction.replace(frameId, fragment)
    transaction.commit()
}

fun AppCompatActivity.addFragmentToActivity(
    fragment: Fragment,
    tag: String
) {

    val transaction = supportFragmentManager.beginTransaction()
    // Added with a tag but no container id, so the fragment gets no place in the layout and is
    // found later only by its tag.
    transaction.add(fragment, tag)
    transaction.commit()
}

private inline fun FragmentManager.transact(actions: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        actions()
    }.commit()
}

fun AppCompatActivity.launchActivity(
    intent: Intent,
    flags: Int? = null
) {
    // A null flags leaves the intent's own flags as they are; a value overwrites them all through
    // setFlags rather than adding to them.
    if (flags != null)
        intent.setFlags(flags)
    startActivity(intent)
}

fun Fragment.launchActivity(
    intent: Intent,
    flags: Int? = null
) {
    if (flags != null)
        intent.setFlags(flags)
    startActivity(intent)
}

fun Context.save(
    KEY_NAME: String,
    status: Boolean
) {
    val prefs = getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    ).edit()
    prefs.putBoolean(KEY_NAME, status)
    prefs.apply()
}

/**
 * Any other key that was never saved reads as false.
 */
fun Context.getSaveBool(key: String): Boolean {

    // Only the "FIRST_DOWNLOAD" flag defaults to true
    return getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    ).getBoolean(key, key == "FIRST_DOWNLOAD")
}

/**
 * toggleSoftInput flips the keyboard's current state, so calling this while the keyboard is
 * already open can close it.
 */
fun View.showKeyboard() {
    (this.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
        InputMethodManager.SHOW_FORCED,
        0
    )
}

/**
 * The request is tied to this view's window token, so it acts on the window that holds the view.
 */
fun View.hideKeyboard(){
    (this.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(this.windowToken, 0)
}

fun Activity.alert(message: String) {

    // The neutral button has no listener and only dismisses the dialog.
    val dialog = AlertDialog.Builder(this)

    dialog.setMessage(message)
        .setNeutralButton("OK", null)
        .create()
        .show()
}

fun Context.save(
    KEY_NAME: String,
    pos: Int
) {
    val prefs = getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    ).edit()
    prefs.putInt(KEY_NAME, pos)
    prefs.apply()
}

/**
 * A key that was never saved reads as 0.
 */
fun Context.getSaveInt(key: String): Int {
    return getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    ).getInt(key, 0)
}
