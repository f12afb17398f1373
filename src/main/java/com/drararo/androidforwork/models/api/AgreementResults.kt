/*
 * Holds a mutable list of AgreementAccept under the JSON key results, empty by default.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgreementResults(
  @Json(name = "results")
  val results: MutableList<AgreementAccept> = mutableListOf()
)
