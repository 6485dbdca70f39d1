/*
 * Provides dlog, whose empty body drops every message, and six hex color strings.
 */
package com.example.girlskinsroblox.helper

fun dlog(tag: String, msg: String) {
}

val colors = arrayOf("#FC9560", "#CE0065", "#17B58E", "#781895", "#1DD3CF", "#18B68D")
