/*
 * Carries a response to an agreement as JSON: the agreement id, a result string, a captured
 * integer and a RestGeolocation.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgreementAccept(
    @Json(name = "id") var id: Int,
    @Json(name = "result") var result: String,
    @Json(name = "captured") var captured: Int,
    @Json(name = "geolocation") var geolocation: RestGeolocation
)
