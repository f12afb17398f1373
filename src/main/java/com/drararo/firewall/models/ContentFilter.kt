/*
 * Moshi model for a content filter's settings, such as hostnames, inserts, safe-search entries and
 * actions, each of which may be absent. merge defaults to false when missing. The two computed
 * flags treat a null parse setting as false.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentFilter(
    @Json(name = "id") val id: Int?,
    @Json(name = "merge") val merge: Boolean = false,
    @Json(name = "priority") val priority: Int?,
    @Json(name = "parse_scripts") val parseScripts: Boolean?,
    @Json(name = "parse_styles") val parseStyles: Boolean?,
    @Json(name = "hostnames") val hostnames: List<HostnameMatch>?,
    @Json(name = "insert") val inserts: List<ResponseModifierInsert>?,
    @Json(name = "truview_disable") val truviewDisable: List<com.drararo.firewall.models.Match>?,
    @Json(name = "safe_search") val safeSearch: Map<String, SafeSearch>?,
    @Json(name = "action") val action: List<ContentFilterAction>?
) {
    val nonNullParseScripts: Boolean get() = parseScripts == true
    val nonNullParseStyles: Boolean get() = parseStyles == true
}
