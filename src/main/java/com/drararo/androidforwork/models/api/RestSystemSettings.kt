/*
 * Holds system and device-policy settings parsed from a JSON payload whose snake_case keys map to
 * Kotlin properties through Moshi `@Json` names. Every property is nullable, so each setting can
 * be carried as null. The nested enums give the allowed string values for the fields typed with
 * them.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.androidforwork.models.KnoxPolicies
import com.drararo.androidforwork.models.PermittedList

/**
 * The `generateAdapter` flag has Moshi's code generator produce the adapter for this class. Only
 * the two battery fields have defaults, so Kotlin callers must pass every other argument when
 * constructing an instance. `parentProfileKeyguardDisabledFeatures` is a plain string list, so its
 * values are not checked against `KeygoardDisabledFeature` the way `keyguardDisabledFeatures` is.
 */
@JsonClass(generateAdapter = true)
data class RestSystemSettings(
    @Json(name = "default_input_method")
    val defaultInputMethod: String?,
    @Json(name = "skip_first_use_hints")
    val skipFirstUseHints: Boolean?,
    @Json(name = "location_mode")
    val locationMode: LocationMode?,
    @Json(name = "is_auto_time_required")
    val isAutoTimeRequired: Boolean?,
    @Json(name = "is_camera_disabled")
    val isCameraDisabled: Boolean?,
    @Json(name = "is_data_roaming_enabled")
    val isDataRoamingEnabled: Boolean?,
    @Json(name = "is_usb_mass_storage_enabled")
    val isUsbMassStorageEnabled: Boolean?,
    @Json(name = "keyguard_disabled_features")
    val keyguardDisabledFeatures: List<KeygoardDisabledFeature>?,
    @Json(name = "parent_profile_keyguard_disabled_features")
    val parentProfileKeyguardDisabledFeatures: List<String>?,
    @Json(name = "stay_on_while_plugged")
    val stayOnWhilePlugged: List<StayOnWhilePlugged>?,
    @Json(name = "is_status_bar_disabled")
    val isStatusBarDisabled: Boolean?,
    @Json(name = "is_screen_capture_disabled")
    val isScreenCaptureDisabled: Boolean?,
    @Json(name = "is_backup_service_enabled")
    val isBackupServiceEnabled: Boolean?,
    @Json(name = "permitted_accessibility_services")
    val permittedAccessibilityServices: PermittedList?,
    @Json(name = "permitted_input_methods")
    val permittedInputMethods: PermittedList?,
    @Json(name = "disabled_account_types")
    val disabledAccountTypes: Set<String>?,
    @Json(name = "permission_policy")
    val permissionPolicy: PermissionPolicy?,
    @Json(name = "cross_profile_contact_search")
    val isCrossProfileContactSearchEnabled: Boolean?,
    @Json(name = "knox")
    val knoxPolicies: KnoxPolicies?,
    @Json(name = "time_zone")
    val timeZone: String?,
    @Json(name = "time")
    val time: Long?,
    @Json(name = "metered_data_disabled_packages")
    val meteredDisabledPackages: List<String>?,
    //battery
    @Json(name = "enable_battery_usage_stats")
    val enableBatteryUsageStats: Boolean? = null,
    @Json(name = "enable_app_battery_usage_stats")
    val enableAppBatteryUsageStats: Boolean? = null,

){
    // For enum fields, Moshi reads and writes the `@Json` name rather than the constant name, so
    // `"sensors_only"` becomes `SENSORS_ONLY`.
    enum class LocationMode {
        @Json(name = "high_accuracy") HIGH_ACCURACY,
        @Json(name = "sensors_only") SENSORS_ONLY,
        @Json(name = "battery_saving")BATTERY_SAVING,
        @Json(name = "off")OFF
    }
    // A string missing from this list fails to parse rather than being skipped.
    enum class KeygoardDisabledFeature {
        @Json(name = "camera") CAMERA,
        @Json(name = "notifications") NOTIFICATIONS,
        @Json(name = "trust_agents") TRUST_AGENTS,
        @Json(name = "unredacted_notifications") UNREDACTED_NOTIFICATIONS,
        @Json(name = "fingerprint") FINGERPRINT,
        @Json(name = "all") ALL
    }

    // This is used as a list, so a payload such as `["ac","usb"]` gives two entries.
    enum class StayOnWhilePlugged {
        @Json(name = "ac") AC,
        @Json(name = "usb") USB,
        @Json(name = "wireless") WIRELESS
    }
    // Only these three strings map to a value; renaming a `@Json` name changes the JSON that is
    // accepted.
    enum class PermissionPolicy {
        @Json(name = "prompt") PROMPT,
        @Json(name = "auto_grant") AUTO_GRANT,
        @Json(name = "auto_deny") AUTO_DENY
    }
}
