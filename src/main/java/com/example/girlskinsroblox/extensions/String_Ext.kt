/*
 * String helpers for removing unwanted characters and comparing dotted numeric versions.
 * compareVersion returns -1, 0 or 1 like a comparator and treats missing trailing parts as zero.
 */
package com.example.girlskinsroblox.extensions

import kotlin.text.Regex

fun String.removeUnwantedCharacter(): String {
    // Characters outside ASCII letters, digits and the listed punctuation are dropped, e.g. "v1.2
    // beta" becomes "v1.2beta".
    val pattern = "[^A-Za-z0-9-.]"
    val regex = Regex(pattern)
    return this.replace(regex, "")
}

fun String.compareVersion(version: String): Int {
    // An empty argument always counts as older, so even an empty receiver compares greater.
    if (version.isEmpty()) {
        return 1
    }

    val thisParts = this.split(".").toTypedArray()
    val thatParts = version.split(".").toTypedArray()
    val length = Math.max(thisParts.size, thatParts.size)

    for (i in 0 until length) {
        if (i < thisParts.size && i < thatParts.size) {
            val thisPart = Integer.parseInt(thisParts[i])
            val thatPart = Integer.parseInt(thatParts[i])

            if (thisPart < thatPart) {
                return -1
            }
            if (thisPart > thatPart) {
                return 1
            }
        } else if (i < thisParts.size) {
            if (Integer.parseInt(thisParts[i]) != 0) {
                return 1
            }
        } else if (i < thatParts.size) {
            if (Integer.parseInt(thatParts[i]) != 0) {
                return -1
            }
        }
    }

    return 0
}
