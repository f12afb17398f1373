/*
 * Holds one host-and-port rule as read from JSON: host and port are required strings, each with an
 * optional list of exclusions.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirewallHostPortRule(
        @Json(name = "host") val host: String,
        @Json(name = "host_exclusions") val hostExclusions: List<String>?,
        @Json(name = "port") val port: String,
        @Json(name = "port_exclusions") val portExclusions: List<String>?
)
