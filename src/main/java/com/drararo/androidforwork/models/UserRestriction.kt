/*
 * Wraps one restriction key read from JSON and defines string constants naming restriction keys,
 * plus a helper that reduces a restriction list to its keys.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRestriction(
    @Json(name = "key") val key: String
) {
    companion object {
        // knox
        const val KNOX_NO_FACTORY_RESET = "knox_no_factory_reset"
        const val KNOX_NO_BATTERY_OPTIMIZATION = "knox_no_battery_optimization"

        const val DISALLOW_INSTALL_APPS_WHEN_SAVING_POWER = "disallow_install_apps_when_saving_power"
        const val NO_USB_SIGNALING = "no_usb_signaling"

        @JvmStatic
        fun toSet(list: List<UserRestriction>?): Set<String> {
            // A null list yields an empty set, and duplicate keys collapse into one entry.
            return list?.map { it.key }?.toSet() ?: emptySet()
        }
    }
}
