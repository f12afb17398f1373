/*
 * Holds optional device policy settings: a list of biometric methods and six Boolean switches.
 * Every property is nullable, so a field that is absent or null in the JSON stays null rather than
 * taking a default.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KnoxPolicies(
    @Json(name = "biometric_auth")
    val biometricAuth: List<BiometricAuth>?,
    @Json(name = "sd_card_enabled")
    val isSdCardEnabled: Boolean?,
    @Json(name = "incoming_mms_allowed")
    val isIncomingMmsAllowed: Boolean?,
    @Json(name = "outgoing_mms_allowed")
    val isOutgoingMmsAllowed: Boolean?,
    @Json(name = "allow_firmware_auto_update")
    val allowFirmwareAutoUpdate: Boolean?,
    @Json(name = "allow_ota_upgrade")
    val allowOtaUpgrade: Boolean?,
    @Json(name = "allow_firmware_recovery")
    val allowFirmwareRecovery: Boolean?
) {
    enum class BiometricAuth {
        @Json(name = "fingerprint") FINGERPRINT,
        @Json(name = "iris") IRIS,
        @Json(name = "face") FACE
    }
}
