/*
 * Immutable pair of start and end month-days, read from and written to JSON by its adapter.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestFreezePeriod(
    @Json(name = "start") val start: RestMonthDay,
    @Json(name = "end") val end: RestMonthDay
)
