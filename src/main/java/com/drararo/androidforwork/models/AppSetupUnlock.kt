/*
 * Holds two package-name sets and two message strings read from a JSON object with snake_case
 * keys, all four of them required.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppSetupUnlock(
    @Json(name = "admin_apps")
    val adminApps: Set<String>,
    @Json(name = "tech_apps")
    val techApps: Set<String>,
    @Json(name = "admin_message")
    val adminMessage: String,
    @Json(name = "tech_message")
    val techMessage: String
)
