/*
 * Entry screen: waits for remote config, then either blocks an outdated app with an alert or loads
 * the app-open ad data and moves on to MainActivity.
 */
package com.example.girlskinsroblox.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.girlskinsroblox.BuildConfig
import com.example.girlskinsroblox.app.MyApplication
import com.example.girlskinsroblox.databinding.ActivityLoadingBinding
import com.example.girlskinsroblox.extensions.compareVersion
import com.example.girlskinsroblox.helper.RemoteConfigHelper

class LoadingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RemoteConfigHelper.fetchAndActivate {
            // An outdated app only shows the alert; it cannot be dismissed and nothing else opens.
            if (BuildConfig.VERSION_NAME.compareVersion(RemoteConfigHelper.getMinimumVersion()) < 0) {
                AlertDialog.Builder(this)
                    .setTitle(RemoteConfigHelper.getMinimumAlertTitle())
                    .setMessage(RemoteConfigHelper.getMinimumAlertMessage())
                    .setCancelable(false)
                    .show()
                return@fetchAndActivate
            }
            MyApplication.getInstance().appOpenHelper.initData {
                // Opened only after initData calls back; finish drops this screen so Back does not
                // return to it.
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }
}
