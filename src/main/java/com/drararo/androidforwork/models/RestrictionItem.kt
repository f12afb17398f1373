/*
 * Holds one pair of strings parsed from a JSON object in which both key and value are required.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestrictionItem(
    @Json(name = "key") val key: String,
    @Json(name = "value") val value: String
) {
}
