/*
 * Maps KnoxPolicies to and from a JSON object with seven optional keys. fromJson matches each name
 * against the options table and routes its value to one nullable local per property. The list
 * field goes through a List<BiometricAuth> adapter, and all six Boolean fields share a single
 * boxed-Boolean adapter. Unlike single-field adapters with required keys, nothing here is
 * required: missing or null keys simply stay null. toJson writes the properties back in the same
 * fixed key order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class KnoxPoliciesJsonAdapter(moshi: Moshi) : JsonAdapter<KnoxPolicies>() {
    /**
     * The position of each string is the index that selectName returns and that the when branches
     * in fromJson expect, so reordering this list without renumbering those branches would assign
     * values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("biometric_auth",
            "sd_card_enabled", "incoming_mms_allowed", "outgoing_mms_allowed", "allow_firmware_auto_update", "allow_ota_upgrade", "allow_firmware_recovery")

    /**
     * The parameterized type asks Moshi for a list adapter whose elements go through whatever
     * adapter Moshi resolves for the BiometricAuth enum.
     */
    private val nullableListOfBiometricAuthAdapter: JsonAdapter<List<KnoxPolicies.BiometricAuth>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    KnoxPolicies.BiometricAuth::class.java), emptySet(),
                    "biometricAuth")

    /**
     * The boxed type (java.lang.Boolean) is requested so that a JSON null can decode to a Kotlin
     * null instead of failing as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSdCardEnabled")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("KnoxPolicies").append(')')
    }

    override fun fromJson(reader: JsonReader): KnoxPolicies {
        var biometricAuth: List<KnoxPolicies.BiometricAuth>? = null
        var isSdCardEnabled: Boolean? = null
        var isIncomingMmsAllowed: Boolean? = null
        var isOutgoingMmsAllowed: Boolean? = null
        var allowFirmwareAutoUpdate: Boolean? = null
        var allowOtaUpgrade: Boolean? = null
        var allowFirmwareRecovery: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check follows any of these assignments, so an explicit JSON null is
                // accepted and leaves the property null.
                0 -> biometricAuth = nullableListOfBiometricAuthAdapter.fromJson(reader)
                1 -> isSdCardEnabled = nullableBooleanAdapter.fromJson(reader)
                2 -> isIncomingMmsAllowed = nullableBooleanAdapter.fromJson(reader)
                3 -> isOutgoingMmsAllowed = nullableBooleanAdapter.fromJson(reader)
                4 -> allowFirmwareAutoUpdate = nullableBooleanAdapter.fromJson(reader)
                5 -> allowOtaUpgrade = nullableBooleanAdapter.fromJson(reader)
                6 -> allowFirmwareRecovery = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        // Closing the object here checks that the reader has reached the object's end before the
        // model is built.
        reader.endObject()
        // For {"sd_card_enabled":true}, only isSdCardEnabled becomes true and the other six
        // properties stay null.
        return KnoxPolicies(
            biometricAuth = biometricAuth,
            isSdCardEnabled = isSdCardEnabled,
            isIncomingMmsAllowed = isIncomingMmsAllowed,
            isOutgoingMmsAllowed = isOutgoingMmsAllowed,
            allowFirmwareAutoUpdate = allowFirmwareAutoUpdate,
            allowOtaUpgrade = allowOtaUpgrade,
            allowFirmwareRecovery = allowFirmwareRecovery
        )
    }

    override fun toJson(writer: JsonWriter, value_: KnoxPolicies?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written every time; whether null values appear as null or are
        // dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("biometric_auth")
        nullableListOfBiometricAuthAdapter.toJson(writer, value_.biometricAuth)
        writer.name("sd_card_enabled")
        nullableBooleanAdapter.toJson(writer, value_.isSdCardEnabled)
        writer.name("incoming_mms_allowed")
        nullableBooleanAdapter.toJson(writer, value_.isIncomingMmsAllowed)
        writer.name("outgoing_mms_allowed")
        nullableBooleanAdapter.toJson(writer, value_.isOutgoingMmsAllowed)
        writer.name("allow_firmware_auto_update")
        nullableBooleanAdapter.toJson(writer, value_.allowFirmwareAutoUpdate)
        writer.name("allow_ota_upgrade")
        nullableBooleanAdapter.toJson(writer, value_.allowOtaUpgrade)
        writer.name("allow_firmware_recovery")
        nullableBooleanAdapter.toJson(writer, value_.allowFirmwareRecovery)
        writer.endObject()
    }
}
