/*
 * Holds a rule set that applies a list of FirewallHostPortRule entries to the listed package
 * names, with optional exclusions, mapped to JSON keys by the @Json names.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirewallPackageNameHostPortRule(
    @Json(name = "package_name")
    val packageNames: List<String>,

    @Json(name = "package_name_exclusions")
    val packageNameExclusions: List<String>?,

    @Json(name = "rules")
    val rules: List<FirewallHostPortRule>,
)
