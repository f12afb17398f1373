/*
 * Read-only JSON model pairing the include_apps string set with a list of
 * FirewallPackageNameHostPortRule entries.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TruViewProxyFilter(
    @Json(name = "include_apps") val includeApps: Set<String>,
    @Json(name = "rules") val rules: List<FirewallPackageNameHostPortRule>
) {
}
