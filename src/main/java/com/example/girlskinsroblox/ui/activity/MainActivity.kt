/*
 * Hosts the main screen: a bottom-navigation fragment host, sort filters, a 3D skin preview drawn
 * by a SceneLoader and ModelSurfaceView, a download bar and a banner. onCreate wires the click
 * handlers, then creates the handler, scene, GL view, MainViewModel bindings, navigation,
 * receivers and banner, in that order. Skin stepping and processing go through MainViewModel, and
 * the texture bytes it emits reach the scene after a delay set in Remote Config. A download runs
 * inside showInterstitial, writes the bitmap to a temporary PNG, exposes it through FileProvider
 * and lets the user pick a destination with the Storage Access Framework. The preview expands by
 * animating a layout guideline while the bottom navigation fades.
 */
package com.example.girlskinsroblox.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.DocumentsContract
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController

import co.obremex.roblox.skins.helper.BillingHelper

import com.applovin.mediation.ads.MaxAdView
import com.example.girlskinsroblox.R
import com.example.girlskinsroblox.app.AppConfig
import com.example.girlskinsroblox.app.MyApplication
import com.example.girlskinsroblox.databinding.ActivityMainBinding
import com.example.girlskinsroblox.extensions.getSaveBool
import com.example.girlskinsroblox.extensions.getSaveInt
import com.example.girlskinsroblox.extensions.removeUnwantedCharacter
import com.example.girlskinsroblox.extensions.save
import com.example.girlskinsroblox.helper.RemoteConfigHelper
import com.example.girlskinsroblox.helper.ReviewHelper
import com.example.girlskinsroblox.model.MySkin
import com.example.girlskinsroblox.model.Skin
import com.example.girlskinsroblox.renderer.ModelSurfaceView
import com.example.girlskinsroblox.renderer.SceneLoader
import com.example.girlskinsroblox.ui.base.BaseFragment
import com.example.girlskinsroblox.utils.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.io.File
import java.io.FileOutputStream

import org.bribevik.util.android.ContentUtils

/**
 * Selected body type and expand state live in fields here, while sort type and face drawable are
 * written to the shared AppConfig object, so other code reading AppConfig sees each change.
 */
class MainActivity : AdActivity() {
    private var imageUri: Uri? = null
    private lateinit var binding: ActivityMainBinding
    private var handler: Handler? = null
    /**
     * Replaced by a new instance on each body-type change through initSceneLoader; other classes
     * can read it, but only this class assigns it.
     */
    var scene: SceneLoader? = null
        private set
    /**
     * Points at the asset file for the current body type; reassigned in onCreate and in
     * loadSkinType before the scene is rebuilt.
     */
    var paramUri: Uri? = null
    /**
     * Assigned from outside; the currentSkin observer calls it with each emitted skin.
     */
    var onSkinUpdate: ((Skin) -> Unit)? = null
    var gLView: ModelSurfaceView? = null
        private set
    private lateinit var viewModel: MainViewModel
    private var previewRefHeight = 0
    /**
     * Flipped at the start of each expand or collapse, before its animations finish, and
     * updateBottomDownloadMargin relies on that.
     */
    private var isExpanded = false
    private var defaultType = AppConfig.SkinType.WOMAN

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads back the ordinal written by saveDefaultSkinType and indexes SkinType.values() with
        // it, so reordering that enum changes which type a stored value maps to.
        defaultType = AppConfig.SkinType.values()[getSaveInt("skin_type")]
        paramUri = Uri.fromFile(Utils().getFileFromAssets(this, defaultType.fileName))
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        previewRefHeight = resources.getDimension(R.dimen.preview_height).toInt()
        // viewModel is lateinit and only set later in initViewModel; these lambdas read it when
        // tapped, after onCreate has finished.
        binding.downloadLayout.setOnClickListener {
            viewModel.mySkin?.let {
                downloadSkin(it)
            }
        }
        binding.preview.btnExpandCollapse.setOnClickListener {

            expandOrCollapsePreview()

        }

