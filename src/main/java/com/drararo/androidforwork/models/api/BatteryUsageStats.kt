package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents battery usage statistics for an app on the device.
 *
 * @property packageName The package name of the app
 * @property duration The usage duration, as a string
 * @property percentage The percentage of battery consumption attributed
 * to this app
 */
@JsonClass(generateAdapter = true)
data class BatteryUsageStats(
    @Json(name = "package_name")
    val packageName: String? = null,
    @Json(name = "duration")
    val duration: String? = null,
    @Json(name = "percentage")
    val percentage: Int? = null
)
