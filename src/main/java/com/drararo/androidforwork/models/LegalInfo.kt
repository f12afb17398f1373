/*
 * Holds optional header and footer text plus a required, non-null list of LegalInfoTab entries
 * under the JSON key "tabs".
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalInfo(
    @Json(name = "header")
    val header: String?,
    @Json(name = "footer")
    val footer: String?,
    @Json(name = "tabs")
    val tabs: List<LegalInfoTab>
)
