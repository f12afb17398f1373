package com.drararo.firewall.models

import com.squareup.moshi.Json

enum class HostnameMatchType {
    /**
     * content must be start of the url
     */
    @Json(name = "StartsWith")
    STARTS_WITH,

    /**
     * content should follow the RegEx rule
     */
    @Json(name = "Regex")
    REGEX,

    /**
     * content should be exact
     */
    @Json(name = "Exact")
    EXACT,

    /**
     * content can be anywhere in the url
     */
    @Json(name = "Contains")
    CONTAINS,

    /**
     * Match a part of the url
     */
    @Json(name = "Partial")
    PARTIAL,

    /**
     * Content must be at the end of the url
     */
    @Json(name = "EndsWith")
    ENDS_WITH,

    /**
     * content is express with * that can be replaced by any character
     */
    @Json(name = "Wildcard")
    WILDCARD,
}
