/*
 * Describes a JSON event with an optional app, an integer request_id and expires, a required
 * notification, and an optional full-screen notification.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRequestEvent(
    @Json(name = "app")
    val app: String?,

    @Json(name = "request_id")
    val requestId: Int,

    @Json(name = "expires")
    val expires: Int,

    @Json(name = "notification")
    val notification: AuthRequestNotification,

    @Json(name = "full_screen_notification")
    val fullScreenNotification: AuthRequestFullScreenNotification?
)
