/*
 * Holds one content filter action that Moshi reads from JSON: a score, what to do, the match
 * rules, and an optional category, message, inserts list and embedded-URL flag. DoAction maps the
 * JSON names onto enum constants, and nonNullIgnoreEmbeddedUrls turns a missing flag into false.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentFilterAction(
    @Json(name = "score")
    val score: Int,
    @Json(name = "do")
    val doAction: DoAction,
    // optional. If null then no, so always use nonNullIgnoreEmbeddedUrls below.
    @Json(name = "ignore_embedded_urls")
    val ignoreEmbeddedUrls: Boolean?,
    @Json(name = "category")
    val category: String?,
    @Json(name = "match")
    val match: List<ContentFilterActionMatch>,
    // optional
    @Json(name = "message")
    val message: String?,
    @Json(name = "insert")
    val inserts: List<ResponseModifierInsert>?,
) {
    enum class DoAction {
        @Json(name = "Block")
        BLOCK,
        @Json(name = "BlockAndAlert")
        BLOCK_AND_ALERT,
        @Json(name = "Test")
        TEST,

        @Json(name = "Modify")
        MODIFY,
    }

    val nonNullIgnoreEmbeddedUrls: Boolean
        get() = ignoreEmbeddedUrls ?: false
}
