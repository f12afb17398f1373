package com.drararo.firewall.filters.safesearch.zvelo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Category ids of the server; ids of 0 or below mean unclassified. */
@JsonClass(generateAdapter = true)
data class ClassificationResult(
    @Json(name = "ids") val ids: List<Int>
)
