/*
 * One hostname-exclusion rule: required content, optional type and on, and an always flag that
 * defaults to false. The nonNull getters substitute CONTAINS and URL when type or on is null, and
 * compiledRegex is left out of JSON.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.firewall.models.IMatch.On
import java.util.regex.Pattern

@JsonClass(generateAdapter = true)
data class HostnameExcludeMatch(
    @Json(name = "type")
    override val type: HostnameMatchType?,

    @Json(name = "on")
    override val on: On?,

    @Json(name = "content")
    override val content: String,

    @Json(name = "always")
    val always: Boolean = false,

    @Transient // Not serialized; set at runtime.
    override var compiledRegex: Pattern? = null,
) : IMatch {
    override val nonNullType: HostnameMatchType
        get() = type ?: HostnameMatchType.CONTAINS

    override val nonNullOn: On
        get() = on ?: On.URL
}
