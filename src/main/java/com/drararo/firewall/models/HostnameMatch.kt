/*
 * Groups a hostname's match string, a list of Match entries that defaults to empty, optional
 * include and exclude rules, and a Pattern slot that JSON skips.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.regex.Pattern

@JsonClass(generateAdapter = true)
data class HostnameMatch(
    @Json(name = "match")
    var match: String?,

    @Json(name = "match_list")
    val matchList: List<Match> = emptyList(),

    @Json(name = "include")
    val include: List<HostnameIncludeMatch>?,

    @Json(name = "exclude")
    val exclude: List<HostnameExcludeMatch>?,

    @Transient
    var compiledRegex: Pattern? = null
)
