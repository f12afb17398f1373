/*
 * Holds a JSON reply: a success flag plus error_code, with named codes kept as compile-time
 * constants in the companion.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponse(
  @Json(name = "success") val success: Boolean,
  @Json(name = "error_code") val errorCode: Int
) {
  companion object ErrorCodes {
    const val AUTHENTICATION_REQUEST_EXPIRED = 20
    const val CALLBACK_API_ERROR = 21
  }
}
