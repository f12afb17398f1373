/*
 * Holds a required title and an optional OK-button text, read from the JSON keys title and ok.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AuthPinFullScreenNotification(
    @Json(name = "title")
    val title: String,

    @Json(name = "ok")
    val okButtonText: String?
): Serializable
