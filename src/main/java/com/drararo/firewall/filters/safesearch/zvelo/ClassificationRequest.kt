/*
 * The JSON shape {"url": …}, read and written by ClassificationRequestJsonAdapter.
 */
package com.drararo.firewall.filters.safesearch.zvelo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassificationRequest(
    @Json(name = "url") val url: String
)
