package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Authentication app information
 *
 * @property name The name of the authentication app
 * @property logo The logo of the authentication app
 */
@JsonClass(generateAdapter = true)
data class AuthApp(
    @Json(name = "name")
    val name: String,
    @Json(name = "logo")
    val logo: String
)
