/*
 * Groups the filter settings mapped from JSON: separate connection rule lists for TCP and UDP,
 * plus two further filter settings objects.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterConf(
    @Json(name = "tcp_conn_filter_rules") val tcpConnFilterRules: List<ConnFilterRule>,
    @Json(name = "udp_conn_filter_rules") val udpConnFilterRules: List<ConnFilterRule>,
    @Json(name = "http_filter") val httpFilterRules: HttpFilterRules,
    @Json(name = "truview_proxy_filter") val truViewProxyFilter: TruViewProxyFilter
)
