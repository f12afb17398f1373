/*
 * Pairs a list of hostname matches with a list of inserts, read from JSON keys "hostnames" and
 * "insert".
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseModifierRule(
    @Json(name = "hostnames")
    val hostnames: List<HostnameMatch>,
    @Json(name = "insert")
    val inserts: List<ResponseModifierInsert>
)
