package com.example.girlskinsroblox.helper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.obremex.roblox.skins.helper.BillingHelper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.example.girlskinsroblox.app.MyApplication
import com.example.girlskinsroblox.ui.activity.HowToActivity
import com.example.girlskinsroblox.ui.activity.LoadingActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.initialization.InitializationStatus

import java.util.Date

/** Loads and shows app open ads (AppLovin or AdMob) when the app comes to the foreground. */
class AppOpenHelper(private val myApplication: MyApplication) : Application.ActivityLifecycleCallbacks, MaxAdListener,
    LifecycleObserver {
    /**
     * Set before each broadcast on show and dismiss, so a receiver that reads it sees the new
     * state.
     */
    var isShowing = false
    interface OnAppOpenCallback {
        fun onCallback()
    }
    companion object {
        private const val LOG_TAG = "AppOpenHelper"
        const val BROADCAST_APP_OPEN_SHOW = "BROADCAST_APP_OPEN_SHOW"
        const val INTENT_IS_SHOWING = "INTENT_IS_SHOWING"
    }

    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback
    private var appOpenAdmob: AppOpenAd? = null
    private var appOpenApplovin: MaxAppOpenAd? = null
    private var isInitialized = false
    var isShowingAd = false // Keep track of if an ad is currently visible.
    var isLoadingAd = false // Keep track of if an ad load is currently in progress.
    /**
     * Epoch milliseconds of the last successful load. While it is still 0, the elapsed time is
     * huge, so the 4-hour check fails.
     */
    private var loadTime: Long = 0 // Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.

    private var currentActivity: Activity? = null

    /**
     * Activity callbacks keep currentActivity current, and the process observer calls onStart when
     * the app comes to the foreground.
     */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * The callback runs exactly once on every path: after SDK init, when init throws, or when
     * neither network is enabled. AppLovin wins if both flags are on.
     */
    fun initData(callback: (() -> Unit)? = null) {
        Log.d(LOG_TAG, "init")

        if (RemoteConfigHelper.appOpenIsEnabledApplovin) {
            try {
                val sdk = AppLovinSdk.getInstance(myApplication)
                sdk.mediationProvider = "max"
                sdk.initializeSdk { config: AppLovinSdkConfiguration ->
                    // AppLovin SDK is initialized, start loading ads
                    isInitialized = true
                    callback?.invoke()

                    // load open ad
                    loadApplovin()
                }
            } catch (e: Exception) {
                callback?.invoke()
            }
        } else if (RemoteConfigHelper.appOpenIsEnabledAdmob) {
            try {
                MobileAds.initialize(myApplication) { initializationStatus: InitializationStatus ->

                    // Called after Mobile Ads SDK initialization is complete.
                    isInitialized = true
                    callback?.invoke()

                    // load open ad
                    loadAdmob()
                }
            } catch (e: Exception) {
                callback?.invoke()
            }
        } else {
            callback?.invoke()
        }
    }

    fun loadAdmob() {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isAdAvailable() || isLoadingAd) {
            return
        }

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAdmob = ad
                loadTime = Date().time
                isLoadingAd = false
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                isLoadingAd = false // Reset the loading flag
            }
        }
        // Set before load() and cleared by both load callbacks, so a failed load does not block
        // later attempts.
        isLoadingAd = true

        val request = getAdRequest()
        AppOpenAd.load(
            myApplication, myApplication.openAdId,
            request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        )
    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    fun isAdAvailable(): Boolean {
        return ((RemoteConfigHelper.appOpenIsEnabledAdmob && appOpenAdmob != null)
                || (RemoteConfigHelper.appOpenIsEnabledApplovin && appOpenApplovin != null))
                && wasLoadTimeLessThanNHoursAgo(4)
    }

    /**
     * Example: numHours 4 gives 14,400,000 ms. An ad loaded 5 hours ago gives 18,000,000, which is
     * not less, so it returns false.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    fun showAdIfAvailable() {
        // Users who bought ad removal never see app open ads.
        if (BillingHelper.isRemoveAdsPurchased()) {
            return
        }

        // A pending load means no ad is ready yet, so this skips quietly instead of queuing a
        // show.
        if (isShowingAd || isLoadingAd) {
            return
        }

        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (isAdAvailable()) {
            // Same precedence as initData: AppLovin is checked before AdMob.
            if (RemoteConfigHelper.appOpenIsEnabledApplovin) {
                appOpenApplovin ?: return
                if (appOpenApplovin!!.isReady) {
                    dlog(LOG_TAG, "Will show ad.")
                    appOpenApplovin!!.showAd("YOUR_TEST_PLACEMENT_HERE")
                } else {
                    // Not ready, so it reloads the existing instance. onAdLoaded or onAdLoadFailed
                    // clears the flag.
                    isLoadingAd = true
                    appOpenApplovin!!.loadAd()
                }
            } else if (RemoteConfigHelper.appOpenIsEnabledAdmob) {
                Log.d(LOG_TAG, "Will show ad.")

                val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                    /**
                     * Called when fullscreen content is dismissed.
                     */
                    override fun onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAdmob = null
                        // The used ad is cleared first so that loadAdmob's availability guard lets
                        // the reload through.
                        isShowingAd = false
                        loadAdmob()
                        MyApplication.getInstance()?.let {
                            Intent(BROADCAST_APP_OPEN_SHOW).apply {
                                this@AppOpenHelper.isShowing = false
                                LocalBroadcastManager.getInstance(it).sendBroadcast(this)
                            }
                        }
                    }

                    /**
                     * Called when fullscreen content failed to show.
                     */
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // The unusable ad is dropped so that a fresh one is loaded in its place.
                        appOpenAdmob = null
                        loadAdmob()
                    }

                    /**
                     * Called when fullscreen content is shown.
                     */
                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                        MyApplication.getInstance()?.let {
                            Intent(BROADCAST_APP_OPEN_SHOW).apply {
                                this@AppOpenHelper.isShowing = true
                                LocalBroadcastManager.getInstance(it).sendBroadcast(this)
                            }
                        }
                    }
                }
                appOpenAdmob!!.fullScreenContentCallback = fullScreenContentCallback
                // AdMob needs an activity to show over; currentActivity is the last one started or
                // resumed.
                appOpenAdmob!!.show(currentActivity!!)
            }
        } else if (RemoteConfigHelper.appOpenIsEnabledApplovin) {
            // No ad yet, a failed load or one older than four hours: load a fresh one.
            loadApplovin()
        } else if (RemoteConfigHelper.appOpenIsEnabledAdmob) {
            loadAdmob()
        }
    }
    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // dlog discards its message, so this line has no effect.
        dlog(LOG_TAG, "onResume${currentActivity ?: ""}")

        if (currentActivity != null) {
            // No ad is shown over the loading or how-to screens.
            if (currentActivity is LoadingActivity || currentActivity is HowToActivity) {
                return
            }

            showAdIfAvailable()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    /**
     * Cleared on any destroy. onStart then does nothing until another activity starts or resumes.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Each call builds a new MaxAppOpenAd, replacing the previous one, with this helper as its
     * listener.
     */
    fun loadApplovin() {
        if (isLoadingAd) {
            return
        }

        isLoadingAd = true

        appOpenApplovin = MaxAppOpenAd(RemoteConfigHelper.appOpenIdApplovin, myApplication)
        appOpenApplovin?.setListener(this)

        // Load the first ad
        appOpenApplovin?.loadAd()
    }

    /**
     * Stamps loadTime so isAdAvailable can apply the 4-hour limit to AppLovin ads too.
     */
    override fun onAdLoaded(ad: MaxAd) {
        isLoadingAd = false
        loadTime = Date().time
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    /**
     * Reloads the same instance after it closes, so the next foreground can have an ad ready.
     */
    override fun onAdHidden(ad: MaxAd) {
        // (Re)load the ad
        appOpenApplovin?.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        isLoadingAd = false
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // (Re)load the ad
        appOpenApplovin?.loadAd()
    }
}
