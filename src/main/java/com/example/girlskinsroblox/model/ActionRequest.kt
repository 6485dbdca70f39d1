/*
 * Pairs an action name with an id, both held as strings.
 */
package com.example.girlskinsroblox.model

data class ActionRequest(
    val action: String,
    val id: String
)