        binding.preview.btnPrev.setOnClickListener {
            viewModel.backToPreviousSkin(this)
        }
        binding.preview.btnNext.setOnClickListener {
            viewModel.gotoNextSkin(this)
        }
        // Works as a single-choice group: every child is reset to the plain style, then the tapped
        // one gets the selected style. Any id other than top, latest or popular maps to BEST.
        binding.filterLayout.children.forEach { filter ->
            filter.setOnClickListener {
                binding.filterLayout.children.forEach {
                    updateStyleForFilterText(it as AppCompatTextView, false)
                }
                updateStyleForFilterText(it as AppCompatTextView, true)
                val sortType = when (it.id) {
                    R.id.top -> {
                        AppConfig.SortType.TOP
                    }
                    R.id.latest -> {
                        AppConfig.SortType.LATEST
                    }
                    R.id.popular -> {
                        AppConfig.SortType.POPULAR
                    }
                    else -> {
                        AppConfig.SortType.BEST
                    }
                }
                // Reloading only on a real change means tapping the active filter again does
                // nothing. The first child fragment of the nav host is cast to BaseFragment, so
                // each destination hosted there has to extend it.
                if (AppConfig.sortType != sortType) {
                    AppConfig.sortType = sortType
                    val navHostFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
                    if (navHostFragment.childFragmentManager.fragments.size > 0) {
                        (navHostFragment.childFragmentManager.fragments[0] as BaseFragment).reload()
                    }
                }
            }
        }
        // Order matters: the handler must exist before loadSkinType posts to it, and the view
        // model must exist before initBroadcast adds the navigation listener that calls
        // viewModel.resetSkins.
        initSkinTypeNav()
        handler = Handler(mainLooper)
        initSceneLoader()
        attach3DView()
        initViewModel()
        initBroadcast()
    }

    /**
     * setTextAppearance(int) exists only from API 23, so older devices use the overload that takes
     * a Context.
     */
    private fun updateStyleForFilterText(v: AppCompatTextView, selected: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            v.setTextAppearance(
                if (selected) R.style.Filter_Selected else R.style.Filter
            )
        } else {
            v.setTextAppearance(
                this,
                if (selected) R.style.Filter_Selected else R.style.Filter
            )
        }

    }

    /**
     * Syncs the preview body buttons and the face drawable with the saved type; each button then
     * switches the type through loadSkinType.
     */
    private fun initSkinTypeNav() {
        updateButtonView(defaultType)
        AppConfig.FACE_ID = if (defaultType == AppConfig.SkinType.WOMAN) {
            R.drawable.im_roblox_woman_face
        } else {
            R.drawable.im_roblox_face
        }
        binding.preview.btnWoman.setOnClickListener {
            loadSkinType(AppConfig.SkinType.WOMAN)
        }
        binding.preview.btnRounded.setOnClickListener {
            loadSkinType(AppConfig.SkinType.ROUNDED)
        }
        binding.preview.btnMan.setOnClickListener {
            loadSkinType(AppConfig.SkinType.MAN)

        }
        binding.preview.btnRocky.setOnClickListener {
            loadSkinType(AppConfig.SkinType.ROCKY)

        }
    }

    private fun expandOrCollapsePreview() {
        if (isExpanded) {
            onCollapsePreview()
        } else {
            onExpandPreview()
        }
    }

    /**
     * Creating the surface view can throw; the error goes to a long toast and gLView stays null,
     * which the gLView?. call in the navigation listener tolerates.
     */
    private fun attach3DView() {
        try {
            gLView = ModelSurfaceView(this)
            attachGlView()
        } catch (e: Exception) {
            Toast.makeText(
                this,
                """
     Error loading OpenGL view:
     ${e.message}
                """.trimIndent(), Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Binds the LiveData to the UI with this activity as lifecycle owner. Null byteOutput values
     * are ignored, and currentSkin values are passed to onSkinUpdate with a non-null assertion.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        viewModel.loading.observe(this) {
            binding.loadingLayout.loadingLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.byteOutput.observe(this) {
            if (it != null) {
                loadTexture(it)
            }
        }
        viewModel.enablePrev.observe(this) {
            binding.preview.btnPrev.isEnabled = it
        }
        viewModel.enableNext.observe(this) {
            binding.preview.btnNext.isEnabled = it
        }
        viewModel.currentSkin.observe(this) {
            onSkinUpdate?.invoke(it!!)
        }
    }

    private fun initBroadcast() {
        initNavController()
        // When offline this returns early. Then the receivers and banner are never set up for this
        // activity instance.
        if (!Utils().checkForInternet(this).isConnected) {
            showMessage("No network available. Please check !")
            return
        }
        // Both receivers use LocalBroadcastManager, so only broadcasts sent in this process
        // through the same manager reach them; onDestroy unregisters both.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadCastReceiver, IntentFilter("BROADCAST_BILLING_CHANGED"))
        LocalBroadcastManager.getInstance(this).registerReceiver(
            appOpenAdBroadCastReceiver, IntentFilter("BROADCAST_APP_OPEN_SHOW")
        )
        initBanner()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadCastReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appOpenAdBroadCastReceiver)
        super.onDestroy()
    }

    private fun initNavController() {
        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        // Runs on each destination change, and once right away for the current destination.
        // Filters, preview, GL view and download bar are shown only on the shirt, pant and t-shirt
        // tabs.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.filterLayout.visibility =
                if (destination.id == R.id.navigation_shirt || destination.id == R.id.navigation_pant || destination.id == R.id.navigation_tshirt) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.preview.root.visibility =
                if (destination.id == R.id.navigation_shirt || destination.id == R.id.navigation_pant || destination.id == R.id.navigation_tshirt) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            gLView?.visibility =
                if (destination.id == R.id.navigation_shirt || destination.id == R.id.navigation_pant || destination.id == R.id.navigation_tshirt) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.downloadLayout.visibility =
                if (destination.id == R.id.navigation_shirt || destination.id == R.id.navigation_pant || destination.id == R.id.navigation_tshirt) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // Resets the split to 42 percent first; the how-to tab then overrides it to 0.
            binding.guideline.setGuidelinePercent(.42f)
            when (destination.id) {
                R.id.navigation_howto -> {
                    binding.guideline.setGuidelinePercent(0f)
                }
                R.id.navigation_shirt -> {
                    setupDownloadTitle(getString(R.string.title_shirt_download))
                }
                R.id.navigation_pant -> {
                    setupDownloadTitle(getString(R.string.title_pant_download))
                }
                R.id.navigation_tshirt -> {
                    setupDownloadTitle(getString(R.string.title_tshirt_download))
                }
                else -> {
                    // Other tabs hide the download bar, so this title only matters if they show it
                    // again.
                    setupDownloadTitle("shirts")
                }
            }
            // Clears the view model's skin state on every tab change, including the first call
            // made when the listener is added.
            viewModel.resetSkins()
        }

        binding.navView.setupWithNavController(navController)
    }

    /**
     * Called from onCreate and again from loadSkinType; each call builds a fresh SceneLoader and
     * runs init on it.
     */
    private fun initSceneLoader() {
        scene = SceneLoader(this)
        scene!!.init()
    }

    /**
     * Skins without a title are skipped. Names under three characters get a fixed prefix because
     * File.createTempFile rejects prefixes shorter than three characters; for example "ab" becomes
     * the prefix plus "ab".
     */
    private fun downloadSkin(mySkin: MySkin) {
        showInterstitial {
            mySkin.skin.title?.let {
                viewModel.sendAction("download", mySkin.skin)
                var name = it.removeUnwantedCharacter()
                name = if (name.length < 3)
                    "roblox_skin_$name"
                else
                    name
                // Kept in a field because the picker result arrives later in saveFileLauncher,
                // which compresses this bitmap into the chosen document.
                skinBitmap = mySkin.bitmap
                val file = saveTempleFileToDisplay(mySkin.bitmap, name)
                var fileUri: Uri? = null
                try {
                    // Turns the private file into a content URI under the provider authority; if
                    // that throws, the error is logged and no picker opens.
                    fileUri = FileProvider.getUriForFile(
                        this@MainActivity,
                        "co.obremex.roblox.shirts.provider", file
                    )
                } catch (e: Exception) {
                    Log.e("TAG", "onPermissionGranted: $e")
                }
                fileUri?.let { uri ->
                    saveSkinFile(uri)
                }
            }
        }
    }

    /**
     * Bitmap waiting to be written when the document picker returns; each download overwrites it.
     */
    private var skinBitmap: Bitmap? = null
    private fun saveSkinFile(pickerInitialUri: Uri) {
        // Let the user pick where to save the file using the Storage Access Framework (SAF).
        val file = File(pickerInitialUri.path!!)
        // Name and extension come from the last path segment of the content URI, which ends with
        // the temp file name; for example name123download_bg.png gives extension png and type
        // image/png.
        val name = file.name
        val extension = file.extension
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/$extension"
        intent.putExtra(
            Intent.EXTRA_TITLE,
            name
        )

        // The initial URI only suggests where the picker opens.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        saveFileLauncher.launch(intent)
    }

    /**
     * Registered in a property initializer, so registration happens during construction, as the
     * Activity Result API requires before the activity starts.
     */
    private val saveFileLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (this.isFinishing) return@registerForActivityResult
        // Cancelled picks do nothing. On success the bitmap is written at quality 100 and the
        // stream is flushed and closed, then a message is shown and ReviewHelper decides whether
        // to prompt for a review.
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data!!
            val stream = contentResolver.openOutputStream(uri)
            try {
                skinBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream!!)
                stream!!.flush()
                stream.close()
                showMessage("Save file successfully !")
                ReviewHelper.showReviewIfNeeded(this)
            } catch (e: java.lang.Exception) {
                Toast.makeText(this, "something went wrong" + e.message, Toast.LENGTH_SHORT)
                    .show()
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts an AlertDialog to the UI thread, so any thread can call it; nothing is shown while the
     * activity is finishing.
     */
    private fun showMessage(message: String) {
        if (this.isFinishing) return
        runOnUiThread {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle("")
            dialog.setMessage(message)
            dialog.setPositiveButton("OK") { di, _ ->
                di.dismiss()
            }
            dialog.show()
        }

    }

    /**
     * Writes the bitmap as PNG into a new uniquely named file in filesDir; use closes the stream
     * even if compress throws.
     */
    private fun saveTempleFileToDisplay(bitmap: Bitmap, fileName: String): File {
        val file = File.createTempFile(fileName, "download_bg.png", filesDir)
        val out = FileOutputStream(file)
        imageUri = Uri.fromFile(file)
        out.use { stream ->
            bitmap.compress(
                Bitmap.CompressFormat.PNG,
                100,
                stream
            )
        }
        return file
    }

    /**
     * Hides the container first; AppLovin MAX takes precedence when Remote Config enables both
     * networks.
     */
    private fun initBanner() {
        binding.bannerView.visibility = View.GONE
        if (RemoteConfigHelper.bannerEnabledApplovin) {
            setupBannerMax()
        } else if (RemoteConfigHelper.bannerEnabledAdmob) {
            setupBannerAdmob()
        }
    }

    /**
     * Rechecks the flag and the remove-ads purchase so it can be called on its own; removeAllViews
     * keeps at most one banner in the container.
     */
    private fun setupBannerMax() {
        if (!RemoteConfigHelper.bannerEnabledApplovin
            || BillingHelper.isRemoveAdsPurchased()
        ) {
            binding.bannerView.visibility = View.GONE
            return
        }
        binding.bannerView.visibility = View.VISIBLE
        val adView =
            MaxAdView(RemoteConfigHelper.bannerIdApplovin, this)

        binding.bannerView.removeAllViews()
        binding.bannerView.addView(adView)
        adView.loadAd()

    }

    /**
     * Same gate as setupBannerMax, using the fixed BANNER size and the unit id from
     * RemoteConfigHelper; all listener callbacks are empty.
     */
    private fun setupBannerAdmob() {

        if (!RemoteConfigHelper.bannerEnabledAdmob || BillingHelper.isRemoveAdsPurchased()) {
            binding.bannerView.visibility = View.GONE
            return
        }
        binding.bannerView.visibility = View.VISIBLE
        val mAdView = AdView(this)
        mAdView.setAdSize(AdSize.BANNER)
        mAdView.adUnitId = RemoteConfigHelper.bannerIdAdmob
        binding.bannerView.removeAllViews()
        binding.bannerView.addView(mAdView)
        mAdView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {}

            override fun onAdFailedToLoad(adError: LoadAdError) {}
            override fun onAdOpened() {}
            override fun onAdClicked() {}
            override fun onAdClosed() {}
        })
        val adRequest =
            AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

    }

    /**
     * True only when the local remove-ad flag is unset and the Remote Config boolean is on.
     */
    fun isShowNativeAds(): Boolean {
        return !getSaveBool("_is_remove_ad") && FirebaseRemoteConfig.getInstance()
            .getBoolean("android_show_admob_nativeads")
    }

    /**
     * Reacts to billing-change broadcasts by updating the banner container.
     */
    private val broadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "BROADCAST_BILLING_CHANGED" -> {
                    handleBillingChanged()
                }
            }
        }
    }

    /**
     * Reads the current showing state from the app-wide open-ad helper and passes it on.
     */
    private val appOpenAdBroadCastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "BROADCAST_APP_OPEN_SHOW" -> {
                    handleAppOpenShow(MyApplication.getInstance().appOpenHelper.isShowing)
                }
            }
        }
    }

    fun handleAppOpenShow(isShowing: Boolean) {

    }

    /**
     * Sets visibility from the purchase state alone; the Remote Config banner flags are not
     * consulted here.
     */
    fun handleBillingChanged() {
        binding.bannerView.visibility =
            if (BillingHelper.isRemoveAdsPurchased()) View.GONE else View.VISIBLE

    }

    /**
     * Posted to the main looper after RemoteConfigHelper.delayTime milliseconds; scene is read
     * when the block runs, so if loadSkinType replaced it in the meantime, the new scene gets the
     * texture.
     */
    private fun loadTexture(byteArray: ByteArray) {
        handler?.postDelayed({
            ContentUtils.setThreadActivity(this)
            scene!!.loadTexture(null, byteArray)
        }, RemoteConfigHelper.delayTime)
    }

    private fun attachGlView() {
        binding.preview.frame.addView(gLView)
    }

    /**
     * The download string resource is a format whose placeholder is filled with the tab title.
     */
    private fun setupDownloadTitle(title: String) {
        binding.btnDownload.text = String.format(getString(R.string.download), title)
    }

    /**
     * Public pass-through to MainViewModel.processSkin, with this activity passed as the last
     * argument.
     */
    fun processSkin(skin: Skin, currentList: List<Skin>?, pos: Int) {
        viewModel.processSkin(skin, currentList, pos, this)

    }

    companion object {
        const val TAG = "MainActivity"
        /**
         * Milliseconds used by every expand, collapse and bottom-nav animation here.
         */
        const val DURATION = 200L
    }

    /**
     * The local updateButtonView lambda shadows the member of the same name. Each call disables
     * the active type's button, loads that type, saves it and dismisses the dialog; it also runs
     * once right after setup with the saved type.
     */
    fun showBodySelectDialog() {
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.dialog_select_body)

        val btnClose: ImageView? = dialog.findViewById(R.id.btnClose)
        val btnWoman: FrameLayout? = dialog.findViewById(R.id.btnWoman)
        val btnMan: FrameLayout? = dialog.findViewById(R.id.btnMan)
        val btnRounded: FrameLayout? = dialog.findViewById(R.id.btnRounded)
        val btnRocky: FrameLayout? = dialog.findViewById(R.id.btnRocky)
        val updateButtonView: (AppConfig.SkinType) -> Unit = {
            btnWoman?.isEnabled = it != AppConfig.SkinType.WOMAN
            btnMan?.isEnabled = it != AppConfig.SkinType.MAN
            btnRounded?.isEnabled = it != AppConfig.SkinType.ROUNDED
            btnRocky?.isEnabled = it != AppConfig.SkinType.ROCKY

            loadSkinType(it)
            saveDefaultSkinType(it)
            dialog.dismiss()
        }
        updateButtonView(
            AppConfig.SkinType.values()[getSaveInt(
                "skin_type"
            )]
        )

        btnWoman?.setOnClickListener {
            updateButtonView(AppConfig.SkinType.WOMAN)
        }
        btnRounded?.setOnClickListener {
            updateButtonView(AppConfig.SkinType.ROUNDED)
        }
        btnMan?.setOnClickListener {
            updateButtonView(AppConfig.SkinType.MAN)
        }
        btnRocky?.setOnClickListener {
            updateButtonView(AppConfig.SkinType.ROCKY)
        }
        btnClose?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Stores the ordinal, which onCreate and showBodySelectDialog turn back into a SkinType.
     */
    private fun saveDefaultSkinType(skinType: AppConfig.SkinType) {
        save("skin_type", skinType.ordinal)
    }

    private fun saveDefaultSortType(sort: AppConfig.SortType) {
        save("sort_type", sort.ordinal)
    }

    /**
     * The face drawable and paramUri change at once; the scene rebuild, skin reload and button
     * update are posted to the main handler, so they run after the current event finishes.
     */
    private fun loadSkinType(skinType: AppConfig.SkinType) {
        AppConfig.FACE_ID = if (skinType == AppConfig.SkinType.WOMAN) {
            R.drawable.im_roblox_woman_face
        } else {
            R.drawable.im_roblox_face
        }
        Log.d(TAG, "loadSkinType: ${skinType.fileName}")
        paramUri = Uri.fromFile(Utils().getFileFromAssets(this, skinType.fileName))
        handler?.post {
            initSceneLoader()
            viewModel.reloadSkin(this)
            updateButtonView(skinType)
        }
    }

    /**
     * Same pattern for sort order: the local lambda disables the chosen button, writes
     * AppConfig.sortType, saves the ordinal and dismisses, and it runs once with the saved sort
     * after setup. Unlike the filter bar, it does not reload the list.
     */
    fun showSortSelectDialog() {
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.dialog_select_sort)

        val btnClose: ImageView? = dialog.findViewById(R.id.btnClose)
        val btnMostLike: TextView? = dialog.findViewById(R.id.btnMostLike)
        val btnPopular: TextView? = dialog.findViewById(R.id.btnPopular)
        val btnMostDownload: TextView? = dialog.findViewById(R.id.btnMostDownload)
        val btnNew: TextView? = dialog.findViewById(R.id.btnNew)
        val updateButtonView: (AppConfig.SortType) -> Unit = {
            btnMostLike?.isEnabled = it != AppConfig.SortType.BEST
            btnPopular?.isEnabled = it != AppConfig.SortType.POPULAR
            btnMostDownload?.isEnabled = it != AppConfig.SortType.TOP
            btnNew?.isEnabled = it != AppConfig.SortType.LATEST

            AppConfig.sortType = it
            saveDefaultSortType(it)
            dialog.dismiss()
        }
        updateButtonView(
            AppConfig.SortType.values()[getSaveInt(
                "sort_type"
            )]
        )

        btnMostLike?.setOnClickListener {
            updateButtonView(AppConfig.SortType.BEST)
        }
        btnMostDownload?.setOnClickListener {
            updateButtonView(AppConfig.SortType.TOP)
        }
        btnPopular?.setOnClickListener {
            updateButtonView(AppConfig.SortType.POPULAR)
        }
        btnNew?.setOnClickListener {
            updateButtonView(AppConfig.SortType.LATEST)
        }
        btnClose?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Animates the guideline from 0.42 to 1 over 200 ms and fades out the bottom nav. isExpanded
     * becomes true at once, so the margin shift at the end of the fade sees the expanded state.
     */
    private fun onExpandPreview() {
        Log.d(TAG, "onExpandPreview: $previewRefHeight")
        val height = binding.root.height
        val animator = ValueAnimator.ofFloat(.42f, 1f)
        animator.addUpdateListener {
            binding.guideline.setGuidelinePercent(it.animatedValue as Float)
        }
        animator.duration = DURATION
        animator.start()

        onHideBottomNav()
        isExpanded = true
        updateExpandButtonView()
    }

    /**
     * Prev and next are shown only while the preview is expanded.
     */
    private fun showOrHideControls(isShow: Boolean) {
        binding.preview.apply {
            btnPrev.visibility = if (isShow) View.VISIBLE else View.GONE
            btnNext.visibility = if (isShow) View.VISIBLE else View.GONE

        }
    }

    /**
     * The icon shows the action the next tap will perform.
     */
    private fun updateExpandButtonView() {
        val resource = if (isExpanded) R.drawable.ic_collaspe else R.drawable.ic_expand
        binding.preview.btnExpandCollapse.setImageResource(resource)
    }

    /**
     * Mirror of onExpandPreview: 1 back to 0.42, nav fades in, and isExpanded is false before the
     * fade ends.
     */
    private fun onCollapsePreview() {
        Log.d(TAG, "onCollapsePreview: $previewRefHeight")
        val animator = ValueAnimator.ofFloat(1f, .42f)
        animator.addUpdateListener {
            binding.guideline.setGuidelinePercent(it.animatedValue as Float)
        }
        animator.duration = DURATION
        animator.start()

        onShowBottomNav()
        isExpanded = false
        updateExpandButtonView()
    }

    /**
     * Controls hide at once; the margin shift waits for the fade-in to end.
     */
    private fun onShowBottomNav() {
        binding.navView.visibility = View.VISIBLE
        showOrHideControls(false)
        binding.navView.alpha = 0f
        binding.navView.animate().setDuration(DURATION).alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    updateBottomDownloadMargin()
                }
            })
    }

    /**
     * Moves the download bar by the vertical margin: down when expanded, up when collapsed. With a
     * 16 px margin, one expand then one collapse moves it +16 then -16, back to its start, as long
     * as each animation reaches its end.
     */
    private fun updateBottomDownloadMargin() {
        val margin = resources.getDimension(R.dimen.activity_vertical_margin).toInt()
        if (isExpanded)
            binding.downloadLayout.y += margin
        else
            binding.downloadLayout.y -= margin
    }


    /**
     * translationY(0f) clears any offset. INVISIBLE, unlike GONE, keeps the nav's layout space.
     */
    private fun onHideBottomNav() {
        binding.navView.animate().translationY(0f).alpha(0f).setDuration(DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.navView.visibility = View.INVISIBLE
                    showOrHideControls(true)
                    updateBottomDownloadMargin()
                }
            })

    }

    /**
     * Disables the active type's button so it cannot be chosen again; the other three stay
     * enabled.
     */
    private fun updateButtonView(skinType: AppConfig.SkinType) {
        binding.preview.apply {
            btnWoman.isEnabled = skinType != AppConfig.SkinType.WOMAN
            btnMan.isEnabled = skinType != AppConfig.SkinType.MAN
            btnRounded.isEnabled = skinType != AppConfig.SkinType.ROUNDED
            btnRocky.isEnabled = skinType != AppConfig.SkinType.ROCKY
        }
    }
}
