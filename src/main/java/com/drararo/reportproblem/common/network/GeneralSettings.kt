/*
 * Holds general settings read from JSON through a Moshi-generated adapter, which maps each
 * snake_case key to a property and keeps the Kotlin default when a key is absent.
 */
package com.drararo.reportproblem.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generated adapters, an explicit JSON null stores null in a nullable property instead of its
 * default, while null for a non-null Int fails parsing.
 */
@JsonClass(generateAdapter = true)
data class GeneralSettings (
    @Json(name = "retry_after_value") val retryAfterValue: Int = 3,
    @Json(name = "max_attempts") val maxAttempts: Int = 3,
    @Json(name = "api_connect_timeout") val apiConnectTimeoutInMSecs: Int? = 40000,
    @Json(name = "api_read_timeout") val apiReadTimeoutInMSecs: Int? = 40000,
    @Json(name = "api_write_timeout") val apiWriteTimeoutInMSecs: Int? = 40000,
    @Json(name = "check_updates") val checkUpdatesIntervalInSecs: Int = 500,
    @Json(name = "change_company_url") val changeCompanyUrl: String? = "",
    @Json(name = "lock_screen_info") val lockScreenInfo: String? = "",
    @Json(name = "short_dpc_support_message") val shortSupportMessage: String? = "",
    @Json(name = "long_dpc_support_message") val longSupportMessage: String? = "",
    @Json(name = "endpoint") val endpoint: String? = null,
    @Json(name = "knox_disabled") val knoxDisabled: Boolean? = true,
    @Json(name = "screen_off_idle_timeout") val screenOffIdleTimeout: Int? = 40000,
) {
    /**
     * The declared default is true, but an explicit null "knox_disabled" resolves to false here.
     */
    val nonNullKnoxDisabled: Boolean
        get() = this.knoxDisabled ?: false
}
