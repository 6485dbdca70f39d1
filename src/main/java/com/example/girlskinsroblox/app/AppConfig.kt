/*
 * Process-wide settings: two enums giving each value an OBJ file name or a sort string, plus the
 * mutable current sort and face drawable.
 */
package com.example.girlskinsroblox.app

import com.example.girlskinsroblox.R

object AppConfig {
    enum class SkinType(val fileName: String) { WOMAN("woman.obj"), ROUNDED("rounded.obj"), MAN("man.obj"), ROCKY("rocky.obj") }
    enum class SortType(val sort: String) { TOP("top"), LATEST("latest"), POPULAR("popular"), BEST("best") }
    var sortType = SortType.TOP
    var FACE_ID = R.drawable.im_roblox_woman_face
}
