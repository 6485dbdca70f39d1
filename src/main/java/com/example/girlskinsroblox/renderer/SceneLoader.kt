package com.example.girlskinsroblox.renderer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.example.girlskinsroblox.ui.activity.MainActivity
import java.io.File

/**
 * Stand-in for the 3D engine's scene, not a 3D engine: keeps the OBJ model's name and vertex count and the body
 * texture that ModelSurfaceView shows.
 */
class SceneLoader(private val activity: MainActivity) {
    var modelName = ""
        private set
    var vertexCount = 0
        private set
    var texture: Bitmap? = null
        private set

    fun init() {
        val file = File(activity.paramUri!!.path!!)
        val lines = file.readLines()
        modelName = file.nameWithoutExtension
        vertexCount = lines.count { it.startsWith("v ") }
    }

    fun loadTexture(uri: Uri?, bytes: ByteArray?) {
        texture = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        activity.gLView?.invalidate()
    }
}
