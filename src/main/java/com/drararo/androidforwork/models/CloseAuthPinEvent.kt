/*
 * Holds a PIN string mapped to the JSON key "pin".
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloseAuthPinEvent(
    @Json(name = "pin") val pin: String,
)
