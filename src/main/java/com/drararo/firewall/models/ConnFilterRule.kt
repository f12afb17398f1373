/*
 * Describes one connection filter rule: the apps it covers, the apps it excludes, and its
 * host/port filters.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnFilterRule(
    @Json(name = "include_apps") val includeApps: Set<String>,
    @Json(name = "exclude_apps") val excludeApps: Set<String>?,
    @Json(name = "filters") val filters: List<FirewallHostPortRule>
)
