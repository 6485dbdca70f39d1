/*
 * Gates actions behind interstitial ads. Each activity loads one ad in onCreate unless ads were
 * removed. showInterstitial decides on each call whether to show it, and every path ends by
 * running onDone: either at once, or from the ad's close or failure callback, which also loads the
 * next ad. The call count and last-shown time live in the companion, so the pacing spans every
 * activity of the process.
 */
package com.example.girlskinsroblox.ui.activity

import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import co.obremex.roblox.skins.helper.BillingHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.example.girlskinsroblox.helper.RemoteConfigHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Base activity that shows an interstitial (AdMob or AppLovin, as remote config says) before an action. */
open class AdActivity : AppCompatActivity() {
    /**
     * Cleared before showing, so a shown AdMob ad is never shown twice; the load callback fills it
     * again.
     */
    private var interstitialAdmob: InterstitialAd? = null
    private var interstitialApplovin: MaxInterstitialAd? = null
    /**
     * Held while an AppLovin ad is on screen, because its listener is shared and gets no per-call
     * argument.
     */
    private var onApplovinDone: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!BillingHelper.isRemoveAdsPurchased()) loadInterstitial()
    }

    private fun loadInterstitial() {
        // AdMob wins when both networks are enabled. AppLovin's ad object is made once per
        // activity and reloaded in place.
        if (RemoteConfigHelper.getInterstitialEnabledAdmob()) {
            InterstitialAd.load(this, RemoteConfigHelper.getInterstitialIdAdmob(), AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAdmob = ad
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        interstitialAdmob = null
                    }
                })
        } else if (RemoteConfigHelper.getInterstitialEnabledApplovin()) {
            if (interstitialApplovin == null) {
                interstitialApplovin = MaxInterstitialAd(RemoteConfigHelper.getInterstitialIdApplovin(), this)
                interstitialApplovin!!.setListener(applovinListener)
            }
            interstitialApplovin!!.loadAd()
        }
    }

    /**
     * Shows an ad on every interstitial_count-th call, at least interstitial_limit_time seconds
     * after the last one; onDone runs once, after the ad closes or at once when none shows.
     */
    fun showInterstitial(onDone: () -> Unit) {
        // With interstitial_count 3, calls one and two return at once and call three passes on.
        // The count resets here even if the time check below then skips the ad.
        if (++count < RemoteConfigHelper.getInterstitialCount()) return onDone()
        count = 0
        val now = SystemClock.elapsedRealtime()
        if (BillingHelper.isRemoveAdsPurchased() ||
            (lastShown != 0L && now - lastShown < RemoteConfigHelper.getLimitTimeToShowInterstitial() * 1000)
        ) return onDone()
        val admob = interstitialAdmob
        val applovin = interstitialApplovin
        if (RemoteConfigHelper.getInterstitialEnabledAdmob() && admob != null) {
            interstitialAdmob = null
            admob.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    loadInterstitial()
                    onDone()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    loadInterstitial()
                    onDone()
                }
            }
            lastShown = now
            admob.show(this)
        } else if (RemoteConfigHelper.getInterstitialEnabledApplovin() && applovin != null && applovin.isReady) {
            onApplovinDone = onDone
            lastShown = now
            applovin.showAd()
        } else onDone()
    }

    private val applovinListener = object : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {}
        override fun onAdDisplayed(ad: MaxAd) {}
        override fun onAdClicked(ad: MaxAd) {}
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

        override fun onAdHidden(ad: MaxAd) {
            applovinDone()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            applovinDone()
        }
    }

    private fun applovinDone() {
        // Cleared before invoking, so a hidden callback and a display-failed callback for one ad
        // cannot run onDone twice.
        val done = onApplovinDone
        onApplovinDone = null
        loadInterstitial()
        done?.invoke()
    }

    companion object {
        /** Calls counted across activities; reset each time the interstitial_count-th call is reached. */
        private var count = 0L
        /**
         * Stays 0 until the first ad shows; it is set when the show is requested, not when the ad
         * closes.
         */
        private var lastShown = 0L
    }
}
