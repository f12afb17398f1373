/*
 * Plain holder for one timestamped coordinate, with a mutable id.
 */
package com.drararo.androidforwork.models.api

class Geolocation(
    val timestampInSecs: Long,
    val latitude: Double,
    val longitude: Double,
    var id: Int = 0
)
