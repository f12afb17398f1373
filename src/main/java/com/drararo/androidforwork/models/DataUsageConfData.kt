/*
 * Holds an optional upload interval, read from JSON key "upload_interval"; null is allowed.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataUsageConfData(
    @Json(name = "upload_interval") val uploadInterval: Int?,
)
