/*
 * Holds a required title and body, read from JSON keys of the same names.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthPinNotification(
    @Json(name = "title")
    val title: String,

    @Json(name = "body")
    val body: String,
)
