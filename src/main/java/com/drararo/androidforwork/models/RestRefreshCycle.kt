/*
 * Describes a refresh schedule read from JSON: an interval in seconds, the API endpoints to
 * refresh and the network kinds allowed. The @Json names map the snake_case keys and path-like
 * strings onto these properties and enum constants, and RestRefreshCycleJsonAdapter does the
 * reading and writing.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestRefreshCycle(
    @Json(name = "interval") val intervalInSecs: Int,
    @Json(name = "api_list") val apiList: List<Api>,
    @Json(name = "networks") val networks: List<Network>
) {
    enum class Api {
        @Json(name = "apk_update") APK_UPDATE,
        @Json(name = "registration_info") REGISTRATION_INFO,
        @Json(name = "agreements") AGREEMENTS,
        @Json(name = "support_info") SUPPORT_INFO,
        @Json(name = "legal_info") LEGAL_INFO,
        @Json(name = "settings") SETTINGS,
        @Json(name = "system_settings") SYSTEM_SETTINGS,
        @Json(name = "wifi") WIFI,
        @Json(name = "bluetooth") BLUETOOTH,
        @Json(name = "sound_profile") SOUND_PROFILE,
        @Json(name = "frp") FRP,
        @Json(name = "geolocation") GEOLOCATION,
        @Json(name = "apps/restrictions") APPS_RESTRICTIONS,
        @Json(name = "apps") APPS,
        @Json(name = "user/restrictions") USER_RESTRICTIONS,
        @Json(name = "proxy") PROXY,
        @Json(name = "certs") CERTS,
        @Json(name = "password") PASSWORD,
        @Json(name = "software_updates_conf") SOFTWARE_UPDATED_CONF,
        @Json(name = "firewall") FIREWALL,
        @Json(name = "log/firewall_error") FIREWALL_ERROR_LOGGING,
        /**
         * Differs from the constant above only by the leading slash, so both spellings of this
         * path parse.
         */
        @Json(name = "/log/firewall_error") FIREWALL_ERROR_LOGGING_BC,
        @Json(name = "app_info") APP_INFO,
        @Json(name = "device_info") DEVICE_INFO
    }

    enum class Network {
        @Json(name = "wifi") WIFI,
        @Json(name = "mobile") MOBILE
    }
}
