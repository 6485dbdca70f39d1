/*
 * Robolectric tests of app start. The launcher leads through LoadingActivity to MainActivity on
 * the shirt tab, with skins from the server. An offline start shows the no-network alert while
 * tabs still navigate. A minimum_version of 1.3.1 keeps the loading screen on an obsolete-app
 * alert.
 */
package com.example.girlskinsroblox

import android.content.Context
import android.net.ConnectivityManager
import androidx.navigation.findNavController
import com.example.girlskinsroblox.ui.activity.LoadingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensShirtTabWithSkins() {
        val main = launchApp()
        // Skins arrive over HTTP on background threads, so wait until the adapter holds some.
        idleUntil { (main.grid().adapter?.itemCount ?: 0) > 0 }
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)!!
        val count = main.grid().adapter!!.itemCount
        println("Main screen: tab \"${nav.menu.findItem(nav.selectedItemId).title}\", $count skins in the grid")
        // Images load after the items, so wait for the first cell's drawable before taking the
        // screenshot.
        idleUntil { main.grid().getChildAt(0)?.findViewById<android.widget.ImageView>(R.id.image)?.drawable != null }
        screenshot(main, "main")
        assertEquals(R.id.navigation_shirt, nav.selectedItemId)
        assertTrue(count > 0)
    }

    @Test
    fun offlineMainShowsNoNetwork() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is how the app sees being offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        val main = launchApp()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("No network available. Please check !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_pant
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("tabs work offline", R.id.navigation_pant, main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id)
    }

    @Test
    fun outdatedAppStopsAtMinimumAlert() {
        // Set before launch so that the loading screen's remote config fetch reads it.
        System.setProperty("remote_config.minimum_version", "1.3.1")
        try {
            val loading = launchLoading()
            val alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            assertEquals("Obsolete App", alert.title)
            assertTrue(alert.message.startsWith("Your app is out of date."))
            assertTrue(loading is LoadingActivity && !loading.isFinishing)
            assertNull(shadowOf(loading).nextStartedActivity)
        } finally {
            // Cleared in finally so later tests in this JVM do not inherit the override.
            System.clearProperty("remote_config.minimum_version")
        }
    }
}
