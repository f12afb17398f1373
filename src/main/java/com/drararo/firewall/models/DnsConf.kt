/*
 * Holds a DNS mode and a server list; Moshi codegen generates its adapter, and @Json sets the JSON
 * names.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DnsConf(
    @Json(name = "mode") val mode: Mode,
    @Json(name = "servers") val servers: List<DnsServer>
) {
    enum class Mode {
        @Json(name = "static")
        STATIC,

        @Json(name = "augmented")
        AUGMENTED,

        @Json(name = "automatic")
        AUTOMATIC
    }

}
