/*
 * Converts GeneralSettings to and from a JSON object with Moshi, mapping snake_case keys to Kotlin
 * properties. The constructor looks up one child adapter per distinct value type, and both
 * fromJson and toJson hand each field's value to those shared adapters. Reading gathers fields
 * into nullable locals in whatever key order the JSON uses, then builds the object, so required
 * fields are checked only after the whole object has been consumed. Writing emits every key in the
 * fixed order of the options list. The position of each key in that list and the branch numbers in
 * fromJson must stay aligned.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.drararo.firewall.models.FirewallSettings

class GeneralSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeneralSettings>() {

    /**
     * selectName returns the position of a matched key in this list, so the order here fixes the
     * branch numbers 0 to 21 in fromJson, and inserting a key in the middle shifts every later
     * branch. These strings, including persistent_preffered_activities spelled as written, are the
     * exact names read and written in the JSON, so editing one changes the format on both paths.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "retry_after_value",
            "max_attempts",
            "api_connect_timeout",
            "api_read_timeout",
            "api_write_timeout",
            "check_updates",
            "change_company_url",
            "firewall",
            "lock_screen_info",
            "short_dpc_support_message",
            "long_dpc_support_message",
            "device_health",
            "persistent_preffered_activities",
            "refresh_cycles",
            "firewall_error_logging",
            "endpoint",
            "knox_disabled",
            "screen_off_idle_timeout",
            "content_provider_package_names",
            "apk_download_attempts",
            "geolocation",
            "s3auth")

    /**
     * Primitive Int adapter shared by the three required integer fields; the third argument labels
     * only the first property that uses it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "retryAfterValue")

    /**
     * Boxed Integer adapter, which accepts JSON null, shared by the five optional integer fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "apiConnectTimeoutInMSecs")

    /**
     * Shared by the five optional string fields: change_company_url, lock_screen_info, both
     * support messages and endpoint.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "changeCompanyUrl")

    /**
     * Used for the required firewall field; a null result is rejected in fromJson.
     */
    private val firewallSettingsAdapter: JsonAdapter<FirewallSettings> =
            moshi.adapter(FirewallSettings::class.java, emptySet(), "firewallSettings")

    private val nullableDeviceHealthSettingsAdapter: JsonAdapter<DeviceHealthSettings?> =
            moshi.adapter(DeviceHealthSettings::class.java, emptySet(), "deviceHealth")

    /**
     * Types.newParameterizedType builds List<PersistentPreferredActivity> at runtime, because a
     * Kotlin class literal cannot carry the element type.
     */
    private val listOfPersistentPreferredActivityAdapter:
            JsonAdapter<List<PersistentPreferredActivity>> = moshi.adapter(Types.newParameterizedType(
            List::class.java,
            PersistentPreferredActivity::class.java), emptySet(),
            "persistentPreferredActivities")

    private val listOfRestRefreshCycleAdapter: JsonAdapter<List<RestRefreshCycle>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RestRefreshCycle::class.java), emptySet(),
                    "refreshCycles")

    private val listOfFirewallErrorLoggingAdapter:
            JsonAdapter<List<GeneralSettings.FirewallErrorLogging>>
            = moshi.adapter(Types.newParameterizedType(List::class.java, GeneralSettings.FirewallErrorLogging::class.java),
            emptySet(), "firewallErrorLogging")

    /**
     * Boxed Boolean, so knox_disabled may be absent or null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "knoxDisabled")

    /**
     * Unlike the three required lists above, content_provider_package_names may be absent or null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "contentProviderPackageNames")

    private val nullableGeolocationConfAdapter: JsonAdapter<GeolocationConf?> = moshi.adapter(GeolocationConf::class.java, emptySet(), "geolocation")

    private val nullableS3AuthAdapter: JsonAdapter<S3Auth?> = moshi.adapter(S3Auth::class.java, emptySet(), "s3Auth")

    /**
     * Capacity 37 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 15
     * for GeneralSettings and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GeneralSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): GeneralSettings {
        // Every field starts as null, so after the loop null means the key was absent or held JSON
        // null. A repeated key overwrites the earlier value, so the last occurrence wins.
        var retryAfterValue: Int? = null
        var maxAttempts: Int? = null
        var apiConnectTimeoutInMSecs: Int? = null
        var apiReadTimeoutInMSecs: Int? = null
        var apiWriteTimeoutInMSecs: Int? = null
        var checkUpdatesIntervalInSecs: Int? = null
        var changeCompanyUrl: String? = null
        var firewallSettings: FirewallSettings? = null
        var lockScreenInfo: String? = null
        var shortSupportMessage: String? = null
        var longSupportMessage: String? = null
        var deviceHealth: DeviceHealthSettings? = null
        var persistentPreferredActivities: List<PersistentPreferredActivity>? = null
        var refreshCycles: List<RestRefreshCycle>? = null
        var firewallErrorLogging: List<GeneralSettings.FirewallErrorLogging>? = null
        var endpoint: String? = null
        var knoxDisabled: Boolean? = null
        var screenOffIdleTimeout: Int? = null
        var contentProviderPackageNames: List<String>? = null
        var apkDownloadAttempts: Int? = null
        var geolocation: GeolocationConf? = null
        var s3Auth: S3Auth? = null
        // beginObject fails if the next token does not open an object, so arrays and primitives
        // are rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, with {"max_attempts":3,"foo":1}, max_attempts selects branch 1 and foo
            // selects -1 and is skipped. The loop then ends, and the constructor call below throws
            // missingProperty for retry_after_value.
            when (reader.selectName(options)) {
                0 -> {
                    retryAfterValue = intAdapter.fromJson(reader)
                    // An explicit null for a required key is reported here, naming both the Kotlin
                    // property and the JSON key, rather than later as a missing property.
                    if (retryAfterValue == null) {
                        throw Util.unexpectedNull("retryAfterValue", "retry_after_value", reader)
                    }
                }

                1 -> {
                    maxAttempts = intAdapter.fromJson(reader)
                    if (maxAttempts == null) {
                        throw Util.unexpectedNull("maxAttempts", "max_attempts", reader)
                    }
                }

                2 -> {
                    // Optional field: absent and null both leave it null, and no error is raised.
                    apiConnectTimeoutInMSecs = nullableIntAdapter.fromJson(reader)
                }

                3 -> {
                    apiReadTimeoutInMSecs = nullableIntAdapter.fromJson(reader)
                }

                4 -> {
                    apiWriteTimeoutInMSecs = nullableIntAdapter.fromJson(reader)
                }

                5 -> {
                    // check_updates reuses the primitive adapter from retry_after_value and
                    // max_attempts and is required in the same way.
                    checkUpdatesIntervalInSecs = intAdapter.fromJson(reader)
                    if (checkUpdatesIntervalInSecs == null) {
                        throw Util.unexpectedNull("checkUpdatesIntervalInSecs", "check_updates",
                                reader)
                    }
                }

                6 -> {
                    changeCompanyUrl = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    // The whole firewall value is passed to the FirewallSettings adapter, which
                    // decides how its nested content is parsed.
                    firewallSettings = firewallSettingsAdapter.fromJson(reader)
                    if (firewallSettings == null) {
                        throw Util.unexpectedNull("firewallSettings", "firewall", reader)
                    }
                }

                8 -> {
                    lockScreenInfo = nullableStringAdapter.fromJson(reader)
                }

                9 -> {
                    shortSupportMessage = nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    longSupportMessage = nullableStringAdapter.fromJson(reader)
                }

                11 -> {
                    deviceHealth = nullableDeviceHealthSettingsAdapter.fromJson(reader)
                }

                12 -> {
                    persistentPreferredActivities = listOfPersistentPreferredActivityAdapter.fromJson(reader)
                    // An empty JSON array is accepted; only null is rejected here, and absence is
                    // caught after the loop.
                    if (persistentPreferredActivities == null) {
                        throw Util.unexpectedNull("persistentPreferredActivities",
                                "persistent_preffered_activities", reader)
                    }
                }

                13 -> {
                    refreshCycles = listOfRestRefreshCycleAdapter.fromJson(reader)
                    if (refreshCycles == null) {
                        throw Util.unexpectedNull("refreshCycles", "refresh_cycles", reader)
                    }
                }

                14 -> {
                    firewallErrorLogging = listOfFirewallErrorLoggingAdapter.fromJson(reader)
                    if (firewallErrorLogging == null) {
                        throw Util.unexpectedNull("firewallErrorLogging", "firewall_error_logging", reader)
                    }
                }

                15 -> {
                    endpoint = nullableStringAdapter.fromJson(reader)
                }

                16 -> {
                    knoxDisabled = nullableBooleanAdapter.fromJson(reader)
                }

                17 -> {
                    screenOffIdleTimeout = nullableIntAdapter.fromJson(reader)
                }

                18 -> {
                    contentProviderPackageNames = nullableListOfStringAdapter.fromJson(reader)
                }

                19 -> {
                    apkDownloadAttempts = nullableIntAdapter.fromJson(reader)
                }

                20 -> {
                    geolocation = nullableGeolocationConfAdapter.fromJson(reader)
                }

                21 -> {
                    s3Auth = nullableS3AuthAdapter.fromJson(reader)
                }

                -1 -> {
                    // selectName does not consume an unmatched name, so skipName must run before
                    // skipValue discards the value, whatever its shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object for any enclosing
        // adapter that keeps reading.
        reader.endObject()
        // The seven required fields throw missingProperty here if their keys never appeared.
        // Optional fields pass through as read, and are null when absent.
        return GeneralSettings(
                retryAfterValue = retryAfterValue ?: throw Util.missingProperty("retryAfterValue",
                        "retry_after_value", reader),
                maxAttempts = maxAttempts ?: throw Util.missingProperty("maxAttempts",
                        "max_attempts", reader),
                apiConnectTimeoutInMSecs = apiConnectTimeoutInMSecs,
                apiReadTimeoutInMSecs = apiReadTimeoutInMSecs,
                apiWriteTimeoutInMSecs = apiWriteTimeoutInMSecs,
                checkUpdatesIntervalInSecs = checkUpdatesIntervalInSecs ?:
                        throw Util.missingProperty("checkUpdatesIntervalInSecs", "check_updates",
                                reader),
                changeCompanyUrl = changeCompanyUrl,
                firewallSettings = firewallSettings ?: throw Util.missingProperty("firewallSettings",
                        "firewall", reader),
                lockScreenInfo = lockScreenInfo,
                shortSupportMessage = shortSupportMessage,
                longSupportMessage = longSupportMessage,
                deviceHealth = deviceHealth,
                persistentPreferredActivities = persistentPreferredActivities ?: throw Util.missingProperty("persistentPreferredActivities", "persistent_preffered_activities", reader),
                refreshCycles = refreshCycles ?: throw Util.missingProperty("refreshCycles",
                        "refresh_cycles", reader),
                firewallErrorLogging = firewallErrorLogging ?: throw Util.missingProperty("firewallErrorLogging", "firewall_error_logging", reader),
                endpoint = endpoint,
                knoxDisabled = knoxDisabled,
                screenOffIdleTimeout = screenOffIdleTimeout,
                contentProviderPackageNames = contentProviderPackageNames,
                apkDownloadAttempts = apkDownloadAttempts,
                geolocation = geolocation,
                s3Auth = s3Auth
        )
    }

    override fun toJson(writer: JsonWriter, value: GeneralSettings?) {
        // Null input is refused outright; wrapping this adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 22 keys are written in the same order as the options list. Optional properties go
        // through nullable adapters, so whether a null entry appears in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("retry_after_value")
        intAdapter.toJson(writer, value.retryAfterValue)
        writer.name("max_attempts")
        intAdapter.toJson(writer, value.maxAttempts)
        writer.name("api_connect_timeout")
        nullableIntAdapter.toJson(writer, value.apiConnectTimeoutInMSecs)
        writer.name("api_read_timeout")
        nullableIntAdapter.toJson(writer, value.apiReadTimeoutInMSecs)
        writer.name("api_write_timeout")
        nullableIntAdapter.toJson(writer, value.apiWriteTimeoutInMSecs)
        writer.name("check_updates")
        // Required Int properties have no null path when written, since their Kotlin types cannot
        // hold null.
        intAdapter.toJson(writer, value.checkUpdatesIntervalInSecs)
        writer.name("change_company_url")
        nullableStringAdapter.toJson(writer, value.changeCompanyUrl)
        writer.name("firewall")
        firewallSettingsAdapter.toJson(writer, value.firewallSettings)
        writer.name("lock_screen_info")
        nullableStringAdapter.toJson(writer, value.lockScreenInfo)
        writer.name("short_dpc_support_message")
        nullableStringAdapter.toJson(writer, value.shortSupportMessage)
        writer.name("long_dpc_support_message")
        nullableStringAdapter.toJson(writer, value.longSupportMessage)
        writer.name("device_health")
        nullableDeviceHealthSettingsAdapter.toJson(writer, value.deviceHealth)
        writer.name("persistent_preffered_activities")
        listOfPersistentPreferredActivityAdapter.toJson(writer,
                value.persistentPreferredActivities)
        writer.name("refresh_cycles")
        listOfRestRefreshCycleAdapter.toJson(writer, value.refreshCycles)
        writer.name("firewall_error_logging")
        listOfFirewallErrorLoggingAdapter.toJson(writer, value.firewallErrorLogging)
        writer.name("endpoint")
        nullableStringAdapter.toJson(writer, value.endpoint)
        writer.name("knox_disabled")
        nullableBooleanAdapter.toJson(writer, value.knoxDisabled)
        writer.name("screen_off_idle_timeout")
        nullableIntAdapter.toJson(writer, value.screenOffIdleTimeout)
        writer.name("content_provider_package_names")
        nullableListOfStringAdapter.toJson(writer, value.contentProviderPackageNames)
        writer.name("apk_download_attempts")
        nullableIntAdapter.toJson(writer, value.apkDownloadAttempts)
        writer.name("geolocation")
        nullableGeolocationConfAdapter.toJson(writer, value.geolocation)
        writer.name("s3auth")
        this.nullableS3AuthAdapter.toJson(writer, value.s3Auth)
        // Closes the object opened by beginObject; each name written above must be followed by
        // exactly one value for the writer to accept this.
        writer.endObject()
    }
}
