/*
 * Robolectric tests that start the app from its launcher, preview a skin served by the local skins
 * server, tap download and answer the document picker, then check each row of the settings tab and
 * the how-to screen. Remote config values are set as system properties and re-activated through
 * RemoteConfigHelper, and cleared after each test. State that outlives a test in this JVM is reset
 * first: the sort type and FileProvider's cached roots. The review counter is not reset, so the
 * review test first runs it up to a request.
 */
package com.example.girlskinsroblox

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.example.girlskinsroblox.app.AppConfig
import com.example.girlskinsroblox.extensions.removeUnwantedCharacter
import com.example.girlskinsroblox.helper.RemoteConfigHelper
import com.example.girlskinsroblox.helper.ReviewHelper
import com.example.girlskinsroblox.ui.activity.HowToActivity
import com.example.girlskinsroblox.ui.activity.MainActivity
import com.example.girlskinsroblox.ui.activity.MainViewModel
import com.example.girlskinsroblox.ui.adapter.SkinAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.io.File

/** Jobs 7 (download) and 8 (settings tab, how-to screen), and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class DownloadSettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /** The picked document, as a provider's content uri (Robolectric cannot close file:// streams on JDK 17 without --add-opens java.io). */
    private val doc = Uri.parse("content://com.android.externalstorage.documents/document/picked.png")

    /**
     * AppConfig.sortType is shared by every test in the JVM; without this, a sort picked in one
     * test would change the grid order in the next.
     */
    @Before fun reset() {
        AppConfig.sortType = AppConfig.SortType.TOP
        // FileProvider caches its roots per authority for the JVM; each test here has a new filesDir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Only the keys these tests override are cleared, so base_url, set once when the server
     * starts, stays; the fetch re-activates the properties that are left.
     */
    @After fun clearRemote() {
        listOf("review_count", "show_addons_ad").forEach { System.clearProperty("remote_config.$it") }
        RemoteConfigHelper.fetchAndActivate {}
    }

    /**
     * Setting the property alone changes nothing: remote config reads system properties only when
     * fetchAndActivate runs.
     */
    private fun remote(key: String, value: String) {
        System.setProperty("remote_config.$key", value)
        RemoteConfigHelper.fetchAndActivate {}
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Play's review library logs each request before it finds no Play Store here. */
    private fun reviewRequests() = ShadowLog.getLogsForTag("PlayCore").count { "requestInAppReview" in it.msg }

    /**
     * With the activity as owner, ViewModelProvider hands back the same MainViewModel the activity
     * uses.
     */
    private fun MainActivity.vm() = ViewModelProvider(this)[MainViewModel::class.java]

    /** Taps the grid item titled [title] and waits until its skin is previewed. */
    private fun MainActivity.preview(title: String): String {
        val adapter = grid().adapter as SkinAdapter
        // Items arrive over HTTP, so wait until this title is in the adapter.
        idleUntil { adapter.items.any { it.title == title } }
        val pos = adapter.items.indexOfFirst { it.title == title }
        // RecyclerView binds only rows near the screen; without scrolling and idling,
        // findViewHolderForAdapterPosition returns null.
        grid().scrollToPosition(pos)
        idle()
        grid().findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        // The tap only starts loading; the id is read once the view model holds the tapped skin.
        idleUntil { vm().mySkin?.skin?.title == title }
        return vm().mySkin!!.skin.id!!
    }

    /** Taps the download bar and returns the create-document intent it starts (after any interstitial). */
    private fun MainActivity.download(): Intent {
        findViewById<View>(R.id.downloadLayout)!!.performClick()
        var picker: Intent? = null
        idleUntil {
            // Drains every intent started for result since the last poll and drops those that are
            // not the document picker; the sequence ends when the shadow returns null.
            picker = generateSequence { shadowOf(this).nextStartedActivityForResult }.map { it.intent }
                .firstOrNull { it.action == Intent.ACTION_CREATE_DOCUMENT }
            picker != null
        }
        return picker!!
    }

    private fun MainActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = id
        idle()
    }

    @Test
    fun downloadWritesPngSharesItAndSavesPickedDocument() {
        // With review_count 1, the first successful save asks for a review.
        remote("review_count", "1")
        val main = launchApp()
        val bar = main.findViewById<TextView>(R.id.btnDownload)!!
        assertEquals("Download shirt", bar.text.toString())
        val id = main.preview("Winter Coat")
        // The server's download counter before the tap, so the single increment sent by the
        // download can be checked.
        val downloads = server.count("download", id)
        val picker = main.download()
        idleUntil { server.count("download", id) == downloads + 1 }

        val file = File(app.filesDir, picker.getStringExtra(Intent.EXTRA_TITLE)!!)
        // Bytes are signed, so 0x89 reads as -119; and 0xff turns it back into 137 before the PNG
        // signature is compared.
        assertEquals(listOf(0x89, 'P'.code, 'N'.code, 'G'.code), file.readBytes().take(4).map { it.toInt() and 0xff })
        assertEquals("image/png", picker.type)
        // The picker opens at the FileProvider content uri of the same file in filesDir.
        assertEquals(Uri.parse("content://co.obremex.roblox.shirts.provider/files/${file.name}"),
            picker.getParcelableExtra<Uri>(DocumentsContract.EXTRA_INITIAL_URI))

        val out = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(doc, out)
        // Answers the picker as if the user chose doc; the skin is then written to out.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(doc))
        idle()
        // Decoding proves the bytes are an image; its width must match the previewed bitmap.
        val saved = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
        assertEquals(main.vm().mySkin!!.bitmap.width, saved.width)
        assertEquals("Save file successfully !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(1, reviewRequests())

        main.tab(R.id.navigation_pant)
        assertEquals("Download pant", bar.text.toString())
        main.tab(R.id.navigation_tshirt)
        assertEquals("Download t-shirt", bar.text.toString())
    }

    @Test
    fun settingsRowsDoTheirJobsAndHowToCloses() {
        val main = launchApp()
        main.tab(R.id.navigation_howto)
        fun view(id: Int) = main.findViewById<View>(id)!!
        assertEquals(View.GONE, view(R.id.preview).visibility)
        assertEquals(0f, (view(R.id.guideline).layoutParams as ConstraintLayout.LayoutParams).guidePercent)
        assertEquals(View.VISIBLE, view(R.id.addonsItem).visibility)

        // Each row must open a bottom sheet holding the given option; dismissing it lets the next
        // sheet become the latest dialog.
        fun sheetWith(row: Int, child: Int) {
            view(row).performClick()
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            assertTrue(sheet.isShowing && sheet.findViewById<View>(child) != null)
            sheet.dismiss()
        }
        sheetWith(R.id.btnSelectBody, R.id.btnWoman)
        sheetWith(R.id.btnSelectSort, R.id.btnMostLike)

        // This row asks for a review on the tap itself, with no save counted.
        view(R.id.btnReviewApp).performClick()
        idle()
        assertEquals(1, reviewRequests())

        // nextStartedActivity removes the intent it returns, so each check sees only the activity
        // its own tap started.
        fun started(row: Int): Intent = view(row).performClick().let { shadowOf(app).nextStartedActivity!! }
        val mail = { row: Int, subject: String ->
            val i = started(row)
            assertEquals(Intent.ACTION_SENDTO to Uri.parse("mailto:"), i.action to i.data)
            assertEquals("Girl Skins - $subject", i.getStringExtra(Intent.EXTRA_SUBJECT))
        }
        mail(R.id.btnSendFeedBack, "Send feedback")
        mail(R.id.btnReport, "Report a bug")
        val invite = started(R.id.btnInvite)
        assertEquals(Intent.ACTION_CHOOSER to "Invite friends", invite.action to invite.getStringExtra(Intent.EXTRA_TITLE))
        val send = invite.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        assertEquals("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}", send.getStringExtra(Intent.EXTRA_TEXT))
        val store = "https://play.google.com/store/search?q="
        // The space in the publisher query is percent-encoded as %20.
        assertEquals(Intent.ACTION_VIEW to Uri.parse(store + "pub:Example%20Apps"), started(R.id.btnMore).let { it.action to it.data })
        assertEquals(Intent.ACTION_VIEW to Uri.parse(store + "Add-ons"), started(R.id.addonsItem).let { it.action to it.data })

        val howTo = started(R.id.btnHowTo)
        assertEquals(HowToActivity::class.java.name, howTo.component!!.className)
        val screen = Robolectric.buildActivity(HowToActivity::class.java, howTo).setup().get()
        assertEquals(app.getString(R.string.title_how_to), screen.findViewById<TextView>(R.id.title)!!.text.toString())
        screen.findViewById<View>(R.id.btnClose)!!.performClick()
        assertTrue(screen.isFinishing)

        remote("show_addons_ad", "false")
        // The tab is left and reopened so the settings screen is shown again after the new value
        // is active.
        main.tab(R.id.navigation_shirt)
        main.tab(R.id.navigation_howto)
        assertEquals(View.GONE, view(R.id.addonsItem).visibility)
    }

    @Test
    fun fileNameKeepsLettersDigitsDashDotAndPrefixesShortTitles() {
        // Worked example: é, the space, the underscore and ! are dropped, while letters, digits,
        // dash and dot stay, giving v1.2-bx.
        assertEquals("v1.2-bx", "é v1.2-b_x!".removeUnwantedCharacter())
        val main = launchApp()
        main.preview("Yo")
        val short = main.download().getStringExtra(Intent.EXTRA_TITLE)!!
        main.preview("Cozy Sweater!")
        val cleaned = main.download().getStringExtra(Intent.EXTRA_TITLE)!!
        // Yo gets the roblox_skin_ prefix; Cozy Sweater! loses its space and !. Both names end in
        // digits and download_bg.png.
        assertTrue(short, Regex("roblox_skin_Yo\\d+download_bg\\.png").matches(short))
        assertTrue(cleaned, Regex("CozySweater\\d+download_bg\\.png").matches(cleaned))
        // The files exist although no picker was answered, so they are written before the picker
        // starts.
        assertTrue(File(app.filesDir, short).isFile && File(app.filesDir, cleaned).isFile)
    }

    @Test
    fun reviewIsAskedEveryReviewCountSavesThenCountsAgain() {
        val activity = Robolectric.buildActivity(HowToActivity::class.java).setup().get()
        fun save(): Boolean {
            val before = reviewRequests()
            ReviewHelper.showReviewIfNeeded(activity)
            idle()
            return reviewRequests() > before
        }
        // The counter persists across tests in this JVM: first run it up to a request (default review_count 5).
        var calls = 1
        // The default count is 5, so this takes at most five calls; the save that asks resets the
        // counter.
        while (!save()) assertTrue(++calls <= 5)
        // The counter starts at 0. Saves 1 to 4 ask nothing, save 5 asks and resets, and save 6
        // counts 1 again.
        assertEquals(listOf(false, false, false, false, true, false), List(6) { save() })
        remote("review_count", "2")
        // From a counter of 1 with review_count 2, the next save reaches 2 and asks, the one after
        // does not, and the third asks.
        assertEquals(listOf(true, false, true), List(3) { save() })
        remote("review_count", "0")
        assertEquals(listOf(true, true), List(2) { save() })
    }

    @Test
    fun cancelledPickerWritesNothing() {
        remote("review_count", "1")
        val main = launchApp()
        main.preview("Winter Coat")
        val picker = main.download()
        val out = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(doc, out)
        shadowOf(main).receiveResult(picker, Activity.RESULT_CANCELED, Intent().setData(doc))
        idle()
        assertEquals(0, out.size())
        // No alert was shown in this test, so the success message never appeared.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(0, reviewRequests())
    }
}
