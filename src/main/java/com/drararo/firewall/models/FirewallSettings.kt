/*
 * Holds firewall settings decoded from JSON: a truview proxy block, a block-page string and an
 * integer content threshold, all required.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirewallSettings(
    @Json(name = "truview_proxy")
        val truViewProxy: TruviewProxySettings,

    @Json(name = "html_block_page")
        val htmlBlockPage: String,

    @Json(name = "content_threshold")
        val responseFilterContentThreshold: Int
)
