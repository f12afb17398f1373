/*
 * Holds an account's type and name, read from a JSON object in which both string keys are
 * required.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestRemoveAccount(
    @Json(name = "type") val type: String,
    @Json(name = "name") val name: String
)
