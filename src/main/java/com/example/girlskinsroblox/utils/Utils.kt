/*
 * Two helpers. One copies an asset into the cache directory once and keeps reusing that copy, even
 * if the asset later changes. The other reports connectivity, treating no active network as
 * disconnected.
 */
package com.example.girlskinsroblox.utils

import android.content.Context
import android.net.ConnectivityManager
import java.io.File

class Utils {
    class NetworkState(val isConnected: Boolean)

    fun getFileFromAssets(context: Context, fileName: String): File {
        val file = File(context.cacheDir, fileName)
        if (!file.exists()) {
            context.assets.open(fileName).use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        }
        return file
    }

    /**
     * activeNetworkInfo is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun checkForInternet(context: Context): NetworkState {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return NetworkState(manager.activeNetworkInfo?.isConnected == true)
    }
}
