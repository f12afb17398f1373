/*
 * Describes the app, device and SIM cards as a data class that Moshi reads and writes, with @Json
 * mapping each property to a snake_case JSON key.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds the adapter for this class; ltmReason, knoxVersion and
 * passwordResetToken accept null, while a null or missing value for any of the other twelve keys
 * makes reading fail.
 */
@JsonClass(generateAdapter = true)
data class AppInfo (
        @Json(name = "sim_cards") val simCards: List<SimCardInfo>,
        @Json(name = "app_version") val appVersion: String,
        @Json(name = "app_version_code") val appVersionCode: Long,
        @Json(name = "os_version") val osVersion: String,
        @Json(name = "os_build") val osBuild: String,
        @Json(name = "is_device_rooted") val isDeviceRooted: Boolean,
        @Json(name = "is_tablet") val isTablet: Boolean,
        @Json(name = "android_id") val androidId: String,
        @Json(name = "gsf_id") val gsfId: String,
        @Json(name = "device_name") val deviceName: String,
        @Json(name = "ltm_reason") val ltmReason: String?,
        @Json(name = "device_hardware_serial") val deviceHardwareSerial: String,
        @Json(name = "knox_version") val knoxVersion: String?,
        @Json(name = "knox_supported") val knoxSupported: Boolean,
        @Json(name = "password_reset_token") val passwordResetToken: String?
)
