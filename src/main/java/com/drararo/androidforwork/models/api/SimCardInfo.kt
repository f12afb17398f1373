package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * SIM card information
 */
@JsonClass(generateAdapter = true)
data class SimCardInfo(
    @Json(name = "slot") val slot: Int,
    @Json(name = "imei") val imei: String?,
    @Json(name = "carrier_name") val carrierName: String? = null,
    @Json(name = "data_roaming_enabled") val dataRoamingEnabled: Boolean? = null,
    @Json(name = "display_name") val displayName: String? = null,
    @Json(name = "icc_id") val iccId: String? = null,
    @Json(name = "phone_number") val phoneNumber: String? = null,
    @Json(name = "embedded") val embedded: Boolean? = null
)
