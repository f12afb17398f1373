/*
 * A location fix with a timestamp, latitude and longitude, serialized by Moshi under the keys
 * timestamp, latitude and longitude.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RestGeolocation(@Json(name = "timestamp") val timestampInSecs: Long,
            @Json(name = "latitude") val latitude: Double,
            @Json(name = "longitude") val longitude: Double) {
    companion object {
        /**
         * Copies all three values from a Geolocation without conversion, so the timestamp keeps
         * whatever unit it already has.
         */
        fun createFromGeolocation(g: Geolocation): RestGeolocation = RestGeolocation(g.timestampInSecs, g.latitude, g.longitude)
    }
}
