/*
 * Holds parsed safe-search filter rules: categories keyed by string, a list of classification
 * server strings, and an optional SafeSearchConfig.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafeSearchFilterRules(

    @Json(name = "categories")
    val categories: Map<String, SafeSearchCategory>,

    @Json(name = "classification_servers")
    val classificationServers: List<String> ,

    @Json(name = "classification_config")
    val classificationConfig: SafeSearchConfig?,
)
