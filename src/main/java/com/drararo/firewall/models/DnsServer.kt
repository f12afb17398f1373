/*
 * Describes one server entry: an ip string, the networks it applies to (wifi or mobile in JSON)
 * and a fallback flag.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DnsServer (
    @Json(name = "ip") val ip: String,
    @Json(name = "networks") val networks: List<Network>,
    @Json(name = "fallback") val fallback: Boolean
){
    enum class Network {
        @Json(name = "wifi") WIFI,
        @Json(name = "mobile") MOBILE
    }
}
