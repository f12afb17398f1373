/*
 * Wraps a list of package name, host and port rules under the JSON key exclusions.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirewallExclusionsResponse(
        @Json(name = "exclusions")
        val exclusions: List<FirewallPackageNameHostPortRule>
)
