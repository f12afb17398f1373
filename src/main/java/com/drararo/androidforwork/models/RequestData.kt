/*
 * JSON shape of a single request, with snake_case keys for media type and icon URL and two
 * required Long counters.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestData(
    val url: String?,
    @Json(name = "media_type") val mediaType: String?,
    val title: String?,
    @Json(name = "icon_url") val iconUrl: String?,
    val requested: Long,
    val classification: String?,
    val reason: String?,
    val status: String?,
    val state: String?,
    val processed: Long,
    val type: String?
)
