/*
 * Holds include and exclude hostname match lists from JSON; either list may be null.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafeSearch(
    @Json(name = "include")
    val include: List<HostnameIncludeMatch>?,
    @Json(name = "exclude")
    val exclude: List<HostnameExcludeMatch>?
)
