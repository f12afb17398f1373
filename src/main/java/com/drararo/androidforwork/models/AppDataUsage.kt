/*
 * Records data usage for one package as mobile, wifi and total stats; any of the three that is
 * missing from the JSON defaults to TxRxDataUsageStat().
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppDataUsage(
    @Json(name = "package_name") val packageName: String,
    @Json(name = "mobile") val mobile: TxRxDataUsageStat = TxRxDataUsageStat(),
    @Json(name = "wifi") val wifi: TxRxDataUsageStat = TxRxDataUsageStat(),
    @Json(name = "total") val total: TxRxDataUsageStat = TxRxDataUsageStat()
)
