/*
 * Loads remote images into an ImageView through Glide, caching both the source and the transformed
 * results on disk. One variant shows the image unchanged. The other crops it to fill the view and
 * rounds its corners. Exceptions thrown while the request is built are logged, not rethrown.
 */
package com.example.girlskinsroblox.extensions

import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

fun ImageView.loadImageFromUrl(url: String?) {

    // A null url starts no request and leaves the view's current image in place.
    if (url == null) {
        return
    }

    try {
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(context).load(url)
            .apply(requestOptions).into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "loadImageFromResource $e")
    }
}

fun ImageView.loadWithRoundedConner(url: String?, corner: Int) {

    try {
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        // corner is a dimension resource id, which is converted to pixels here, not a pixel count.
        val roundedPx =
            context.resources.getDimensionPixelSize(corner)

        Glide.with(context).load(url)
            .transform(CenterCrop(), RoundedCorners(roundedPx))
            .apply(requestOptions).into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "loadImageFromResourceId $e")
    }
}
