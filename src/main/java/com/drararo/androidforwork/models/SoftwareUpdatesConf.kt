/*
 * Holds update settings from JSON where every field is nullable: a policy, start and end times,
 * and freeze periods.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoftwareUpdatesConf(

    @Json(name = "system_update_policy")
    val systemUpdatePolicy: UpdatePolicy?,

    @Json(name = "start_time")
    val startTime: Int?,

    @Json(name = "end_time")
    val endTime: Int?,

    @Json(name = "freeze_periods")
    val freezePeriods: List<RestFreezePeriod>?

) {
    enum class UpdatePolicy {
        @Json(name = "install_automatic")
        INSTALL_AUTOMATIC,
        @Json(name = "install_windowed")
        INSTALL_WINDOWED,
        /**
         * The JSON name is postponed, not install_postponed like the other two constants.
         */
        @Json(name = "postponed")
        INSTALL_POSTPONED,
    }
}
