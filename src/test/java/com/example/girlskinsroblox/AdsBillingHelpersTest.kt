/*
 * Robolectric tests of ads, remove-ads billing, remote config, and the preference and version
 * helpers. Remote values are set as remote_config.<key> system properties and activated through
 * fetchAndActivate. Each key a test touches is cleared afterwards, with base_url pointed back at
 * the local test server. Main-looper work runs explicitly through idle. The ad gate's static
 * counters are zeroed before each test, so results do not depend on test order.
 */
package com.example.girlskinsroblox

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.obremex.roblox.skins.helper.BillingHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.applovin.mediation.ads.MaxAdView
import com.example.girlskinsroblox.app.MyApplication
import com.example.girlskinsroblox.extensions.PREFS_NAME
import com.example.girlskinsroblox.extensions.boolean
import com.example.girlskinsroblox.extensions.compareVersion
import com.example.girlskinsroblox.extensions.float
import com.example.girlskinsroblox.extensions.getSaveBool
import com.example.girlskinsroblox.extensions.getSaveInt
import com.example.girlskinsroblox.extensions.int
import com.example.girlskinsroblox.extensions.loadWithRoundedConner
import com.example.girlskinsroblox.extensions.long
import com.example.girlskinsroblox.extensions.nullableString
import com.example.girlskinsroblox.extensions.save
import com.example.girlskinsroblox.extensions.string
import com.example.girlskinsroblox.helper.AppOpenHelper
import com.example.girlskinsroblox.helper.PrefsHelper
import com.example.girlskinsroblox.helper.RemoteConfigHelper
import com.example.girlskinsroblox.ui.activity.AdActivity
import com.example.girlskinsroblox.ui.activity.HowToActivity
import com.example.girlskinsroblox.ui.activity.LoadingActivity
import com.example.girlskinsroblox.ui.activity.MainActivity
import com.example.girlskinsroblox.ui.activity.MainViewModel
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration
import java.util.Date

