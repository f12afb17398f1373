/*
 * Holds one PIN event mapped from JSON keys: pin, expires and notification are required, while app
 * and fullScreenNotification may be null.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthPinEvent(@Json(name = "app")
    val app: String?,
    @Json(name = "pin")
    val pin: String,
    @Json(name = "expires")
    val expires: Int,
    @Json(name = "notification")
    val notification: AuthPinNotification,
    @Json(name = "full_screen_notification")
    val fullScreenNotification: AuthPinFullScreenNotification?)
