/*
 * Pairs a Skin with a Bitmap, keeping both together in one value.
 */
package com.example.girlskinsroblox.model

import android.graphics.Bitmap

data class MySkin(
    val skin : Skin,
    val bitmap: Bitmap
)
