/*
 * Describes one logged connection read from JSON whose keys differ from some property names, such
 * as package_name for app and processed_in for takenTime. Protocol and action are enums spelled in
 * lowercase in JSON. Referer, redirected and timestamp have defaults, so a log built without a
 * timestamp takes the current time in milliseconds.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirewallLog(
        @Json(name = "host") val host: String,
        @Json(name = "port") val port: Int,
        @Json(name = "proto") val proto: Proto,
        @Json(name = "package_name") val app: String?,
        @Json(name = "action") val action: Action,
        @Json(name = "reason") val reason: String,
        @Json(name = "processed_in") val takenTime: Int,
        @Transient val takenTimeInfo: String = "",
        @Json(name = "referer") val referer: String? = null,
        @Json(name = "redirected") val redirected: String? = null,
        @Json(name = "timestamp") val timestamp: Long = System.currentTimeMillis()
) {
    enum class Proto { @Json(name = "tcp") TCP, @Json(name = "udp") UDP }
    /**
     * Each action maps to one fixed lowercase JSON string, and Moshi's standard enum handling
     * rejects any other string.
     */
    enum class Action {
        @Json(name = "excluded") EXCLUDED,
        @Json(name = "allowed") ALLOWED,
        @Json(name = "allowed_through_truview_proxy") ALLOWED_THROUGH_TRUVIEW_PROXY,
        @Json(name = "disallowed") DISALLOWED,
        @Json(name = "redirected") REDIRECTED,
        @Json(name = "ssl_error") SSL_ERROR,
        @Json(name = "warning") WARNING
    }
}
