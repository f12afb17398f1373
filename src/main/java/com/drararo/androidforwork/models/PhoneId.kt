/*
 * Moshi JSON object holding a single string under the id key.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneId(
    @Json(name = "id")
    val id: String
)
