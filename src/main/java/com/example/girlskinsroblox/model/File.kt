/*
 * Describes a file by an optional id, url and name; being Serializable, it can go through Java
 * serialization.
 */
package com.example.girlskinsroblox.model

import java.io.Serializable

data class File(
    val id : String? = null,
    val url : String? = null,
    val file_name : String? = null
): Serializable
