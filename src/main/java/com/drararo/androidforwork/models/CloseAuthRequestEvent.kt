/*
 * Holds an integer request id, mapped to JSON key "request_id".
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloseAuthRequestEvent(
    @Json(name = "request_id") val requestId: Int,
)
