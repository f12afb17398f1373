/*
 * Holds a pair of Long counters, and each one defaults to 0 when it is absent.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TxRxDataUsageStat(
  @Json(name = "tx")
  val tx: Long = 0,
  @Json(name = "rx")
  val rx: Long = 0
)
