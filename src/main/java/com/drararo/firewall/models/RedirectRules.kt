/*
 * Holds four named lists of RedirectRule read from the JSON keys whitelist, always, blocked and
 * safe_search, all required.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedirectRules(
    @Json(name = "whitelist") val whitelist: List<RedirectRule>,
    @Json(name = "always") val always: List<RedirectRule>,
    @Json(name = "blocked") val blocked: List<RedirectRule>,
    @Json(name = "safe_search") val safeSearch: List<RedirectRule>
)
