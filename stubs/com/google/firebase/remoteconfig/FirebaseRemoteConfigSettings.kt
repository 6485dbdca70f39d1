// Stand-in for Firebase Remote Config's settings, not the real SDK: holds the fetch interval, which nothing reads.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 0L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
