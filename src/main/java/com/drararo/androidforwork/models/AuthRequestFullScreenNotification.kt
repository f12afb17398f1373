/*
 * Holds the content of a full-screen auth request notification: a required title, optional info
 * entries and optional approve and deny button labels.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AuthRequestFullScreenNotification(
        @Json(name = "title") val title: String,
        @Json(name = "info") val info: List<AuthRequestFullScreenNotificationInfo>?,
        @Json(name = "approve") val approveButtonText: String?,
        @Json(name = "deny") val denyButtonText: String?
): Serializable
