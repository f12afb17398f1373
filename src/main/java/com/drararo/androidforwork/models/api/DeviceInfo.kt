/*
 * Holds a device status snapshot that maps to snake_case JSON keys, with storage, battery, system
 * update and memory readings plus a list of per-package battery usage entries. Every property is
 * nullable and defaults to null, so any key missing from the JSON leaves its property null.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use a dedicated adapter like the BatteryUsageStats one. The
 * four storage properties are read-only, while all the others are var and can be changed after
 * construction.
 */
@JsonClass(generateAdapter = true)
data class DeviceInfo(
    @Json(name = "total_internal_storage")
    val totalInternalStorage: Long? = null,
    @Json(name = "used_internal_storage")
    val usedInternalStorage: Long? = null,
    @Json(name = "total_external_storage")
    val totalExternalStorage: Long? = null,
    @Json(name = "used_external_storage")
    val usedExternalStorage: Long? = null,
    @Json(name = "battery_percentage")
    var batteryPercentage: Int? = null,
    @Json(name = "battery_capacity")
    var batteryCapacity: Int? = null,
    @Json(name = "battery_status")
    var batteryStatus: String? = null,
    @Json(name = "battery_health")
    var batteryHealth: String? = null,
    @Json(name = "power_source")
    var powerSource: String? = null,
    @Json(name = "battery_usage_stats")
    var batteryUsageStats: List<BatteryUsageStats>? = null,
    @Json(name = "system_update_received_time")
    var systemUpdateReceivedTime: Long? = null,
    @Json(name = "system_update_security_patch_state")
    var systemUpdateSecurityPatchState: Int? = null,
    @Json(name = "google_play_services_update_required")
    var googlePlayServicesUpdateRequired: Boolean? = null,
    @Json(name = "max_memory")
    var maxMemory: Long? = null,
    @Json(name = "reserved_memory")
    var reservedMemory: Long? = null,
    @Json(name = "free_memory")
    var freeMemory: Long? = null
)
