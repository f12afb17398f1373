package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents fax info
 * @param [label] Fax label
 * @param [number] Fax number
 */
@JsonClass(generateAdapter = true)
data class FaxInfo(
    @Json(name = "label") val label: String,
    @Json(name = "number") val number: String
)
