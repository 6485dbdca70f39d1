/*
 * Composes clothing images into the body texture. Each wear call fills a new bitmap with
 * SKIN_COLOR, scales the clothing into its rectangle, draws the current AppConfig face in the
 * bottom-left square, and hands the bitmap to the callback before returning.
 */
package com.example.girlskinsroblox.renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.example.girlskinsroblox.api.ApiClient
import com.example.girlskinsroblox.api.ApiService
import com.example.girlskinsroblox.app.AppConfig
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Body texture: the 585x559 clothing template on top, the 128x128 face below it at the left.
 */
const val TEXTURE_WIDTH = 585
const val CLOTHING_HEIGHT = 559
const val FACE_SIZE = 128
const val TEXTURE_HEIGHT = CLOTHING_HEIGHT + FACE_SIZE
val SKIN_COLOR = Color.rgb(234, 192, 134)
val CLOTHING_RECT = Rect(0, 0, TEXTURE_WIDTH, CLOTHING_HEIGHT)
/**
 * A 128x128 square from (231, 74) to (359, 202), inside the clothing area.
 */
val TORSO_FRONT_RECT = Rect(231, 74, 231 + 128, 74 + 128)
/**
 * Runs from (0, 559) to (128, 687), the left end of the band under the clothing.
 */
val FACE_RECT = Rect(0, CLOTHING_HEIGHT, FACE_SIZE, TEXTURE_HEIGHT)

fun observableSkin(url: String): Observable<Response<ResponseBody>> =
    ApiClient.create(ApiService::class.java).download(url)

fun wearShirt(bitmap: Bitmap, context: Context, callback: (Bitmap) -> Unit) =
    wear(bitmap, CLOTHING_RECT, context, callback)

fun wearPant(bitmap: Bitmap, context: Context, callback: (Bitmap) -> Unit) =
    wear(bitmap, CLOTHING_RECT, context, callback)

fun wearTshirt(bitmap: Bitmap, context: Context, callback: (Bitmap) -> Unit) =
    wear(bitmap, TORSO_FRONT_RECT, context, callback)

private fun wear(bitmap: Bitmap, target: Rect, context: Context, callback: (Bitmap) -> Unit) {
    val texture = Bitmap.createBitmap(TEXTURE_WIDTH, TEXTURE_HEIGHT, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(texture)
    canvas.drawColor(SKIN_COLOR)
    // A null source draws the whole image stretched into target, ignoring its aspect ratio. It is
    // drawn after the fill and before the face, so the face stays on top.
    canvas.drawBitmap(bitmap, null, target, null)
    canvas.drawBitmap(BitmapFactory.decodeResource(context.resources, AppConfig.FACE_ID), null, FACE_RECT, null)
    callback(texture)
}
