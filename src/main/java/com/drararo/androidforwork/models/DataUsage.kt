/*
 * Reports usage for the span from startTime to endTime: Wi-Fi and mobile totals, each a
 * TxRxDataUsageStat, plus per-app entries.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataUsage(
    @Json(name = "start_time") val startTime: Long,
    @Json(name = "end_time") val endTime: Long,
    @Json(name = "total_wifi") val totalWifi: TxRxDataUsageStat,
    @Json(name = "total_mobile") val totalMobile: TxRxDataUsageStat,
    @Json(name = "apps") val apps: List<AppDataUsage>,
)
