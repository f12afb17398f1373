/*
 * Holds a file name and its base64Data content, carried in JSON under the key data.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PcapLogcatFile(
    @Json(name = "name") val name: String,
    @Json(name = "data") val base64Data: String,
)
