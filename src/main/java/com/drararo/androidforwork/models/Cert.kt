/*
 * Pairs Base64 certificate data with an action, mapped from JSON keys "cert" and "action".
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cert(
    @Json(name = "cert") val dataBase64: String,
    @Json(name = "action") val action: Action,
) {
    enum class Action {
        @Json(name = "install") INSTALL,
        /**
         * Uses the JSON name "uninstall".
         */
        @Json(name = "uninstall") REMOVE,
    }
}
