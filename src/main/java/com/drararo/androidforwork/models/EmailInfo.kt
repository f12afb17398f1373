package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents email info
 * @param [label] Email label
 * @param [email] Email address
 */
@JsonClass(generateAdapter = true)
data class EmailInfo(
    @Json(name = "label") val label: String,
    @Json(name = "email") val email: String
)
