// Stand-in for AppLovin MAX's banner view, not the real SDK: a loaded banner is a plain grey bar saying "Ad".
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class MaxAdView(val adUnitId: String, activity: Activity) : FrameLayout(activity) {
    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            removeAllViews()
            val bar = TextView(context).apply { text = "Ad"; gravity = Gravity.CENTER; setBackgroundColor(0xFFDDDDDD.toInt()) }
            addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, (50 * resources.displayMetrics.density).toInt()))
        }
    }
}
