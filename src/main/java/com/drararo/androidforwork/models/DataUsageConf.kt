/*
 * Pairs an enabled flag with optional data-usage settings.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataUsageConf(
    @Json(name = "is_enabled") val isEnabled: Boolean,
    @Json(name = "data") val data: DataUsageConfData?,
) {
    /**
     * When enabled, a null data makes construction throw IllegalStateException; disabled configs
     * may omit it.
     */
    init {
        if (isEnabled) {
            check(data != null)
        }
    }
}
