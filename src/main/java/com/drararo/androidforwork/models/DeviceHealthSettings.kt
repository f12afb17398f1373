package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents device health settings
 * @param [isEnabled] Whether device health collection is enabled
 * @param [uploadInterval] Device health upload interval, required when enabled
 */
@JsonClass(generateAdapter = true)
data class DeviceHealthSettings(
    @Json(name = "is_enabled") val isEnabled: Boolean,
    @Json(name = "upload_interval") val uploadInterval: Int?
) {
    /**
     * Enabled settings must carry an interval: is_enabled true without upload_interval throws
     * IllegalStateException.
     */
    init {
        check(!isEnabled || uploadInterval != null)
    }
}
