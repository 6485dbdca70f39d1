/*
 * Groups an action with page, limit and type values, all held as strings.
 */
package com.example.girlskinsroblox.model

data class DataRequest(
    val action: String,
    val page: String,
    val limit: String,
    val type: String
)
