package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class to represent an installed app.
 * A JSON adapter is generated for [InstalledApp].
 *
 * # `Payload` sample:
 * ```
 * "app_name":"AFWall+",
 * "package_name":"dev.ukanth.ufirewall",
 * "state":"visible",
 * "is_lock_task_mode_allowed":true,
 * "version_code":285,
 * "version_name":"2.32.0"
 * ```
 *
 * `@Json`: used for json serialization of members.
 */
@JsonClass(generateAdapter = true)
data class InstalledApp(
    @Json(name = "app_name") val appName: String,
    @Json(name = "package_name") val packageName: String,
    @Json(name = "state") val state: State,
    @Json(name = "is_lock_task_mode_allowed") val isLockTaskModeAllowed: Boolean,
    @Json(name = "version_code") val versionCode: Long?,
    @Json(name = "version_name") val versionName: String?,
) {
    enum class State {
        @Json(name = "visible")
        VISIBLE,

        @Json(name = "hidden")
        HIDDEN,

        @Json(name = "mandatory")
        MANDATORY,

        /**
         * Combined states use a hyphen, so "mandatory-hidden" maps to MANDATORY_HIDDEN.
         */
        @Json(name = "mandatory-hidden")
        MANDATORY_HIDDEN,

        @Json(name = "preinstalled")
        PREINSTALLED,

        @Json(name = "preinstalled-hidden")
        PREINSTALLED_HIDDEN,

        @Json(name = "system")
        SYSTEM,
    }
}
