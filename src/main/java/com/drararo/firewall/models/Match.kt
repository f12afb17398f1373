/*
 * Describes one match rule: only type and the "match" text come from JSON, while on and
 * compiledRegex stay transient.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.regex.Pattern

@JsonClass(generateAdapter = true)
data class Match(
    @Json(name = "type")
    override val type: HostnameMatchType? = null,

    @Transient
    override val on: IMatch.On? = null,

    @Json(name = "match")
    override val content: String,

    @Transient
    override var compiledRegex: Pattern? = null
) : IMatch {
    /**
     * An absent type falls back to PARTIAL, and an absent on falls back to HOSTNAME.
     */
    override val nonNullType: HostnameMatchType
        get() = type ?: HostnameMatchType.PARTIAL
    override val nonNullOn: IMatch.On
        get() = on ?: IMatch.On.HOSTNAME
}
