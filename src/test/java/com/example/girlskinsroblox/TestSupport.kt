package com.example.girlskinsroblox

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.girlskinsroblox.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skinsserver.SkinsServer
import java.io.File

/** The skins server stand-in, started once for the test JVM; remote config points base_url at it. */
val server: SkinsServer by lazy {
    SkinsServer.start(0).also { System.setProperty("remote_config.base_url", it.baseUrl()) }
}

/** Runs the main looper until [done] holds, while the background threads (HTTP, Rx) work. */
fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Starts the launcher activity as Android would, after remote config has been fetched. */
fun launchLoading(): android.app.Activity {
    server
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(launch.component!!.className) as Class<android.app.Activity>
    return Robolectric.buildActivity(type, launch).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
}

/** Starts the app from its launcher and follows LoadingActivity to MainActivity. */
fun launchApp(): MainActivity {
    val loading = launchLoading()
    var next: Intent? = null
    idleUntil { shadowOf(loading).nextStartedActivity?.also { next = it } != null }
    screenshot(loading, "loading")
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}

fun MainActivity.grid(): RecyclerView = findViewById(R.id.rcvSkins)!!

/** Saves what [activity] shows as target/screenshots/[name].png. */
fun screenshot(activity: android.app.Activity, name: String) {
    val root: View = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screenshots").mkdirs()
    File("target/screenshots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
