package com.example.girlskinsroblox.renderer

import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import com.example.girlskinsroblox.ui.activity.MainActivity

/**
 * Stand-in for the 3D engine's model view, not a 3D engine: draws the scene's texture scaled to fit.
 */
class ModelSurfaceView(private val activity: MainActivity) : View(activity) {
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        val texture = activity.scene?.texture ?: return
        val scale = minOf(width.toFloat() / texture.width, height.toFloat() / texture.height)
        val w = texture.width * scale
        val h = texture.height * scale
        bounds.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        canvas.drawBitmap(texture, null, bounds, null)
    }
}
