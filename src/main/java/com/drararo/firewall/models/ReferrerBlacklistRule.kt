/*
 * Pairs a referer string with a list of strings; both JSON keys must be present.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferrerBlacklistRule(
    @Json(name = "referer") val referer: String,
    @Json(name = "blacklist") val blacklist: List<String>
)
