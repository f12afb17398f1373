/*
 * Holds notification text read from JSON: title and body are required, the approve and deny button
 * labels optional.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRequestNotification(
  @Json(name = "title") val title: String,
  @Json(name = "body") val body: String,
  @Json(name = "approve") val approveButtonText: String?,
  @Json(name = "deny") val denyButtonText: String?
)
