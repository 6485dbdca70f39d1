/*
 * Holds one skin record: text fields, loosely typed Any? fields and a list of File are fixed at
 * construction, while skinType (default SHIRT) and isSelected (default false) stay mutable.
 */
package com.example.girlskinsroblox.model

import java.io.Serializable

/**
 * Every parameter has a default, so Skin() builds an empty record; Java serialization throws if
 * any non-null field holds a non-serializable object.
 */
data class Skin(
    val id: String? = null,
    val title: String? = null,
    val category_id: Any? = null,
    val image: String? = null,
    val url: String? = null,
    val category: Any? = null,
    val description: String? = null,
    val post: Any? = null,
    val downloads: String? = null,
    val views: String? = null,
    val likes: String? = null,
    val author: Any? = null,
    val versions: Any? = null,
    val ratings: Any? = null,
    val files: List<File>? = null,
    val related_items: String? = null,
    var skinType: SkinType? = SkinType.SHIRT,
    var isSelected: Boolean? = false
) : Serializable {

}
