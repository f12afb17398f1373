package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [AppInfo].
 *
 * Converts between JSON and [AppInfo] objects using snake_case
 * field names.
 *
 * @param moshi The Moshi instance used for serialization/deserialization
 */
class AppInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppInfo>() {
    /**
     * Each name's index here is the branch number in fromJson. Reordering or inserting a name
     * without renumbering the branches sends values to the wrong property.
     */
    private val options = JsonReader.Options.of(
        "sim_cards",
        "app_version",
        "app_version_code",
        "os_version",
        "os_build",
        "is_device_rooted",
        "is_tablet",
        "android_id",
        "gsf_id",
        "device_name",
        "ltm_reason",
        "device_hardware_serial",
        "knox_version",
        "knox_supported",
        "password_reset_token"
    )
    /**
     * The last argument to each moshi.adapter call is a property name that only labels Moshi's
     * error messages, so one adapter per type serves every property of that type.
     */
    private val listOfSimCardInfoAdapter: JsonAdapter<List<SimCardInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SimCardInfo::class.java
            ),
            emptySet(),
            "simCards"
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(), "appVersion"
        )
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java, emptySet(), "appVersionCode"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java, emptySet(), "isDeviceRooted"
        )
    /**
     * Its results go to the three optional properties without a null check, so a JSON null there
     * yields null rather than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "ltmReason"
        )

    override fun toString(): String = "GeneratedJsonAdapter(AppInfo)"

    /**
     * The reader must be at the start of an object. Each local stays null until its key is seen,
     * and if a key appears twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): AppInfo {
        var simCards: List<SimCardInfo>? = null
        var appVersion: String? = null
        var appVersionCode: Long? = null
        var osVersion: String? = null
        var osBuild: String? = null
        var isDeviceRooted: Boolean? = null
        var isTablet: Boolean? = null
        var androidId: String? = null
        var gsfId: String? = null
        var deviceName: String? = null
        var ltmReason: String? = null
        var deviceHardwareSerial: String? = null
        var knoxVersion: String? = null
        var knoxSupported: Boolean? = null
        var passwordResetToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched name's index in options, or -1 for any other key.
            when (reader.selectName(this.options)) {
                0 -> {
                    simCards = listOfSimCardInfoAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here with unexpectedNull. A
                    // key that is absent fails later with missingProperty.
                    if (simCards == null) {
                        throw Util.unexpectedNull("simCards", "sim_cards", reader)
                    }
                }
                1 -> {
                    appVersion = stringAdapter.fromJson(reader)
                    if (appVersion == null) {
                        throw Util.unexpectedNull(
                            "appVersion", "app_version", reader
                        )
                    }
                }
                2 -> {
                    appVersionCode = longAdapter.fromJson(reader)
                    if (appVersionCode == null) {
                        throw Util.unexpectedNull(
                            "appVersionCode", "app_version_code", reader
                        )
                    }
                }
                3 -> {
                    osVersion = stringAdapter.fromJson(reader)
                    if (osVersion == null) {
                        throw Util.unexpectedNull(
                            "osVersion", "os_version", reader
                        )
                    }
                }
                4 -> {
                    osBuild = stringAdapter.fromJson(reader)
                    if (osBuild == null) {
                        throw Util.unexpectedNull(
                            "osBuild", "os_build", reader
                        )
                    }
                }
                5 -> {
                    isDeviceRooted = booleanAdapter.fromJson(reader)
                    if (isDeviceRooted == null) {
                        throw Util.unexpectedNull(
                            "isDeviceRooted", "is_device_rooted", reader
                        )
                    }
                }
                6 -> {
                    isTablet = booleanAdapter.fromJson(reader)
                    if (isTablet == null) {
                        throw Util.unexpectedNull(
                            "isTablet", "is_tablet", reader
                        )
                    }
                }
                7 -> {
                    androidId = stringAdapter.fromJson(reader)
                    if (androidId == null) {
                        throw Util.unexpectedNull(
                            "androidId", "android_id", reader
                        )
                    }
                }
                8 -> {
                    gsfId = stringAdapter.fromJson(reader)
                    if (gsfId == null) {
                        throw Util.unexpectedNull("gsfId", "gsf_id", reader)
                    }
                }
                9 -> {
                    deviceName = stringAdapter.fromJson(reader)
                    if (deviceName == null) {
                        throw Util.unexpectedNull(
                            "deviceName", "device_name", reader
                        )
                    }
                }
                // ltm_reason, knox_version and password_reset_token accept both null and absence,
                // and then stay null.
                10 -> ltmReason = nullableStringAdapter.fromJson(reader)
                11 -> {
                    deviceHardwareSerial = stringAdapter.fromJson(reader)
                    if (deviceHardwareSerial == null) {
                        throw Util.unexpectedNull(
                            "deviceHardwareSerial", "device_hardware_serial",
                            reader
                        )
                    }
                }
                12 -> knoxVersion = nullableStringAdapter.fromJson(reader)
                13 -> {
                    knoxSupported = booleanAdapter.fromJson(reader)
                    if (knoxSupported == null) {
                        throw Util.unexpectedNull(
                            "knoxSupported", "knox_supported", reader
                        )
                    }
                }
                14 -> passwordResetToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. skipName drops the key and skipValue drops the whole
                    // value, nested arrays or objects included, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Whether a required key was absent is only known once the whole object has been read, so
        // these checks run after endObject.
        return AppInfo(
            simCards = simCards ?: throw Util.missingProperty(
                "simCards", "sim_cards", reader
            ),
            appVersion = appVersion ?: throw Util.missingProperty(
                "appVersion", "app_version", reader
            ),
            appVersionCode = appVersionCode ?: throw
            Util.missingProperty("appVersionCode", "app_version_code", reader),
            osVersion = osVersion ?: throw Util.missingProperty(
                "osVersion", "os_version", reader
            ),
            osBuild = osBuild ?: throw Util.missingProperty(
                "osBuild", "os_build", reader
            ),
            isDeviceRooted = isDeviceRooted ?: throw Util.missingProperty(
                "isDeviceRooted", "is_device_rooted", reader
            ),
            isTablet = isTablet ?: throw Util.missingProperty(
                "isTablet", "is_tablet", reader
            ),
            androidId = androidId ?: throw Util.missingProperty(
                "androidId", "android_id", reader
            ),
            gsfId = gsfId ?: throw Util.missingProperty(
                "gsfId", "gsf_id", reader
            ),
            deviceName = deviceName ?: throw Util.missingProperty(
                "deviceName", "device_name", reader
            ),
            ltmReason = ltmReason,
            deviceHardwareSerial = deviceHardwareSerial ?:
                throw Util.missingProperty(
                    "deviceHardwareSerial",
                    "device_hardware_serial", reader
                ),
            knoxVersion = knoxVersion,
            knoxSupported = knoxSupported ?: throw Util.missingProperty(
                "knoxSupported", "knox_supported", reader
            ),
            passwordResetToken = passwordResetToken
        )
    }

    /**
     * A null value is rejected. Callers that may pass null need this adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AppInfo?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the same order as options. The optional properties are handed to the
        // writer even when null.
        writer.beginObject()
        writer.name("sim_cards")
        listOfSimCardInfoAdapter.toJson(writer, value.simCards)
        writer.name("app_version")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("app_version_code")
        longAdapter.toJson(writer, value.appVersionCode)
        writer.name("os_version")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("os_build")
        stringAdapter.toJson(writer, value.osBuild)
        writer.name("is_device_rooted")
        booleanAdapter.toJson(writer, value.isDeviceRooted)
        writer.name("is_tablet")
        booleanAdapter.toJson(writer, value.isTablet)
        writer.name("android_id")
        stringAdapter.toJson(writer, value.androidId)
        writer.name("gsf_id")
        stringAdapter.toJson(writer, value.gsfId)
        writer.name("device_name")
        stringAdapter.toJson(writer, value.deviceName)
        writer.name("ltm_reason")
        nullableStringAdapter.toJson(writer, value.ltmReason)
        writer.name("device_hardware_serial")
        stringAdapter.toJson(writer, value.deviceHardwareSerial)
        writer.name("knox_version")
        nullableStringAdapter.toJson(writer, value.knoxVersion)
        writer.name("knox_supported")
        booleanAdapter.toJson(writer, value.knoxSupported)
        writer.name("password_reset_token")
        nullableStringAdapter.toJson(writer, value.passwordResetToken)
        writer.endObject()
    }
}
