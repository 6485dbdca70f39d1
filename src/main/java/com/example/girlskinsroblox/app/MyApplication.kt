/*
 * Sets up the process: stores itself for getInstance, tracks the resumed activity, starts billing
 * and lets it observe the process lifecycle, then builds the app-open helper. The companion
 * getters work only after onCreate has run.
 */
package com.example.girlskinsroblox.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import co.obremex.roblox.skins.helper.BillingHelper
import com.example.girlskinsroblox.helper.AppOpenHelper
import com.example.girlskinsroblox.helper.RemoteConfigHelper

class MyApplication : Application() {
    lateinit var appOpenHelper: AppOpenHelper
    val openAdId: String get() = RemoteConfigHelper.getAppOpenIdAdmob()

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                activeActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // Cleared only for the same activity. Going back from B to A pauses B, resumes A,
                // then destroys B, and B's pause or destroy must not clear A.
                if (activeActivity == activity) activeActivity = null
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activeActivity == activity) activeActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        BillingHelper.init(this)
        // Billing is initialized on the line before, since getInstance()!! throws on null.
        ProcessLifecycleOwner.get().lifecycle.addObserver(BillingHelper.getInstance()!!)
        // Because appOpenHelper is lateinit, reading it before this line throws
        // UninitializedPropertyAccessException.
        appOpenHelper = AppOpenHelper(this)
    }

    companion object {
        private lateinit var instance: MyApplication
        private var activeActivity: Activity? = null

        fun getInstance(): MyApplication = instance

        fun getActiveActivity(): Activity? = activeActivity
    }
}
