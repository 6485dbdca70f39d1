// Stand-in for AdMob's banner (AdView, AdSize, AdRequest, AdListener), not the real SDK: a loaded banner is a
// plain grey bar saying "Ad"; nothing is fetched.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    private var adSize = AdSize.BANNER
    private var listener: AdListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    /**
     * The request is ignored and onAdFailedToLoad is never called, so every load succeeds here,
     * unlike AdMob, where loads can fail.
     */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            removeAllViews()
            val bar = TextView(context).apply { text = "Ad"; gravity = Gravity.CENTER; setBackgroundColor(0xFFDDDDDD.toInt()) }
            addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, (adSize.height * resources.displayMetrics.density).toInt()))
            listener?.onAdLoaded()
        }
    }
}
