/*
 * Holds one include rule: content, how it is compared and against what, plus a Pattern slot that
 * JSON skips; a null type reads as CONTAINS and a null on as URL.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.regex.Pattern

@JsonClass(generateAdapter = true)
data class HostnameIncludeMatch(
    @Json(name = "type")
    override val type: HostnameMatchType?,
    @Json(name = "on")
    override val on: IMatch.On?,
    @Json(name = "content")
    override val content: String,
    @Transient
    override var compiledRegex: Pattern? = null
) : IMatch {

    override val nonNullType: HostnameMatchType
        get() = type ?: HostnameMatchType.CONTAINS

    override val nonNullOn: IMatch.On
        get() = on ?: IMatch.On.URL
}
