/*
 * Holds a result string alongside a list of Skin entries.
 */
package com.example.girlskinsroblox.model

data class DataResponse(
    val result: String,
    val data: List<Skin>
)
