/*
 * Serves app settings and ad choices from Firebase Remote Config through one shared object. The
 * `remoteConfig` field stays null until `fetchAndActivate` runs, and until then every getter reads
 * the matching entry from `DEFAULTS`. Afterwards getters read from Remote Config, which returns
 * fetched values if any were activated and otherwise the defaults registered during the fetch.
 * Ad-network flags are not stored; they are derived by comparing a `*_TYPE` string with
 * `ADNETWORK_APPLOVIN` or `ADNETWORK_ADMOB`.
 */
package com.example.girlskinsroblox.helper

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

object RemoteConfigHelper {
    private const val TAG = "[RemoteConfigHelper]"

    /**
     * A `*_TYPE` value enables a network only on an exact, case-sensitive match with this string
     * or `ADNETWORK_ADMOB`. Any other value turns that ad format off.
     */
    private const val ADNETWORK_APPLOVIN = "applovin"

    private const val ADNETWORK_ADMOB = "admob"

    /**
     * Shared by every getter. While it is null, each getter falls back to `DEFAULTS` instead of
     * calling Remote Config.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null

    private const val BASE_URL = "base_url"
    private const val DEFAULT_LIMIT = "default_limit"
    private const val DELAY_TIME = "delay_time"
    private const val REVIEW_COUNT = "review_count"
    private const val STORE_VERSION = "store_version"
    private const val MINIMUM_VERSION = "minimum_version"
    private const val MINIMUM_ALERT_TITLE = "minimum_alert_title"
    private const val MINIMUM_ALERT_MESSAGE = "minimum_alert_message"

    private const val APP_OPEN_TYPE = "app_open_type"
    private const val APP_OPEN_ID_APPLOVIN = "app_open_id_applovin"
    private const val APP_OPEN_ID_ADMOB = "app_open_id_admob"

    private const val INTERSTITIAL_TYPE = "interstitial_type"
    private const val INTERSTITIAL_COUNT = "interstitial_count"
    private const val INTERSTITIAL_LIMIT_TIME = "interstitial_limit_time"
    private const val SHOW_APP_OPEN_LAUNCHER = "show_app_open_launcher"
    private const val SHOW_ADDONS_AD = "show_addons_ad"

    private const val INTERSTITIAL_ID_APPLOVIN = "interstitial_id_applovin"
    private const val INTERSTITIAL_ID_ADMOB = "interstitial_id_admob"

    private const val BANNER_TYPE = "banner_type"
    private const val BANNER_ID_APPLOVIN = "banner_id_applovin"
    private const val BANNER_ID_ADMOB = "banner_id_admob"

    /**
     * Each value's type must match the cast its getter applies. Keys read with `getLong` hold
     * `Long` values such as `28L`, and boolean keys hold `Boolean`. A mismatch makes the `as` cast
     * throw. `INTERSTITIAL_LIMIT_TIME` evaluates to 60.
     */
    private val DEFAULTS: HashMap<String, Any> = hashMapOf(
        BASE_URL to "https://config.example/",
        DEFAULT_LIMIT to 28L,
        DELAY_TIME to 500L,
        REVIEW_COUNT to 5L,
        STORE_VERSION to "",
        MINIMUM_VERSION to "1.0.0",
        MINIMUM_ALERT_TITLE to "Obsolete App",
        MINIMUM_ALERT_MESSAGE to "Your app is out of date. Download the latest update for a better experience and latest features.",

        APP_OPEN_TYPE to "admob",
        APP_OPEN_ID_APPLOVIN to "YOUR_APPLOVIN_APP_OPEN_AD_UNIT_ID",
        APP_OPEN_ID_ADMOB to "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID",

        INTERSTITIAL_TYPE to "admob",
        INTERSTITIAL_COUNT to 3L,
        INTERSTITIAL_LIMIT_TIME to 1 * 60L,
        INTERSTITIAL_ID_APPLOVIN to "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID",
        INTERSTITIAL_ID_ADMOB to "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",

        BANNER_TYPE to "disable banner",
        BANNER_ID_APPLOVIN to "",
        BANNER_ID_ADMOB to "YOUR_ADMOB_BANNER_AD_UNIT_ID",

        SHOW_APP_OPEN_LAUNCHER to true,
        SHOW_ADDONS_AD to true,
    )

    /**
     * The callback runs once the fetch completes, whether it succeeded or failed, because the
     * listener never inspects `task`. Getters called after the callback read activated values or
     * the registered defaults.
     */
    fun fetchAndActivate(callback: () -> Unit) {
        remoteConfig = Firebase.remoteConfig

        val configSettings = remoteConfigSettings {
            // Within 3600 seconds of a successful fetch, a later fetch reuses the cached values
            // instead of contacting the server.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig?.let {
            it.setConfigSettingsAsync(configSettings)
            // The settings and defaults calls return tasks that are not awaited.
            // `fetchAndActivate` is issued immediately after them.
            it.setDefaultsAsync(DEFAULTS)

            it.fetchAndActivate().addOnCompleteListener { task ->
                dlog(TAG, "addOnCompleteListener")
                callback.invoke()
            }
        }
    }

    fun getBaseUrl(): String {
        // The elvis fallback applies only while `remoteConfig` is null. Once it is set, the value
        // comes from Remote Config.
        return remoteConfig?.getString(BASE_URL) ?: DEFAULTS[BASE_URL] as String
    }

    val defaultLimit: Long get() {
        return remoteConfig?.getLong(DEFAULT_LIMIT) ?: DEFAULTS[DEFAULT_LIMIT] as Long
    }

    val delayTime: Long get() {
        return remoteConfig?.getLong(DELAY_TIME) ?: DEFAULTS[DELAY_TIME] as Long
    }

