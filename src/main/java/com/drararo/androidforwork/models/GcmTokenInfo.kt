package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Класс, содержащий информацию c GCM-токеном.
 */
@JsonClass(generateAdapter = true)
data class GcmTokenInfo(@Json(name = "gcm_token") val gcmToken: String)
