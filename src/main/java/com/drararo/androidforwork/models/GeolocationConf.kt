/*
 * Geolocation settings bound to JSON keys and validated on construction.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeolocationConf(
    @Json(name = "is_enabled") val isEnabled: Boolean,
    @Json(name = "update_interval") val updateInterval: Int,
    @Json(name = "upload_interval") val uploadInterval: Int,
    @Json(name = "min_distance") val minDistance: Int
) {
    init {
        if (isEnabled) {
            // Throws IllegalStateException when enabled with both intervals at zero.
            check(updateInterval != 0 || uploadInterval != 0)
        }
    }
}
