/*
 * Describes a match rule: which request part it targets, a hostname match type, the pattern text,
 * and a mutable slot for a compiled regex.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import java.util.regex.Pattern

interface IMatch {
    enum class On {
        @Json(name = "Path") PATH,
        @Json(name = "Content") CONTENT,
        @Json(name = "Referer") REFERER,
        @Json(name = "Url") URL,
        @Json(name = "Hostname") HOSTNAME
    }

    val on: On?

    val nonNullOn: On

    val type: HostnameMatchType?

    val nonNullType: HostnameMatchType

    val content: String

    var compiledRegex: Pattern?
}
