/*
 * Maps a RestSystemSettings to and from a JSON object of snake_case keys, one per constructor
 * argument, using Moshi adapters looked up once per adapter instance and shared between fields of
 * the same type. fromJson accepts any subset of the keys in any order and leaves absent ones null,
 * while a bit mask records whether the last two keys were seen. When both were seen it calls the
 * constructor directly; otherwise it reflectively calls Kotlin's default-arguments constructor
 * with that mask so the unseen ones take their defaults, and it caches that constructor in a
 * volatile field. toJson writes every key in the same order as the options table.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.drararo.androidforwork.models.KnoxPolicies
import com.drararo.androidforwork.models.PermittedList
import com.drararo.androidforwork.models.api.RestSystemSettings.KeygoardDisabledFeature
import com.drararo.androidforwork.models.api.RestSystemSettings.LocationMode
import com.drararo.androidforwork.models.api.RestSystemSettings.PermissionPolicy
import com.drararo.androidforwork.models.api.RestSystemSettings.StayOnWhilePlugged
import java.lang.reflect.Constructor

internal class RestSystemSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RestSystemSettings>() {
    /**
     * The index of each name is what selectName returns and what the when branches in fromJson
     * switch on, so inserting or reordering a name means renumbering those branches; entries 22
     * and 23 are also tied to the mask bits cleared below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "default_input_method",
        "skip_first_use_hints",
        "location_mode",
        "is_auto_time_required",
        "is_camera_disabled",
        "is_data_roaming_enabled",
        "is_usb_mass_storage_enabled",
        "keyguard_disabled_features",
        "parent_profile_keyguard_disabled_features",
        "stay_on_while_plugged",
        "is_status_bar_disabled",
        "is_screen_capture_disabled",
        "is_backup_service_enabled",
        "permitted_accessibility_services",
        "permitted_input_methods",
        "disabled_account_types",
        "permission_policy",
        "cross_profile_contact_search",
        "knox",
        "time_zone",
        "time",
        "metered_data_disabled_packages",
        "enable_battery_usage_stats",
        "enable_app_battery_usage_stats"
    )

    /**
     * Used for both default_input_method and time_zone; the last argument names only the first
     * field that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "defaultInputMethod")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can come back as null; this one
     * adapter serves all eleven boolean keys.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "skipFirstUseHints")

    private val nullableLocationModeAdapter: JsonAdapter<LocationMode?> =
        moshi.adapter(LocationMode::class.java, emptySet(), "locationMode")

    /**
     * Built from a parameterized List type, so Moshi converts each array element with the adapter
     * for KeygoardDisabledFeature.
     */
    private val nullableListOfKeygoardDisabledFeatureAdapter:
            JsonAdapter<List<KeygoardDisabledFeature>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            KeygoardDisabledFeature::class.java
        ),
        emptySet(),
        "keyguardDisabledFeatures"
    )

    /**
     * Shared by parent_profile_keyguard_disabled_features and metered_data_disabled_packages,
     * which are both plain string lists.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "parentProfileKeyguardDisabledFeatures"
        )

    /**
     * Unlike the string lists, each element of stay_on_while_plugged goes through the
     * StayOnWhilePlugged adapter.
     */
    private val nullableListOfStayOnWhilePluggedAdapter:
            JsonAdapter<List<StayOnWhilePlugged>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            StayOnWhilePlugged::class.java
        ),
        emptySet(),
        "stayOnWhilePlugged"
    )

    // Shared by both permitted accessibility services and permitted input methods.
    private val nullablePermittedListAdapter: JsonAdapter<PermittedList?> =
        moshi.adapter(PermittedList::class.java, emptySet(), "permittedAccessibilityServices")

    /**
     * Decoded as a Set, so repeated account types in the JSON array collapse into one entry.
     */
    private val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
        moshi.adapter(
            Types.newParameterizedType(Set::class.java, String::class.java),
            emptySet(), "disabledAccountTypes"
        )

    private val nullablePermissionPolicyAdapter: JsonAdapter<PermissionPolicy?> =
        moshi.adapter(PermissionPolicy::class.java, emptySet(), "permissionPolicy")

    private val nullableKnoxPoliciesAdapter: JsonAdapter<KnoxPolicies?> =
        moshi.adapter(KnoxPolicies::class.java, emptySet(), "knoxPolicies")

    /**
     * Boxed Long, so an absent or null time stays null rather than becoming zero.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "time")

    @Volatile
    private var constructorRef: Constructor<RestSystemSettings>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RestSystemSettings)"

    override fun fromJson(reader: JsonReader): RestSystemSettings {
        reader.beginObject()
        // Each local stays null unless its key is read, and a present JSON null also leaves it
        // null; except for the last two, these nulls go straight to the constructor.
        var defaultInputMethod: String? = null
        var skipFirstUseHints: Boolean? = null
        var locationMode: LocationMode? = null
        var isAutoTimeRequired: Boolean? = null
        var isCameraDisabled: Boolean? = null
        var isDataRoamingEnabled: Boolean? = null
        var isUsbMassStorageEnabled: Boolean? = null
        var keyguardDisabledFeatures: List<KeygoardDisabledFeature>? = null
        var parentProfileKeyguardDisabledFeatures: List<String>? = null
        var stayOnWhilePlugged: List<StayOnWhilePlugged>? = null
        var isStatusBarDisabled: Boolean? = null
        var isScreenCaptureDisabled: Boolean? = null
        var isBackupServiceEnabled: Boolean? = null
        var permittedAccessibilityServices: PermittedList? = null
        var permittedInputMethods: PermittedList? = null
        var disabledAccountTypes: Set<String>? = null
        var permissionPolicy: PermissionPolicy? = null
        var isCrossProfileContactSearchEnabled: Boolean? = null
        var knoxPolicies: KnoxPolicies? = null
        var timeZone: String? = null
        var time: Long? = null
        var meteredDisabledPackages: List<String>? = null
        var enableBatteryUsageStats: Boolean? = null
        var enableAppBatteryUsageStats: Boolean? = null

        // In the mask passed to the default-arguments constructor, a set bit asks for that
        // parameter's default. Starting from -1 sets every bit, and only bits 22 and 23 are ever
        // cleared, when their keys are read.
        var mask0 = -1
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    defaultInputMethod = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    skipFirstUseHints = nullableBooleanAdapter.fromJson(reader)
                }
                2 -> {
                    locationMode = nullableLocationModeAdapter.fromJson(reader)
                }
                3 -> {
                    isAutoTimeRequired = nullableBooleanAdapter.fromJson(reader)
                }
                4 -> {
                    isCameraDisabled = nullableBooleanAdapter.fromJson(reader)
                }
                5 -> {
                    isDataRoamingEnabled = nullableBooleanAdapter.fromJson(reader)
                }
                6 -> {
                    isUsbMassStorageEnabled = nullableBooleanAdapter.fromJson(
                        reader
                    )
                }
                7 -> {
                    keyguardDisabledFeatures = nullableListOfKeygoardDisabledFeatureAdapter
                            .fromJson(reader)
                }
                8 -> {
                    parentProfileKeyguardDisabledFeatures = nullableListOfStringAdapter
                            .fromJson(reader)
                }
                9 -> {
                    stayOnWhilePlugged = nullableListOfStayOnWhilePluggedAdapter
                            .fromJson(reader)
                }
                10 -> {
                    isStatusBarDisabled = nullableBooleanAdapter.fromJson(reader)
                }
                11 -> {
                    isScreenCaptureDisabled = nullableBooleanAdapter.fromJson(
                        reader
                    )
                }
                12 -> {
                    isBackupServiceEnabled = nullableBooleanAdapter.fromJson(
                        reader
                    )
                }
                13 -> {
                    permittedAccessibilityServices = nullablePermittedListAdapter.fromJson(reader)
                }
                14 -> {
                    permittedInputMethods = nullablePermittedListAdapter.fromJson(reader)
                }
                15 -> {
                    disabledAccountTypes = nullableSetOfStringAdapter.fromJson(
                        reader
                    )
                }
                16 -> {
                    permissionPolicy = nullablePermissionPolicyAdapter.fromJson(
                        reader
                    )
                }
                17 -> {
                    isCrossProfileContactSearchEnabled = nullableBooleanAdapter
                        .fromJson(reader)
                }
                18 -> {
                    knoxPolicies = nullableKnoxPoliciesAdapter.fromJson(reader)
                }
                19 -> {
                    timeZone = nullableStringAdapter.fromJson(reader)
                }
                20 -> {
                    time = nullableLongAdapter.fromJson(reader)
                }
                21 -> {
                    meteredDisabledPackages = nullableListOfStringAdapter.fromJson(reader)
                }
                22 -> {
                    enableBatteryUsageStats = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // reaches the constructor as null rather than being replaced by the default.
                    mask0 = mask0 and -0x400001 // clear bit 22
                }
                23 -> {
                    enableAppBatteryUsageStats = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and -0x800001 // clear bit 23
                }
            }
        }
        // Values are combined only after the closing brace is consumed, so a truncated object
        // fails here before any construction.
        reader.endObject()
        // Worked example: with both keys present, -1 loses bits 22 and 23 and becomes -0xc00001,
        // so the plain constructor is used. If only enable_battery_usage_stats came, mask0 is
        // -0x400001 (bit 22 cleared, bit 23 still set), and the reflective path runs so that the
        // missing field gets its default.
        if (mask0 == -0xc00001) { // bits 22 and 23 cleared
            return RestSystemSettings(
                defaultInputMethod = defaultInputMethod,
                skipFirstUseHints = skipFirstUseHints,
                locationMode = locationMode,
                isAutoTimeRequired = isAutoTimeRequired,
                isCameraDisabled = isCameraDisabled,
                isDataRoamingEnabled = isDataRoamingEnabled,
                isUsbMassStorageEnabled = isUsbMassStorageEnabled,
                keyguardDisabledFeatures = keyguardDisabledFeatures,
                parentProfileKeyguardDisabledFeatures = parentProfileKeyguardDisabledFeatures,
                stayOnWhilePlugged = stayOnWhilePlugged,
                isStatusBarDisabled = isStatusBarDisabled,
                isScreenCaptureDisabled = isScreenCaptureDisabled,
                isBackupServiceEnabled = isBackupServiceEnabled,
                permittedAccessibilityServices = permittedAccessibilityServices,
                permittedInputMethods = permittedInputMethods,
                disabledAccountTypes = disabledAccountTypes,
                permissionPolicy = permissionPolicy,
                isCrossProfileContactSearchEnabled = isCrossProfileContactSearchEnabled,
                knoxPolicies = knoxPolicies,
                timeZone = timeZone,
                time = time,
                meteredDisabledPackages = meteredDisabledPackages,
                enableBatteryUsageStats = enableBatteryUsageStats,
                enableAppBatteryUsageStats = enableAppBatteryUsageStats
            )
        } else {
            // Copied into a local so the null check and the call use the same reference. Two
            // threads may both perform the lookup, and whichever result is stored last is kept.
            var constructor = constructorRef
            if (constructor == null) {
                // The argument types are the 24 field types in declaration order, followed by an
                // Int for the mask and the marker class that Kotlin's default-arguments
                // constructor signature ends with. This list must change whenever the
                // RestSystemSettings constructor does.
                constructor = RestSystemSettings::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaObjectType,
                    LocationMode::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    PermittedList::class.java,
                    PermittedList::class.java,
                    Set::class.java,
                    PermissionPolicy::class.java,
                    Boolean::class.javaObjectType,
                    KnoxPolicies::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // The trailing null fills the marker parameter, while mask0 tells the constructor
            // which of the last two arguments to replace with defaults.
            return constructor.newInstance(
                defaultInputMethod,
                skipFirstUseHints,
                locationMode,
                isAutoTimeRequired,
                isCameraDisabled,
                isDataRoamingEnabled,
                isUsbMassStorageEnabled,
                keyguardDisabledFeatures,
                parentProfileKeyguardDisabledFeatures,
                stayOnWhilePlugged,
                isStatusBarDisabled,
                isScreenCaptureDisabled,
                isBackupServiceEnabled,
                permittedAccessibilityServices,
                permittedInputMethods,
                disabledAccountTypes,
                permissionPolicy,
                isCrossProfileContactSearchEnabled,
                knoxPolicies,
                timeZone,
                time,
                meteredDisabledPackages,
                enableBatteryUsageStats,
                enableAppBatteryUsageStats,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RestSystemSettings?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written, including ones whose value is null; whether those nulls appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("default_input_method")
        nullableStringAdapter.toJson(writer, value_.defaultInputMethod)
        writer.name("skip_first_use_hints")
        nullableBooleanAdapter.toJson(writer, value_.skipFirstUseHints)
        writer.name("location_mode")
        nullableLocationModeAdapter.toJson(writer, value_.locationMode)
        writer.name("is_auto_time_required")
        nullableBooleanAdapter.toJson(writer, value_.isAutoTimeRequired)
        writer.name("is_camera_disabled")
        nullableBooleanAdapter.toJson(writer, value_.isCameraDisabled)
        writer.name("is_data_roaming_enabled")
        nullableBooleanAdapter.toJson(writer, value_.isDataRoamingEnabled)
        writer.name("is_usb_mass_storage_enabled")
        nullableBooleanAdapter.toJson(writer, value_.isUsbMassStorageEnabled)
        writer.name("keyguard_disabled_features")
        nullableListOfKeygoardDisabledFeatureAdapter.toJson(
            writer,
            value_.keyguardDisabledFeatures
        )
        writer.name("parent_profile_keyguard_disabled_features")
        nullableListOfStringAdapter.toJson(
            writer,
            value_.parentProfileKeyguardDisabledFeatures
        )
        writer.name("stay_on_while_plugged")
        nullableListOfStayOnWhilePluggedAdapter.toJson(writer, value_.stayOnWhilePlugged)
        writer.name("is_status_bar_disabled")
        nullableBooleanAdapter.toJson(writer, value_.isStatusBarDisabled)
        writer.name("is_screen_capture_disabled")
        nullableBooleanAdapter.toJson(writer, value_.isScreenCaptureDisabled)
        writer.name("is_backup_service_enabled")
        nullableBooleanAdapter.toJson(writer, value_.isBackupServiceEnabled)
        writer.name("permitted_accessibility_services")
        nullablePermittedListAdapter.toJson(writer, value_.permittedAccessibilityServices)
        writer.name("permitted_input_methods")
        nullablePermittedListAdapter.toJson(writer, value_.permittedInputMethods)
        writer.name("disabled_account_types")
        nullableSetOfStringAdapter.toJson(writer, value_.disabledAccountTypes)
        writer.name("permission_policy")
        nullablePermissionPolicyAdapter.toJson(writer, value_.permissionPolicy)
        writer.name("cross_profile_contact_search")
        nullableBooleanAdapter.toJson(writer, value_.isCrossProfileContactSearchEnabled)
        writer.name("knox")
        nullableKnoxPoliciesAdapter.toJson(writer, value_.knoxPolicies)
        writer.name("time_zone")
        nullableStringAdapter.toJson(writer, value_.timeZone)
        writer.name("time")
        nullableLongAdapter.toJson(writer, value_.time)
        writer.name("metered_data_disabled_packages")
        nullableListOfStringAdapter.toJson(writer, value_.meteredDisabledPackages)
        writer.name("enable_battery_usage_stats")
        // If this value is null and the writer drops nulls, the key is absent on the next
        // fromJson, which then uses the constructor's default instead of null; the same applies to
        // the key below.
        nullableBooleanAdapter.toJson(writer, value_.enableBatteryUsageStats)
        writer.name("enable_app_battery_usage_stats")
        nullableBooleanAdapter.toJson(writer, value_.enableAppBatteryUsageStats)
        writer.endObject()
    }
}
