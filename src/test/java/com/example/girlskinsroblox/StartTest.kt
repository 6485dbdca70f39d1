package com.example.girlskinsroblox

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensShirtTabWithSkins() {
        val main = launchApp()
        idleUntil { (main.grid().adapter?.itemCount ?: 0) > 0 }
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)!!
        val tab = nav.menu.findItem(nav.selectedItemId).title
        val count = main.grid().adapter!!.itemCount
        println("Main screen: tab \"$tab\", $count skins in the grid")
        screenshot(main, "main")
        assertEquals(R.id.navigation_shirt, nav.selectedItemId)
        assertTrue(count > 0)
    }
}
