/*
 * Holds optional arrays of CPU, GPU, battery and skin temperatures plus optional CPU active and
 * total usage lists. Each property is mapped to a snake_case JSON key, and @JsonClass requests a
 * Moshi adapter.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceHealth(
  @Json(name = "cpu_temperatures") val cpuTemperatures: FloatArray?,
  @Json(name = "gpu_temperatures") val gpuTemperatures: FloatArray?,
  @Json(name = "battery_temperatures") val batteryTemperatures: FloatArray?,
  @Json(name = "skin_temperatures") val skinTemperatures: FloatArray?,

  @Json(name = "cpu_usages_active")
  val cpuUsageActive: List<Int>?,

  @Json(name = "cpu_usages_total")
  val cpuUsageTotal: List<Int>?
)
