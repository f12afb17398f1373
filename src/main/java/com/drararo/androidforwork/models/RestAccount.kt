/*
 * An account as a required type and name pair.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestAccount(
    @Json(name = "type") val type: String,
    @Json(name = "name") val name: String
)
