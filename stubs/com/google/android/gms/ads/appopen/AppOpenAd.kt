// Stand-in for AdMob's app open ad, not the real SDK: load posts onAdLoaded to the main looper; show calls
// onAdShowedFullScreenContent at once and posts onAdDismissedFullScreenContent; nothing is drawn.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class AppOpenAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        Handler(Looper.getMainLooper()).post { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
    }

    open class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(AppOpenAd()) }
        }
    }
}
