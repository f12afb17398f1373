/*
 * Holds an account administrator's name, email and type from JSON, any of which may be null.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountAdmin(
    @Json(name = "name") val name: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "type") val type: String?
)
