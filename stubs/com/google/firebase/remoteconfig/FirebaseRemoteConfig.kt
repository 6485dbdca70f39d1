// Stand-in for Firebase Remote Config, not the real SDK: the remote values are the JVM system properties
// "remote_config.<key>", activated by fetchAndActivate over the defaults set by setDefaultsAsync.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    @Volatile private var defaults: Map<String, String> = emptyMap()
    @Volatile private var activated: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults = defaults.mapValues { it.value.toString() }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val props = System.getProperties()
        activated = props.stringPropertyNames().filter { it.startsWith(PREFIX) }
            .associate { it.removePrefix(PREFIX) to props.getProperty(it) }
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    /**
     * Only "true", in any case, gives true here, unlike Firebase, which also accepts 1, t, yes, y
     * and on.
     */
    fun getBoolean(key: String): Boolean = getString(key).toBoolean()

    companion object {
        private const val PREFIX = "remote_config."
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