/** Jobs 10 (remove ads), 11 (ads) and 12 (helpers offered to callers), through their stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdsBillingHelpersTest {
    /**
     * Read on each access, so it returns the application Robolectric built for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Keys this test has set; clearRemote removes only these.
     */
    private val keys = mutableSetOf<String>()

    /** The gate's call counter and last-shown time live in AdActivity's companion: start each test as a fresh process. */
    @Before fun freshGate() {
        // The fields are looked up by name and are static, hence the null receiver; renaming them
        // in AdActivity breaks this.
        listOf("count", "lastShown").forEach { AdActivity::class.java.getDeclaredField(it).apply { isAccessible = true }.setLong(null, 0L) }
    }

    @After fun clearRemote() {
        keys.forEach { System.clearProperty("remote_config.$it") }
        // Restored rather than cleared, so later network calls still reach the test server.
        if ("base_url" in keys) System.setProperty("remote_config.base_url", server.baseUrl())
        // Re-activates so RemoteConfigHelper drops the cleared values.
        RemoteConfigHelper.fetchAndActivate {}
    }

    private fun remote(vararg values: Pair<String, String?>) {
        // A null value clears the property, bringing back the helper's default for that key.
        values.forEach { (k, v) -> keys += k; if (v == null) System.clearProperty("remote_config.$k") else System.setProperty("remote_config.$k", v) }
        RemoteConfigHelper.fetchAndActivate {}
    }

    /**
     * Runs the main looper's pending tasks, such as posted ad and billing callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Feeds a successful remove-ads purchase straight to the billing listener, as the billing
     * library would after a purchase.
     */
    private fun purchaseRemoveAds() = BillingHelper.getInstance()!!.onPurchasesUpdated(
        BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
        listOf(Purchase("""{"productId":"$SKU","purchaseState":0,"purchaseToken":"token"}""", "sig")))

    /** Makes [n] gated calls; for each, whether an ad showed (onDone waits for the posted dismissal). onDone must always run. */
    private fun AdActivity.gate(n: Int) = List(n) {
        var done = false
        showInterstitial { done = true }
        // Read before idle: an ad on screen holds onDone until its dismissal is posted and run, so
        // done still being false here means an ad showed.
        val shown = !done
        idle()
        assertTrue("onDone ran", done)
        shown
    }

    /**
     * setup runs the activity to resumed, and idle lets the ad loads started in onCreate complete.
     */
    private fun adActivity() = Robolectric.buildActivity(AdActivity::class.java).setup().get().also { idle() }

    private fun MainActivity.tap(pos: Int) {
        // Scrolled first so the holder at pos is bound; findViewHolderForAdapterPosition returns
        // null otherwise.
        grid().scrollToPosition(pos)
        idle()
        grid().findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    private fun MainActivity.banner() = findViewById<FrameLayout>(R.id.bannerView)!!

    private val appOpen get() = MyApplication.getInstance().appOpenHelper

    /** What ProcessLifecycleOwner calls when the app comes to the foreground (Robolectric does not drive it). */
    private fun foregroundShowsAppOpen(): Boolean {
        appOpen.onStart()
        // isShowingAd is read before idle, while the dismissal is still queued.
        return appOpen.isShowingAd.also { idle() }
    }

    @Test
    fun bannerInterstitialAndAppOpenAdsShowInTheApp() {
        // applovin makes MainActivity fill the banner container with a MaxAdView.
        remote("banner_type" to "applovin")
        val main = launchApp()
        idle()
        assertEquals(View.VISIBLE, main.banner().visibility)
        assertEquals(1, (main.banner().getChildAt(0) as MaxAdView).childCount)

        // Interstitial gate before the preview: the third tap shows an ad and the preview waits for its dismissal.
        val vm = ViewModelProvider(main)[MainViewModel::class.java]
        idleUntil { main.grid().adapter!!.itemCount >= 3 }
        // A tap that leaves currentIndex unchanged right away was held by the ad; idleUntil then
        // waits for the preview.
        val deferred = (0..2).map { pos ->
            main.tap(pos)
            (vm.currentIndex != pos).also { idleUntil { vm.currentIndex == pos } }
        }
        // With the default interstitial_count of 3, only the third tap waits.
        assertEquals(listOf(false, false, true), deferred)

        // App-open ad, loaded after initData: shown on foreground, broadcast, dismissed, loaded again.
        assertTrue(appOpen.isAdAvailable())
        val states = mutableListOf<Boolean>()
        val receiver = object : BroadcastReceiver() {
            // Records isShowing at each broadcast: true when the ad appears, false when it is
            // dismissed.
            override fun onReceive(c: Context?, i: Intent?) { states += appOpen.isShowing }
        }
        val lbm = LocalBroadcastManager.getInstance(app)
        lbm.registerReceiver(receiver, IntentFilter(AppOpenHelper.BROADCAST_APP_OPEN_SHOW))
        try {
            assertTrue(foregroundShowsAppOpen())
        } finally {
            lbm.unregisterReceiver(receiver)
        }
        assertEquals(listOf(true, false), states)
        assertFalse(appOpen.isShowingAd)
        // The dismissal started a new load, so an ad is ready again.
        assertTrue(appOpen.isAdAvailable())
    }

    @Test
    fun removeAdsPurchaseIsSavedRestoredAndStopsAds() {
        // admob makes the banner an AdView, as checked below.
        remote("banner_type" to "admob")
        val main = launchApp()
        idle()
        assertTrue(main.banner().visibility == View.VISIBLE && main.banner().getChildAt(0) is AdView)
        val saved = File(app.filesDir, "BillingManager.json")

        // The settings row asks billing, which answers unpaid here: nothing is recorded and ads go on.
        main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_howto
        idle()
        main.findViewById<View>(R.id.btnRemoveAds)!!.performClick()
        idle()
        assertFalse(BillingHelper.isRemoveAdsPurchased() || saved.exists())
        assertEquals(View.VISIBLE, main.banner().visibility)
        // Created and destroyed before the purchase, so its banner must not react to it.
        val closed = Robolectric.buildActivity(MainActivity::class.java).setup().destroy().get()

        purchaseRemoveAds()
        idle()
        assertEquals("a closed screen hears no more billing changes", View.VISIBLE, closed.banner().visibility)
        // The purchase is saved as a JSON array of product ids.
        assertEquals(listOf(SKU), JSONArray(saved.readText()).let { a -> List(a.length()) { a.getString(it) } })
        assertEquals(View.GONE, main.banner().visibility)
        assertEquals(listOf(false, false, false), main.gate(3))
        // The app-open ad stays loaded but is not shown once ads are removed.
        assertTrue(appOpen.isAdAvailable())
        assertFalse(foregroundShowsAppOpen())

        // Next start: a new BillingHelper reads the saved purchase, and MainActivity sets up no banner.
        BillingHelper.init(MyApplication.getInstance())
        assertTrue(BillingHelper.isRemoveAdsPurchased())
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(again.banner().visibility == View.GONE && again.banner().childCount == 0)
    }

    @Test
    fun remoteConfigGivesRemoteValuesElseDefaults() {
        var ran = false
        // The callback runs once the fetch completes, after idle.
        RemoteConfigHelper.fetchAndActivate { ran = true }
        idle()
        assertTrue(ran)
        val r = RemoteConfigHelper
        // Each remote key with its expected default and the getter that returns it.
        val getters = listOf<Triple<String, Any, () -> Any>>(
            Triple("default_limit", 28L) { r.defaultLimit }, Triple("delay_time", 500L) { r.delayTime },
            Triple("review_count", 5L) { r.getReviewCount() }, Triple("store_version", "") { r.getStoreVersion() },
            Triple("minimum_version", "1.0.0") { r.getMinimumVersion() },
            Triple("minimum_alert_title", "Obsolete App") { r.getMinimumAlertTitle() },
            Triple("minimum_alert_message", "Your app is out of date. Download the latest update for a better experience and latest features.") { r.getMinimumAlertMessage() },
            Triple("app_open_type", "admob") { r.getAppOpenType() },
            Triple("app_open_id_applovin", "YOUR_APPLOVIN_APP_OPEN_AD_UNIT_ID") { r.appOpenIdApplovin },
            Triple("app_open_id_admob", "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID") { r.getAppOpenIdAdmob() },
            Triple("interstitial_type", "admob") { r.getInterstitialType() },
            Triple("interstitial_count", 3L) { r.getInterstitialCount() },
            Triple("interstitial_limit_time", 60L) { r.getLimitTimeToShowInterstitial() },
            Triple("interstitial_id_applovin", "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID") { r.getInterstitialIdApplovin() },
            Triple("interstitial_id_admob", "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID") { r.getInterstitialIdAdmob() },
            Triple("banner_type", "disable banner") { r.getBannerType() },
            Triple("banner_id_applovin", "") { r.bannerIdApplovin },
            Triple("banner_id_admob", "YOUR_ADMOB_BANNER_AD_UNIT_ID") { r.bannerIdAdmob },
            Triple("show_app_open_launcher", true) { r.showAppOpenLauncher() },
            Triple("show_addons_ad", true) { r.showAddonsAd() },
            Triple("base_url", "https://config.example/") { r.getBaseUrl() })
        // Clears base_url as well, so its default can be checked along with the rest.
        remote("base_url" to null)
        getters.forEach { (key, default, get) -> assertEquals(key, default, get()) }
        // Values that differ from every default: 7 for numbers, false for flags and r_<key> for
        // text, for example r_banner_type.
        fun remoteValue(key: String, default: Any): Any = when (default) { is Long -> 7L; is Boolean -> false; else -> "r_$key" }
        remote(*getters.map { (k, d) -> k to remoteValue(k, d).toString() }.toTypedArray())
        getters.forEach { (key, default, get) -> assertEquals(key, remoteValue(key, default), get()) }

        // With the defaults again, MainActivity shows no banner ("disable banner") and no native ads.
        remote(*getters.map { it.first to null }.toTypedArray(), "base_url" to server.baseUrl())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(main.banner().visibility == View.GONE && main.banner().childCount == 0)
        // Native ads are off by default, on with android_show_admob_nativeads, and off again once
        // _is_remove_ad is saved.
        assertFalse(main.isShowNativeAds())
        remote("android_show_admob_nativeads" to "true")
        assertTrue(main.isShowNativeAds())
        main.save("_is_remove_ad", true)
        assertFalse(main.isShowNativeAds())
    }

    /**
     * The defaults are a count of 3 and a 60-second limit. Each third call reaches the time check,
     * and an ad shows only if at least 60 s have passed since the last one. At +30 s the check
     * fails, yet the count still resets, so the next three calls start from zero.
     */
    @Test
    fun interstitialEveryCountCallsNotWithinLimitOnNamedNetworkNotOncePurchased() {
        var ad = adActivity()
        assertEquals(listOf(false, false, true), ad.gate(3))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        assertEquals(listOf(false, false, true), ad.gate(3))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        assertEquals("within the limit time the count starts again", listOf(false, false, false), ad.gate(3))
        // 30 + 31 = 61 s since the last ad, past the 60 s limit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
        assertEquals(listOf(false, false, true), ad.gate(3))
        remote("interstitial_count" to "2", "interstitial_limit_time" to "10")
        // With a count of 2 and a limit of 10, 11 s is enough and every second call shows an ad.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        assertEquals(listOf(false, true), ad.gate(2))

        remote("interstitial_type" to "applovin")
        // A new activity loads from the newly named network; the static counter continues from the
        // reset that the last ad caused.
        ad = adActivity()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        assertEquals(listOf(false, true), ad.gate(2))
        remote("interstitial_type" to "disable")
        ad = adActivity()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        // disable names no network, so nothing loads and onDone runs at once.
        assertEquals(listOf(false, false), ad.gate(2))

        remote("interstitial_type" to null)
        ad = adActivity()
        // Bought after the ad has loaded, yet no ad shows afterwards.
        purchaseRemoveAds()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        assertEquals(listOf(false, false), ad.gate(2))
    }

    @Test
    fun appOpenAdNotOverLoadingOrHowToNorOncePurchased() {
        // Loads an app-open ad directly, without any launch flow.
        appOpen.initData()
        idle()
        assertTrue(appOpen.isAdAvailable())
        // With HowToActivity or LoadingActivity resumed last, the foreground shows no app-open ad;
        // with an AdActivity it does.
        Robolectric.buildActivity(HowToActivity::class.java).setup()
        assertFalse(foregroundShowsAppOpen())
        Robolectric.buildActivity(LoadingActivity::class.java).setup()
        assertFalse(foregroundShowsAppOpen())
        adActivity()
        assertTrue(foregroundShowsAppOpen())
        // An ad older than four hours is not shown; the next foreground loads a fresh one, on either network.
        for (type in listOf("applovin", "admob")) {
            remote("app_open_type" to type)
            appOpen.initData()
            idle()
            // Ages the loaded ad to five hours through the private loadTime field, beyond the
            // four-hour limit.
            AppOpenHelper::class.java.getDeclaredField("loadTime").apply { isAccessible = true }.setLong(appOpen, Date().time - 5 * 3600_000L)
            assertFalse(foregroundShowsAppOpen())
            // Not shown, yet the rejection triggered a fresh load on that network.
            assertTrue(type, appOpen.isAdAvailable())
        }
        purchaseRemoveAds()
        assertTrue(appOpen.isAdAvailable())
        // After the purchase the ad remains loaded, but the foreground shows nothing.
        assertFalse(foregroundShowsAppOpen())
    }

    /**
     * Parts compare as numbers, so 1.2 is below 1.10, and a missing part counts as 0, so 1 equals
     * 1.0.0.
     */
    @Test
    fun compareVersionComparesNumericPartsMissingOnesAsZero() {
        val cases = listOf("1.0" to "1" to 0, "1" to "1.0.0" to 0, "1.0.1" to "1" to 1, "1" to "1.0.1" to -1,
            "1.2" to "1.10" to -1, "2.0" to "1.9.9" to 1, "1.3" to "1.3" to 0, "1.3" to "" to 1, "" to "" to 1)
        cases.forEach { (pair, expected) -> assertEquals("$pair", expected, pair.first.compareVersion(pair.second)) }
    }

    /**
     * Missing, truncated and empty files all load as null; quotes survive a round trip, and line
     * breaks inside the array are accepted.
     */
    @Test
    fun prefsHelperSavesAndLoadsJsonArrays() {
        fun load(name: String) = PrefsHelper.loadJSONArray(app, name)?.let { a -> List(a.length()) { a.getString(it) } }
        assertNull(load("missing.json"))
        PrefsHelper.saveJSONArray(app, "a.json", listOf("x", "y \"z\""))
        assertEquals(listOf("x", "y \"z\""), load("a.json"))
        PrefsHelper.saveJSONArray(app, "a.json", emptyList())
        assertEquals(emptyList<String>(), load("a.json"))
        File(app.filesDir, "lines.json").writeText("[\"a\",\n\"b\"]\n")
        assertEquals(listOf("a", "b"), load("lines.json"))
        File(app.filesDir, "broken.json").writeText("[\"a\",")
        assertNull(load("broken.json"))
        File(app.filesDir, "empty.json").writeText("")
        assertNull(load("empty.json"))
    }

    /**
     * Delegates with explicit defaults; each property is stored under the key string given, not
     * under its property name.
     */
    private class Given(p: SharedPreferences) {
        var b by p.boolean("b", true); var f by p.float("f", 1.5f); var i by p.int("i", 7)
        var l by p.long("l", 8L); var s by p.string("s", "d"); var n by p.nullableString("n", "m")
    }

    /**
     * The same keys through the overloads without defaults: false, 0, the empty string and null.
     */
    private class Plain(p: SharedPreferences) {
        val b by p.boolean("b"); val f by p.float("f"); val i by p.int("i")
        val l by p.long("l"); val s by p.string("s"); val n by p.nullableString("n")
    }

    @Test
    fun sharedPreferencesDelegatesReadTheirKeyOrDefaultAndWriteIt() {
        val p = app.getSharedPreferences("delegates", Context.MODE_PRIVATE)
        Plain(p).run { assertEquals(listOf(false, 0f, 0, 0L, "", null), listOf(b, f, i, l, s, n)) }
        val g = Given(p)
        assertEquals(listOf(true, 1.5f, 7, 8L, "d", "m"), listOf(g.b, g.f, g.i, g.l, g.s, g.n))
        g.b = false; g.f = 2.5f; g.i = 3; g.l = 4L; g.s = "x"; g.n = "y"
        // apply updates the in-memory map at once, so all sees the writes without waiting for
        // disk.
        assertEquals(mapOf("b" to false, "f" to 2.5f, "i" to 3, "l" to 4L, "s" to "x", "n" to "y"), p.all)
        // Written behind the delegates' back; the next read sees 9 because getValue reads the
        // prefs each time.
        p.edit().putInt("i", 9).commit()
        assertEquals(listOf(false, 2.5f, 9, 4L, "x", "y"), listOf(g.b, g.f, g.i, g.l, g.s, g.n))
        g.n = null
        // Storing null removes the key, as SharedPreferences.Editor.putString does.
        assertFalse(p.contains("n"))
    }

    @Test
    fun contextSaveAndGetHelpersUseOnePrefsFile() {
        // Before any save: FIRST_DOWNLOAD is true, _is_remove_ad false and skin_type 0.
        assertTrue(app.getSaveBool("FIRST_DOWNLOAD"))
        assertFalse(app.getSaveBool("_is_remove_ad"))
        assertEquals(0, app.getSaveInt("skin_type"))
        app.save("FIRST_DOWNLOAD", false)
        app.save("_is_remove_ad", true)
        app.save("skin_type", 2)
        assertEquals(listOf(false, true, 2), listOf(app.getSaveBool("FIRST_DOWNLOAD"), app.getSaveBool("_is_remove_ad"), app.getSaveInt("skin_type")))
        // The map holds exactly these three entries, all in the PREFS_NAME file.
        assertEquals(mapOf("FIRST_DOWNLOAD" to false, "_is_remove_ad" to true, "skin_type" to 2),
            app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).all)
    }

    @Test
    fun loadWithRoundedConnerCropsAndRoundsTheImage() {
        // Laid out at 100x100 so the loader has a size to crop to.
        val view = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(100, 100); layout(0, 0, 100, 100) }
        view.loadWithRoundedConner("${server.baseUrl()}thumbs/1001.png", R.dimen.padding_normal)
        idleUntil { view.drawable != null }
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        // A transparent corner shows the rounding, and the opaque centre shows that the image was
        // drawn.
        assertEquals("corner, centre", listOf(0, 255), listOf(bitmap.getPixel(0, 0), bitmap.getPixel(50, 50)).map { Color.alpha(it) })
    }

    companion object {
        /**
         * Product id used for the purchase and checked in the saved file.
         */
        const val SKU = "co.obremex.roblox.shirts.removeads"
    }
}
