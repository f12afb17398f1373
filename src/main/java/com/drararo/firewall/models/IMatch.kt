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

    fun getOn(): On?

    fun getNonNullOn(): On

    fun getType(): HostnameMatchType?

    fun getNonNullType(): HostnameMatchType

    fun getContent(): String

    var compiledRegex: Pattern?
}
