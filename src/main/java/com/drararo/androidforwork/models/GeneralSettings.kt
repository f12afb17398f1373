/*
 * Holds the general settings object that Moshi decodes from JSON, binding each property to its
 * snake_case key through @Json. Nested models such as firewall, device health and geolocation
 * settings are decoded by their own adapters. The enum below lists the string values allowed in
 * the firewall error logging list.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.firewall.models.FirewallSettings

/**
 * Moshi code generation builds the adapter at compile time. A missing or null key for a non-null
 * property such as max_attempts makes decoding fail, while nullable properties simply become null.
 */
@JsonClass(generateAdapter = true)
data class GeneralSettings(
    @Json(name = "retry_after_value")
    val retryAfterValue: Int,

    @Json(name = "max_attempts")
    val maxAttempts: Int,

    @Json(name = "api_connect_timeout")
    val apiConnectTimeoutInMSecs: Int?,

    @Json(name = "api_read_timeout")
    val apiReadTimeoutInMSecs: Int?,

    @Json(name = "api_write_timeout")
    val apiWriteTimeoutInMSecs: Int?,

    @Json(name = "check_updates")
    val checkUpdatesIntervalInSecs: Int,

    @Json(name = "change_company_url")
    val changeCompanyUrl: String?,

    @Json(name = "firewall")
    val firewallSettings: FirewallSettings,

    @Json(name = "lock_screen_info")
    val lockScreenInfo: String?,

    @Json(name = "short_dpc_support_message")
    val shortSupportMessage: String?,

    @Json(name = "long_dpc_support_message")
    val longSupportMessage: String?,

    @Json(name = "device_health")
    val deviceHealth: DeviceHealthSettings?,

    @Json(name = "persistent_preffered_activities")
    val persistentPreferredActivities: List<PersistentPreferredActivity>,

    @Json(name = "refresh_cycles")
    val refreshCycles: List<RestRefreshCycle>,

    @Json(name = "firewall_error_logging")
    val firewallErrorLogging: List<FirewallErrorLogging>,

    @Json(name = "endpoint")
    val endpoint: String?,

    @Json(name = "knox_disabled")
    val knoxDisabled: Boolean?,

    @Json(name = "screen_off_idle_timeout")
    val screenOffIdleTimeout: Int?,

    @Json(name = "content_provider_package_names")
    val contentProviderPackageNames: List<String>?,

    @Json(name = "apk_download_attempts")
    val apkDownloadAttempts: Int?,

    @Json(name = "geolocation")
    val geolocation: GeolocationConf?,

    @Json(name = "s3auth")
    val s3Auth: S3Auth?

) {
    // An absent or null knox_disabled counts as false, so callers get a plain Boolean.
    val nonNullKnoxDisabled get() = knoxDisabled ?: false

    // Moshi matches list entries against the @Json strings, not the constant names. An unlisted
    // string makes the whole decode fail.
    enum class FirewallErrorLogging {
        @Json(name = "ssl")
        SSL,

        @Json(name = "allowed")
        ALLOWED,

        @Json(name = "blocked")
        BLOCKED,

        @Json(name = "redirected")
        REDIRECTED,

        @Json(name = "excluded")
        EXCLUDED,

        @Json(name = "warning")
        WARNING,

        @Json(name = "truview_allowed")
        ALLOWED_THROUGH_TRUVIEW_PROXY
    }
}
