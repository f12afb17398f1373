/*
 * Holds the label and content of one legal-information tab; Moshi generates its JSON adapter from
 * the annotated names.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalInfoTab(
    @Json(name = "label")
    val label: String,
    @Json(name = "content")
    val content: String
) {
    companion object {
        const val OPEN_SOURCE_LICENSES = "open_source_licenses"
    }
}
