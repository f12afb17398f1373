/*
 * Holds one category from JSON with a mutable id defaulting to 0. isCustom decides by id range and
 * isZvelo by whether linkedCategories has entries.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafeSearchCategory(
    var id: Int = 0,
    @Json(name = "name")
    val name: String,
    @Json(name = "blocked")
    val blocked: Boolean,
    @Json(name = "whitelist_blocked")
    val isWhitelistBlocked: Boolean,
    @Json(name = "referer_whitelist")
    val refererWhitelist: List<String>,
    @Json(name = "urls")
    val urls: List<String>?,
    @Json(name = "linked_categories")
    val linkedCategories: List<Int>?,
    @Json(name = "excluded_categories")
    val excludedCategories: List<Int>?
) {

    /**
     * Custom ids print as "#1500"; others as name plus id, e.g. "Ads (#5)".
     */
    override fun toString(): String = if(isCustom()) "#$id" else  "$name (#${id})"

    /**
     * Both ends are inclusive: 1000 and 10000 count, 999 does not.
     */
    fun isCustom(): Boolean = id in 1000..10000

    /**
     * A null or empty list gives false.
     */
    fun isZvelo(): Boolean = linkedCategories.isNullOrEmpty().not()
}
