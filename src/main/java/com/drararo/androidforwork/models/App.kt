/*
 * Describes the desired state of one app, keyed by package name and read from JSON. Every field
 * except packageName and state may be null.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class App(
    @Json(name = "package_name") val packageName: String,
    @Json(name = "state") val state: State,
    @Json(name = "url") val url: String?,
    @Json(name = "version_code") val versionCode: Long?,
    @Json(name = "checksum") val checksum: String?,
    @Json(name = "permission_grant_state") val permissionGrantStates: List<PermissionGrantState>?,
    @Json(name = "show_on_launcher") val showOnLauncher: Boolean?,
    @Json(name = "schedule") val schedule: String?
) {
    /**
     * Each constant is read and written as the JSON string given; for example, "mandatory-hidden"
     * maps to MANDATORY_HIDDEN.
     */
    enum class State {
        @Json(name = "visible")
        VISIBLE,

        @Json(name = "hidden")
        HIDDEN,

        @Json(name = "mandatory")
        MANDATORY,

        @Json(name = "mandatory-hidden")
        MANDATORY_HIDDEN,

        @Json(name = "uninstall")
        UNINSTALL
    }

    /**
     * Runs on every construction, including JSON parsing, and throws IllegalStateException for a
     * schedule of, say, 167 characters.
     */
    init {
        // One entry per hour of the week (7 * 24).
        check(schedule == null || schedule.length == 168)
    }
}
