/*
 * Read-only JSON model of a proxy endpoint: host and port plus user and pass strings, all
 * non-null.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TruviewProxySettings(
    @Json(name = "host") val host: String,
    @Json(name = "port") val port: Int,
    @Json(name = "user") val user: String,
    @Json(name = "pass") val pass: String
) {

}
