/*
 * Pairs a referer string with a list of strings; both JSON keys must be present.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferrerWhitelistRule(
    @Json(name = "referer") val referer: String,
    @Json(name = "whitelist") val whitelist: List<String>
)
