/*
 * Holds a single package name, which Moshi maps to the JSON key package_name.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirewallExclusionsRequest(
        @Json(name = "package_name")
        val packageName: String
)