    fun getReviewCount(): Long {
        return remoteConfig?.getLong(REVIEW_COUNT) ?: DEFAULTS[REVIEW_COUNT] as Long
    }

    fun getStoreVersion(): String {
        return remoteConfig?.getString(STORE_VERSION) ?: DEFAULTS[STORE_VERSION] as String
    }

    fun getMinimumVersion(): String {
        return remoteConfig?.getString(MINIMUM_VERSION) ?: DEFAULTS[MINIMUM_VERSION] as String
    }

    fun getMinimumAlertTitle(): String {
        return remoteConfig?.getString(MINIMUM_ALERT_TITLE) ?: DEFAULTS[MINIMUM_ALERT_TITLE] as String
    }

    fun getMinimumAlertMessage(): String {
        return remoteConfig?.getString(MINIMUM_ALERT_MESSAGE) ?: DEFAULTS[MINIMUM_ALERT_MESSAGE] as String
    }

    fun getAppOpenType(): String {
        return remoteConfig?.getString(APP_OPEN_TYPE) ?: DEFAULTS[APP_OPEN_TYPE] as String
    }

    val appOpenIdApplovin: String get() {
        return remoteConfig?.getString(APP_OPEN_ID_APPLOVIN) ?: DEFAULTS[APP_OPEN_ID_APPLOVIN] as String
    }

    fun getAppOpenIdAdmob(): String {
        return remoteConfig?.getString(APP_OPEN_ID_ADMOB) ?: DEFAULTS[APP_OPEN_ID_ADMOB] as String
    }

    /**
     * For example, a type of "admob" makes this false and `appOpenIsEnabledAdmob` true. "AdMob"
     * makes both false.
     */
    val appOpenIsEnabledApplovin: Boolean get() = getAppOpenType() == ADNETWORK_APPLOVIN

    val appOpenIsEnabledAdmob: Boolean get() = getAppOpenType() == ADNETWORK_ADMOB

    /**
     * Returns false for any type other than the two network names, so a remote value such as
     * "none" turns app-open ads off.
     */
    fun getAppOpenIsEnabled(): Boolean = appOpenIsEnabledApplovin || appOpenIsEnabledAdmob

    fun getInterstitialType(): String {
        return remoteConfig?.getString(INTERSTITIAL_TYPE) ?: DEFAULTS[INTERSTITIAL_TYPE] as String
    }

    fun getInterstitialCount(): Long {
        return remoteConfig?.getLong(INTERSTITIAL_COUNT) ?: DEFAULTS[INTERSTITIAL_COUNT] as Long
    }

    fun getInterstitialEnabledApplovin(): Boolean {
        return getInterstitialType() == ADNETWORK_APPLOVIN
    }

    fun getInterstitialEnabledAdmob(): Boolean {
        return getInterstitialType() == ADNETWORK_ADMOB
    }

    fun getInterstitialIdApplovin(): String {
        return remoteConfig?.getString(INTERSTITIAL_ID_APPLOVIN) ?: DEFAULTS[INTERSTITIAL_ID_APPLOVIN] as String
    }

    fun getInterstitialIdAdmob(): String {
        return remoteConfig?.getString(INTERSTITIAL_ID_ADMOB) ?: DEFAULTS[INTERSTITIAL_ID_ADMOB] as String
    }

    fun getBannerType(): String {
        return remoteConfig?.getString(BANNER_TYPE) ?: DEFAULTS[BANNER_TYPE] as String
    }

    /**
     * The default "disable banner" matches neither network. Banners therefore stay off unless
     * Remote Config supplies "applovin" or "admob".
     */
    val bannerEnabledApplovin: Boolean get() {
        return getBannerType() == ADNETWORK_APPLOVIN
    }

    val bannerEnabledAdmob: Boolean get() {
        return getBannerType() == ADNETWORK_ADMOB
    }

    fun getBannerEnable(): Boolean {
        return bannerEnabledAdmob || bannerEnabledApplovin
    }

    val bannerIdApplovin: String get() {
        return remoteConfig?.getString(BANNER_ID_APPLOVIN) ?: DEFAULTS[BANNER_ID_APPLOVIN] as String
    }

    val bannerIdAdmob: String get() {
        return remoteConfig?.getString(BANNER_ID_ADMOB) ?: DEFAULTS[BANNER_ID_ADMOB] as String
    }

    /**
     * Combines only the interstitial and banner types. The app-open type is not considered, so an
     * app-open-only AppLovin setup returns false here.
     */
    fun getApplovinEnabled(): Boolean {
        return getInterstitialEnabledApplovin() || bannerEnabledApplovin
    }

    /**
     * Like `getApplovinEnabled`, this ignores `APP_OPEN_TYPE`.
     */
    fun getAdmobEnabled(): Boolean {
        return getInterstitialEnabledAdmob() || bannerEnabledAdmob
    }

    fun getLimitTimeToShowInterstitial(): Long {
        // Falls back to the 60 held in `DEFAULTS` while Remote Config is not initialised.
        return remoteConfig?.getLong(INTERSTITIAL_LIMIT_TIME) ?: DEFAULTS[INTERSTITIAL_LIMIT_TIME] as Long
    }

    fun showAppOpenLauncher(): Boolean {
        return remoteConfig?.getBoolean(SHOW_APP_OPEN_LAUNCHER) ?: (DEFAULTS[SHOW_APP_OPEN_LAUNCHER] as Boolean)
    }

    fun showAddonsAd(): Boolean {
        // Falls back to `true` from `DEFAULTS` while `remoteConfig` is null.
        return remoteConfig?.getBoolean(SHOW_ADDONS_AD) ?: (DEFAULTS[SHOW_ADDONS_AD] as Boolean)
    }
}
