/*
 * Pairs a required heading with required text as one entry in a full-screen notification's info
 * list.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AuthRequestFullScreenNotificationInfo(
        @Json(name = "heading") val heading: String,
        @Json(name = "text") val text: String
): Serializable
