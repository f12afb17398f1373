/*
 * Wraps the agreements JSON array as a list of Agreement, empty by default.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Agreements(
  @Json(name = "agreements")
  val agreements: List<Agreement> = mutableListOf()
)
