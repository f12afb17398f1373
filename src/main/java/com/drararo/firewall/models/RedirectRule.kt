/*
 * Describes one redirect rule: hosts, match and replace are required, while the other fields may
 * be null or absent in JSON.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedirectRule(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "hosts")
    val hosts: List<String>,
    @Json(name = "exclude_referrer")
    val excludeReferrer: List<String>?,
    @Json(name = "match")
    val match: String,
    @Json(name = "replace")
    val replace: String,
    @Json(name = "url_decode")
    val urlDecode: Boolean?,
    @Json(name = "block_message")
    val blockMessage: String?
) {
    /**
     * Treats a missing referrer exclusion list as empty, so callers can iterate without null
     * checks.
     */
    val nonNullExcludeReferer: List<String>
        get() = excludeReferrer ?: emptyList()
}
