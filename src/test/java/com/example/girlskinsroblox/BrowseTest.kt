/*
 * Robolectric tests that launch MainActivity against a local skins server and check the app's
 * browsing and preview features: paged tabs, sort filters and dialogs, the preview with its ad
 * gate, selection, arrows, body models, expand and collapse, saved settings and the texture each
 * skin produces. The helpers reach into the shown tab's RecyclerView and SkinAdapter, the
 * MainViewModel and the scene's texture, and the pixel checks composite the expected images over
 * SKIN_COLOR before comparing. AppConfig.sortType and the remote_config system properties are
 * shared across tests, so they are reset before and after each one. FlakyServer sits between the
 * app and server to delay or fail requests, while idle advances the looper clock and settle waits
 * in real time for network work.
 */
package com.example.girlskinsroblox

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.example.girlskinsroblox.app.AppConfig
import com.example.girlskinsroblox.app.AppConfig.SortType
import com.example.girlskinsroblox.extensions.PREFS_NAME
import com.example.girlskinsroblox.model.Skin
import com.example.girlskinsroblox.model.SkinType
import com.example.girlskinsroblox.renderer.FACE_RECT
import com.example.girlskinsroblox.renderer.SKIN_COLOR
import com.example.girlskinsroblox.ui.activity.MainActivity
import com.example.girlskinsroblox.ui.activity.MainViewModel
import com.example.girlskinsroblox.ui.adapter.SkinAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import skinsserver.SkinsServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    /**
     * Remote-config keys that tests override through system properties named remote_config.<key>;
     * clear() removes each one so an override never leaks into the next test.
     */
    private val props = listOf("interstitial_count", "interstitial_limit_time", "default_limit")

    @Before
    fun reset() {
        // sortType is static state that tests change, and assertKind expects TOP order on a fresh
        // launch.
        AppConfig.sortType = SortType.TOP
        // The bare reference evaluates server before the test body runs; its value is not used
        // here.
        server
    }

    @After
    fun clear() {
        props.forEach { System.clearProperty("remote_config.$it") }
        // The paging test points base_url at a FlakyServer proxy that it stops, so the URL is
        // restored to the real server here.
        System.setProperty("remote_config.base_url", server.baseUrl())
        AppConfig.sortType = SortType.TOP
    }

    // ---- one test per job ----

    @Test
    fun browseLoadsEachKindPagesOnScrollAndShowsThumbnails() {
        val main = launchApp()
        // The first page holds 28 skins, sorted by downloads.
        val page1 = main.awaitList(28)
        assertKind(page1, "shirts", SkinType.SHIRT, SortType.TOP)
        val thumb = main.list().findViewHolderForAdapterPosition(0)!!.itemView[R.id.image] as ImageView
        idleUntil { thumb.drawable != null }
        // The thumbnail is compared with the downloaded image by mean colour, allowing 8 per
        // channel, because scaling changes single pixels.
        assertTrue(colorDiff(mean(thumb.drawable.toBitmap()), mean(png(page1[0].image!!))) < 8)
        main.scrollDown()
        // 28 + 12: the second page adds the remaining 12 shirts.
        val all = main.awaitList(40)
        assertEquals(page1.map { it.id }, all.take(28).map { it.id })
        // No sort order is checked across the joined pages, only kind and unique ids.
        assertKind(all, "shirts", SkinType.SHIRT, null)
        main.goTo(R.id.navigation_pant)
        assertKind(main.awaitList(28), "pants", SkinType.PANT, SortType.TOP)
        main.goTo(R.id.navigation_tshirt)
        assertKind(main.awaitList(28), "tshirts", SkinType.TSHIRT, SortType.TOP)
    }

    @Test
    fun filterBarRestylesAndReloadsTheShownTabOnlyWhenSortChanges() {
        val main = launchApp()
        main.goTo(R.id.navigation_pant)
        val top = main.awaitList(28)
        val latest = main[R.id.latest] as TextView
        latest.performClick()
        assertEquals(SortType.LATEST, AppConfig.sortType)
        // Filter children run in layout order, so only the second one, LATEST, is styled as
        // selected.
        assertEquals(listOf(false, true, false, false), main.filters().map { it.isSelectedStyle() })
        // The list instance changes on reload, so an identity check tells the new LATEST page
        // apart from the old TOP one.
        idleUntil { main.items() !== top && main.items().size == 28 }
        assertKind(main.items(), "pants", SkinType.PANT, SortType.LATEST)
        assertNotEquals(top.map { it.id }, main.items().map { it.id })
        val shown = main.items()
        // Clicking the filter that is already selected must not reload; the same list instance
        // proves no new page replaced it.
        latest.performClick()
        settle()
        assertSame(shown, main.items())
        main.goTo(R.id.navigation_tshirt)
        // sortType is global, so a tab opened later loads with LATEST as well.
        assertKind(main.awaitList(28), "tshirts", SkinType.TSHIRT, SortType.LATEST)
    }

    @Test
    fun sortDialogSetsDisablesAndSavesTheSort() {
        val main = launchApp()
        val dialog = main.openDialog(R.id.btnSelectSort)
        dialog[R.id.btnNew].performClick()
        assertEquals(SortType.LATEST, AppConfig.sortType)
        // Only the button of the current sort is disabled; btnNew stands for LATEST.
        assertEquals(listOf(true, true, true, false), listOf(R.id.btnMostLike, R.id.btnPopular, R.id.btnMostDownload, R.id.btnNew).map { dialog[it].isEnabled })
        // The sort is saved as its ordinal under sort_type, and -1 marks a missing value.
        assertEquals(SortType.LATEST.ordinal, main.prefs().getInt("sort_type", -1))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun previewPassesGateHighlightsCountsDressesAndSteps() {
        System.setProperty("remote_config.interstitial_count", "1")
        // an ad on every gated tap; a negative limit so that an ad shown at a later clock time in another test does not block it
        System.setProperty("remote_config.interstitial_limit_time", "-86400")
        val main = launchApp()
        val skins = main.awaitList(28)
        val views = server.count("view", skins[1].id)
        main.tap(1)
        // While the ad is up, the loading overlay stays hidden and no preview has started, yet the
        // tap already selected the skin.
        assertEquals(View.GONE, main[R.id.loadingLayout].visibility) // the ad is up: no preview yet
        assertEquals(listOf(skins[1].id), main.selectedIds())
        idleUntil { main.vm().mySkin?.skin?.id == skins[1].id && main[R.id.loadingLayout].visibility == View.GONE }
        // Only the tapped row, position 1, shows its selection background.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), (0..2).map { main.list().findViewHolderForAdapterPosition(it)!!.itemView[R.id.selectedBg].visibility })
        // Opening the preview reports exactly one view for the skin to the server.
        idleUntil { server.count("view", skins[1].id) == views + 1 }
        idle(400)
        // The texture reaches the scene after a delay: it is still null 400 ms after loading
        // finished and set 200 ms later.
        assertNull(main.scene!!.texture)
        idle(200)
        val texture = main.scene!!.texture!!
        assertTrue(clothingDiff(texture, png(skins[1].files!![0].url!!), false) < 6)
        val v = main.gLView!!
        // The GL view is drawn into a bitmap so its centre pixel can be compared with the centre
        // of the texture it shows.
        val drawn = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        assertTrue(colorDiff(drawn.getPixel(v.width / 2, v.height / 2), texture.getPixel(texture.width / 2, texture.height / 2)) < 6)
        assertEquals(listOf(true, true), main.arrows())
        main[R.id.btnNext].performClick()
        // Passing the previous texture makes the wait require a new bitmap, not the one still on
        // screen.
        var t = main.awaitTexture(skins[2], texture)
        assertEquals(listOf(skins[2].id), main.selectedIds())
        for (i in listOf(1, 0)) {
            main[R.id.btnPrev].performClick()
            t = main.awaitTexture(skins[i], t)
        }
        assertEquals(listOf(skins[0].id), main.selectedIds())
        assertEquals(listOf(false, true), main.arrows())

        // The skin chosen last stays, though the one before it downloads more slowly; a skin with no file loads nothing.
        val slow = FlakyServer().apply { delayMs = 1500 }
        try {
            // Skin 0 is routed through a proxy that answers after 1.5 s, and btnNext then picks
            // skin 1 at once, so the slower, earlier download finishes last.
            main.processSkin(skins[0].copy(files = listOf(skins[0].files!![0].copy(url = slow.url + "images/${skins[0].id}.png"))), skins, 0)
            main[R.id.btnNext].performClick()
            settle(2500)
            // The late result of skin 0 must not replace skin 1, the skin chosen last.
            assertEquals(skins[1].id, main.vm().mySkin?.skin?.id)
        } finally {
            slow.stop()
        }
        // A skin with an empty file list starts no download, so the overlay stays hidden.
        main.processSkin(skins[2].copy(files = emptyList()), skins, 2)
        assertEquals(View.GONE, main[R.id.loadingLayout].visibility)
    }

    @Test
    fun bodyButtonsAndSettingsDialogSwitchModelAndRedress() {
        val main = launchApp()
        val skin = main.awaitList(28)[0]
        main.tap(0)
        var t = main.awaitTexture(skin, null)
        // The default woman model draws the woman face into FACE_RECT.
        assertTrue(faceDiff(main, t, R.drawable.im_roblox_woman_face) < 8)
        val oldScene = main.scene
        main[R.id.btnMan].performClick()
        idle(0)
        // Switching body builds a new scene object, so the texture is awaited with null as the old
        // one.
        assertNotSame(oldScene, main.scene)
        assertEquals("man", main.scene!!.modelName)
        // The loaded vertex count must equal the number of "v " lines in man.obj, the OBJ vertex
        // records.
        assertEquals(main.assets.open("man.obj").bufferedReader().readLines().count { it.startsWith("v ") }, main.scene!!.vertexCount)
        // Button order is woman, rounded, man, rocky; only the active body's button is disabled.
        assertEquals(listOf(true, true, false, true), main.bodyButtons(main))
        t = main.awaitTexture(skin, null)
        assertTrue(faceDiff(main, t, R.drawable.im_roblox_face) < 8)
        // A distance above 20 from the woman face shows the face really changed and did not just
        // come close.
        assertTrue(faceDiff(main, t, R.drawable.im_roblox_woman_face) > 20)
        assertTrue(clothingDiff(t, png(skin.files!![0].url!!), false) < 6)
        val dialog = main.openDialog(R.id.btnSelectBody)
        dialog[R.id.btnRocky].performClick()
        idle(0)
        assertEquals("rocky", main.scene!!.modelName)
        // The body is saved as the ordinal of AppConfig.SkinType under skin_type.
        assertEquals(AppConfig.SkinType.ROCKY.ordinal, main.prefs().getInt("skin_type", -1))
        assertEquals(listOf(true, true, true, false), main.bodyButtons(dialog))
        assertEquals(listOf(true, true, true, false), main.bodyButtons(main))
        // Rocky uses the same face drawable as man.
        assertEquals(R.drawable.im_roblox_face, AppConfig.FACE_ID)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun expandHidesBarShowsArrowsAndCollapseRestores() {
        val main = launchApp()
        val btn = main[R.id.btnExpandCollapse] as ImageView
        val nav = main[R.id.nav_view]
        btn.performClick()
        // 500 ms of looper time lets the bar's hide animation finish.
        idle(500)
        assertEquals(View.INVISIBLE, nav.visibility)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.btnPrev, R.id.btnNext).map { main[it].visibility })
        // The icon resource name is spelled ic_collaspe in the app's resources.
        assertEquals(R.drawable.ic_collaspe, shadowOf(btn.drawable).createdFromResId)
        btn.performClick()
        idle(500)
        assertEquals(View.VISIBLE, nav.visibility)
        // Collapsing must bring the bar back to full alpha, not only make it visible.
        assertEquals(1f, nav.alpha)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.btnPrev, R.id.btnNext).map { main[it].visibility })
        assertEquals(R.drawable.ic_expand, shadowOf(btn.drawable).createdFromResId)
    }

    // ---- rules the jobs rest on ----

    @Test
    fun pagingGoesOnAfterFullPagesStopsAfterShortOneAndSurvivesAFailingServer() {
        val proxy = FlakyServer()
        System.setProperty("remote_config.base_url", proxy.url)
        // With a page size of 29, the totals 40, 34 and 30 give second pages of 11, 5 and 1 skins,
        // each short, so paging must stop after them.
        System.setProperty("remote_config.default_limit", "29") // the page size comes from remote config
        try {
            val main = launchApp()
            for ((tab, total) in listOf(R.id.navigation_shirt to 40, R.id.navigation_pant to 34, R.id.navigation_tshirt to 30)) {
                if (tab != R.id.navigation_shirt) main.goTo(tab)
                main.awaitList(29)
                main.scrollDown()
                val all = main.awaitList(total)
                // A third scroll after a short page must not request more; the list instance stays
                // the same.
                main.scrollDown()
                settle()
                assertSame(all, main.items())
            }
            main.goTo(R.id.navigation_shirt)
            val page1 = main.awaitList(29)
            // From here the proxy answers 500 to every request.
            proxy.failing = true
            main.scrollDown()
            // The wait lasts until at least four failing requests have reached the proxy.
            idleUntil { proxy.failures >= 4 }
            settle()
            // After the failures the first page stays in place, and the load-more spinner is
            // hidden again.
            assertSame(page1, main.items())
            assertEquals(View.GONE, main.shown()[R.id.loadingMore].visibility)
        } finally {
            proxy.stop()
        }
    }

    @Test
    fun selectionFollowsTheSkinIdAndIgnoresTheSelectedSkin() {
        val main = launchApp()
        val top = main.awaitList(28).map { it.id }
        // The fourth filter changes the sort, so the same skins come back in another order.
        main.filters()[3].performClick()
        idleUntil { main.items().size == 28 && main.items().map { it.id } != top }
        val best = main.items()
        // This finds an index i whose next skin, best[i+1], also appears in the TOP list but at
        // another position; if best[5] sits at index 9 of top, then i is 4.
        val i = (0 until 27).first { top.indexOf(best[it + 1].id).let { p -> p >= 0 && p != it + 1 } }
        main.tap(i)
        var t = main.awaitTexture(best[i], null)
        val views = server.count("view", best[i].id)
        // Tapping the skin that is already selected does nothing: no extra view is counted and the
        // index does not change.
        main.tap(i)
        settle()
        assertEquals(views, server.count("view", best[i].id))
        assertEquals(i, main.vm().currentIndex)
        main[R.id.top].performClick()
        idleUntil { main.items().map { it.id } == top }
        // After the sort changes, no row of the TOP list is marked selected.
        assertEquals(emptyList<String>(), main.selectedIds())
        main[R.id.btnNext].performClick()
        // Next moves on from the list the skin was chosen in, so it goes to best[i+1] even though
        // the TOP list is shown.
        t = main.awaitTexture(best[i + 1], t)
        assertEquals(listOf(best[i + 1].id), main.selectedIds())
        // The new selection is marked by id, at that skin's own position in the TOP list.
        assertTrue(main.items()[top.indexOf(best[i + 1].id)].isSelected == true)
    }

    @Test
    fun arrowsStopAtBothEndsAndAfterTabChange() {
        val main = launchApp()
        val skins = main.awaitList(28)
        main.tap(0)
        main.awaitTexture(skins[0], null)
        assertEquals(listOf(false, true), main.arrows())
        // At index 0, Prev shows no overlay and leaves the index at 0.
        main.assertArrowDoesNothing(R.id.btnPrev, 0)
        main.tap(27)
        main.awaitTexture(skins[27], main.scene!!.texture)
        assertEquals(listOf(true, false), main.arrows())
        main.assertArrowDoesNothing(R.id.btnNext, 27)
        main.goTo(R.id.navigation_pant)
        // A tab change clears the preview index to -1, so both arrows are disabled and do nothing.
        assertEquals(listOf(false, false), main.arrows())
        main.assertArrowDoesNothing(R.id.btnNext, -1)
        main.assertArrowDoesNothing(R.id.btnPrev, -1)
    }

    @Test
    fun sortAndBodyOrdinalsAreSavedAndReadBack() {
        val main = launchApp()
        // On first launch the woman model is active, and its button is the disabled one.
        assertEquals("woman", main.scene!!.modelName)
        assertEquals(listOf(false, true, true, true), main.bodyButtons(main))
        main.openDialog(R.id.btnSelectSort)[R.id.btnMostLike].performClick()
        assertEquals(SortType.BEST.ordinal, main.prefs().getInt("sort_type", -1))
        // Only the in-memory value is reset; opening the dialog reads BEST back from the
        // preferences.
        AppConfig.sortType = SortType.TOP
        val sort = main.openDialog(R.id.btnSelectSort)
        assertEquals(SortType.BEST, AppConfig.sortType)
        assertFalse(sort[R.id.btnMostLike].isEnabled)
        main.openDialog(R.id.btnSelectBody)[R.id.btnRocky].performClick()
        idle(0)
        // A second launch must restore the rocky body from the saved ordinal.
        val next = launchApp()
        assertEquals("rocky", next.scene!!.modelName)
        assertEquals(listOf(true, true, true, false), next.bodyButtons(next))
        assertEquals(R.drawable.im_roblox_face, AppConfig.FACE_ID)
    }

    @Test
    fun texturesDressEachSkinType() {
        val main = launchApp()
        var t: Bitmap? = null
        for ((tab, tee) in listOf(R.id.navigation_shirt to false, R.id.navigation_pant to false, R.id.navigation_tshirt to true)) {
            if (tab != R.id.navigation_shirt) main.goTo(tab)
            val skin = main.awaitList(28)[3]
            main.tap(3)
            t = main.awaitTexture(skin, t)
            // Every texture is 585×687, whatever kind the skin is.
            assertEquals(585 to 687, t.width to t.height)
            // A t-shirt image covers only the torso front, while shirt and pant images cover the
            // whole template.
            assertTrue("$tab", clothingDiff(t, png(skin.files!![0].url!!), tee) < 6)
            assertTrue(faceDiff(main, t, R.drawable.im_roblox_woman_face) < 8)
        }
    }

    // ---- helpers ----

    private val kinds: Map<String, String> by lazy {
        // The server's catalog.csv minus its header row and blank lines, mapping column 0 (id) to
        // column 1 (kind).
        SkinsServer::class.java.getResourceAsStream("catalog.csv")!!.bufferedReader().readLines().drop(1)
            .filter { it.isNotBlank() }.associate { it.split(",").let { f -> f[0] to f[1] } }
    }

    /**
     * Keys are compared as strings, so counts are zero-padded to nine digits to make text order
     * match number order: 42 becomes 000000042, which sorts below 000000100.
     */
    private fun key(s: Skin, sort: SortType): String = when (sort) {
        SortType.TOP -> "%09d".format(s.downloads!!.toInt())
        // LATEST compares the text after the last "added " in the description.
        SortType.LATEST -> s.description!!.substringAfterLast("added ")
        SortType.POPULAR -> "%09d".format(s.views!!.toInt())
        SortType.BEST -> "%09d".format(s.likes!!.toInt())
    }

    private fun assertKind(list: List<Skin>, kind: String, type: SkinType, sort: SortType?) {
        assertTrue(list.all { kinds[it.id] == kind && it.skinType == type })
        assertEquals(list.size, list.map { it.id }.toSet().size)
        // Each neighbouring pair must be non-increasing by key, so every list is in descending
        // order.
        if (sort != null) assertTrue("$sort", list.zipWithNext().all { (a, b) -> key(a, sort) >= key(b, sort) })
    }

    /**
     * Each get throws if the id is not found, so a missing view fails the test at once.
     */
    private operator fun Activity.get(id: Int): View = findViewById(id)!!
    private operator fun Dialog.get(id: Int): View = findViewById(id)!!
    private operator fun View.get(id: Int): View = findViewById(id)!!
    /**
     * The filter TextViews in layout order.
     */
    private fun MainActivity.filters() = (this[R.id.filter_layout] as ViewGroup).children.map { it as TextView }.toList()

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Idles for a while of real time, so that a request the app should not have made would have shown. */
    private fun settle(ms: Long = 600) {
        // Wall-clock time is used because HTTP work runs on real threads, while each idleUntil
        // pass still runs the main looper.
        val end = System.currentTimeMillis() + ms
        idleUntil { System.currentTimeMillis() > end }
    }

    /**
     * The view of the nav host's primary fragment, that is, the tab on screen now.
     */
    private fun MainActivity.shown(): View =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun MainActivity.list(): RecyclerView = shown()[R.id.rcvSkins] as RecyclerView
    /**
     * Tests compare this list by identity to detect a reload.
     */
    private fun MainActivity.items(): List<Skin> = (list().adapter as SkinAdapter).items
    private fun MainActivity.selectedIds() = items().filter { it.isSelected == true }.map { it.id }
    /**
     * The activity is the owner, so this returns the view model the activity itself uses.
     */
    private fun MainActivity.vm() = ViewModelProvider(this)[MainViewModel::class.java]
    private fun MainActivity.prefs() = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private fun MainActivity.arrows() = listOf(R.id.btnPrev, R.id.btnNext).map { this[it].isEnabled }
    /**
     * Looks the buttons up in the dialog when a Dialog is passed, otherwise in the activity; the
     * order is woman, rounded, man, rocky.
     */
    private fun MainActivity.bodyButtons(root: Any) = listOf(R.id.btnWoman, R.id.btnRounded, R.id.btnMan, R.id.btnRocky)
        .map { (if (root is Dialog) root[it] else this[it]).isEnabled }

    private fun MainActivity.awaitList(size: Int): List<Skin> {
        // runCatching swallows a timed-out wait, so the assertEquals below then reports the
        // expected and actual sizes.
        runCatching { idleUntil(10000) { items().size == size && shown()[R.id.loadingMore].visibility == View.GONE } }
        assertEquals(size, items().size)
        return items()
    }

    private fun MainActivity.goTo(item: Int) {
        (this[R.id.nav_view] as BottomNavigationView).selectedItemId = item
        // One second of looper time lets navigation and the new tab's first request settle.
        idle(1000)
    }

    private fun MainActivity.scrollDown() {
        // The large offset reaches the end of the list, which starts the load of the next page.
        list().scrollBy(0, 100000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.tap(pos: Int) {
        // A holder exists only for positions on screen, so the list scrolls to pos first.
        list().scrollToPosition(pos)
        shadowOf(Looper.getMainLooper()).idle()
        list().findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    /** Waits until [skin] is dressed and its texture, other than [old], has reached the scene. */
    private fun MainActivity.awaitTexture(skin: Skin, old: Bitmap?): Bitmap {
        idleUntil {
            // Each check advances the clock by 50 ms so delayed posts, such as handing the texture
            // to the scene, can fire.
            idle(50)
            vm().mySkin?.skin?.id == skin.id && scene?.texture.let { it != null && it !== old } &&
                this[R.id.loadingLayout].visibility == View.GONE
        }
        return scene!!.texture!!
    }

    private fun MainActivity.assertArrowDoesNothing(arrow: Int, index: Int) {
        // A blocked arrow must neither show the overlay nor move currentIndex.
        this[arrow].performClick()
        assertEquals(View.GONE, this[R.id.loadingLayout].visibility)
        assertEquals(index, vm().currentIndex)
    }

    private fun MainActivity.openDialog(button: Int): Dialog {
        // When the button is not in the current views, the app moves to the howto tab first.
        if (findViewById<View>(button) == null) goTo(R.id.navigation_howto)
        this[button].performClick()
        idle(0)
        // getLatestDialog returns the dialog shown most recently, the one the click opened.
        return ShadowDialog.getLatestDialog()
    }

    private fun TextView.isSelectedStyle(): Boolean {
        val selected = typeface?.isBold == true
        // Bold type and the selected colour must agree, so a style applied only in part fails.
        assertEquals(selected, currentTextColor == ContextCompat.getColor(context, R.color.filter_selected))
        return selected
    }

    private fun png(url: String): Bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }

    private fun over(c: Int): Int {
        // Blends c over SKIN_COLOR by its alpha: alpha 0 gives SKIN_COLOR, and a red of 200 at
        // alpha 128 over a skin red of 100 gives 150.
        val a = Color.alpha(c) / 255f
        fun mix(f: Int, b: Int) = (f * a + b * (1 - a)).toInt()
        return Color.rgb(mix(Color.red(c), Color.red(SKIN_COLOR)), mix(Color.green(c), Color.green(SKIN_COLOR)), mix(Color.blue(c), Color.blue(SKIN_COLOR)))
    }

    /**
     * Largest difference among red, green and blue, ignoring alpha: 0x102030 against 0x182028
     * gives 8.
     */
    private fun colorDiff(a: Int, b: Int) = listOf(16, 8, 0).maxOf { abs((a shr it and 255) - (b shr it and 255)) }

    private fun mean(b: Bitmap): Int {
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        // Integer mean of each channel over every pixel; alpha is ignored.
        return Color.rgb(px.sumOf { Color.red(it) } / px.size, px.sumOf { Color.green(it) } / px.size, px.sumOf { Color.blue(it) } / px.size)
    }

    /** Mean channel difference between [t] in [r] and [want], sampled every 5 pixels. */
    private fun meanDiff(t: Bitmap, r: Rect, want: (Int, Int) -> Int): Double {
        var sum = 0.0
        var n = 0
        for (y in r.top until r.bottom step 5) for (x in r.left until r.right step 5) {
            val a = t.getPixel(x, y)
            val b = want(x, y)
            // Each sample adds the mean of its three channel differences.
            sum += listOf(16, 8, 0).sumOf { abs((a shr it and 255) - (b shr it and 255)) } / 3.0
            n++
        }
        // An empty rect leaves n at 0 and yields NaN, which fails every < comparison.
        return sum / n
    }

    /** A shirt or pant image covers the clothing template; a t-shirt image covers the torso front only. */
    private fun clothingDiff(t: Bitmap, img: Bitmap, tee: Boolean): Double {
        // The 128×128 torso front at (231, 74); the t-shirt image is scaled onto it, so x = 295
        // reads image column 64 × width / 128.
        val front = Rect(231, 74, 359, 202)
        // Only rows 0 to 558 of the texture are compared with the clothing image.
        return meanDiff(t, Rect(0, 0, 585, 559)) { x, y ->
            when {
                // Shirt and pant images are read at the same coordinates as the texture.
                !tee -> over(img.getPixel(x, y))
                front.contains(x, y) -> over(img.getPixel((x - 231) * img.width / 128, (y - 74) * img.height / 128))
                else -> SKIN_COLOR
            }
        }
    }

    private fun faceDiff(c: Context, t: Bitmap, face: Int): Double {
        val f = BitmapFactory.decodeResource(c.resources, face)
        // The face drawable is scaled onto FACE_RECT and blended over SKIN_COLOR, as the renderer
        // is expected to draw it.
        return meanDiff(t, FACE_RECT) { x, y -> over(f.getPixel((x - FACE_RECT.left) * f.width / FACE_RECT.width(), (y - FACE_RECT.top) * f.height / FACE_RECT.height())) }
    }

    /** Passes requests on to the skins server after [delayMs], or answers 500 while [failing]. */
    private class FlakyServer {
        /**
         * Volatile because the handler runs on the server's thread while the test reads and sets
         * these fields.
         */
        @Volatile var failing = false
        @Volatile var failures = 0
        @Volatile var delayMs = 0L
        /**
         * Port 0 makes the system choose a free loopback port.
         */
        private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { ex ->
                if (failing) {
                    // The count lets a test wait until the app has run into failures.
                    failures++
                    ex.sendResponseHeaders(500, -1)
                } else {
                    // A delay set here holds every forwarded request, data and images alike.
                    Thread.sleep(delayMs)
                    // The leading slash is dropped because both base URLs end with one.
                    val c = URL(server.baseUrl() + ex.requestURI.path.drop(1)).openConnection() as HttpURLConnection
                    c.requestMethod = ex.requestMethod
                    c.doOutput = ex.requestMethod == "POST"
                    // Only a POST forwards its request body.
                    if (c.doOutput) c.outputStream.use { ex.requestBody.copyTo(it) }
                    val body = c.inputStream.use { it.readBytes() }
                    ex.responseHeaders["Content-Type"] = c.contentType
                    // The status, body length and content type of the real server are passed back
                    // unchanged.
                    ex.sendResponseHeaders(c.responseCode, body.size.toLong())
                    ex.responseBody.use { it.write(body) }
                }
                // Closing the exchange ends it on both branches.
                ex.close()
            }
            start()
        }
        val url = "http://127.0.0.1:${http.address.port}/"
        /**
         * Stops at once, without waiting for open exchanges.
         */
        fun stop() = http.stop(0)
    }
}
