/*
 * Holds an app configuration that Moshi reads from JSON: a list of apps, feature toggles, a
 * schedule warning number and several string sets. Only refresh_apps and system_apps may be absent
 * or null; every other key must be present.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Set-typed fields collapse duplicate strings from the JSON arrays.
 */
@JsonClass(generateAdapter = true)
data class AppsConf(
	@Json(name = "hide_all_apps") val hideAllApps: Boolean,
	@Json(name = "apps") val apps: List<App>,
	@Json(name = "enable_launcher") val enableLauncher: Boolean,
	@Json(name = "enable_logging") val enableLogging: Boolean,
	@Json(name = "enable_schedules") val enableSchedules: Boolean,
	@Json(name = "schedule_warning") val scheduleWarning: Int,
	@Json(name = "entitlements") val entitlements: Set<String>,
	@Json(name = "refresh_apps") val refreshApps: Set<String>?,
	@Json(name = "system_apps") val systemApps: Set<String>?
)
