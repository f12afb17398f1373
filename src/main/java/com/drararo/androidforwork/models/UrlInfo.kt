/*
 * Holds a URL and its label, both required, keyed label and url.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlInfo(
  @Json(name = "label")
  val label: String,
  @Json(name = "url")
  val url: String
)
