// Stand-in for AppLovin MAX's interstitial, not the real SDK: loadAd posts onAdLoaded to the main looper; showAd
// calls onAdDisplayed at once and posts onAdHidden; nothing is drawn.
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

class MaxInterstitialAd(val adUnitId: String, activity: Activity) {
    private val ad = object : MaxAd {}
    private var listener: MaxAdListener? = null
    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { isReady = true; listener?.onAdLoaded(ad) }
    }

    fun showAd() {
        isReady = false
        listener?.onAdDisplayed(ad)
        Handler(Looper.getMainLooper()).post { listener?.onAdHidden(ad) }
    }
}
