/*
 * Converts DeviceHealthSettings to and from a JSON object with is_enabled and upload_interval.
 * fromJson collects both keys into local nullable slots and skips unknown ones. It then passes the
 * results to the model constructor, whose init check requires an interval whenever the setting is
 * enabled. toJson writes both keys in a fixed order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceHealthSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceHealthSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_enabled",
        "upload_interval"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isEnabled")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "uploadInterval")

    override fun fromJson(reader: JsonReader): DeviceHealthSettings? {
        reader.beginObject()
        var isEnabled: Boolean? = null
        var uploadInterval: Int? = null
        while (reader.hasNext()) {
            // is_enabled must be a non-null boolean: a JSON null throws the Util.unexpectedNull
            // error, which names both the property and the key, while upload_interval accepts
            // null.
            when (reader.selectName(options)) {
                0 -> {
                    isEnabled = booleanAdapter.fromJson(reader)
                    if (isEnabled == null) {
                        throw Util.unexpectedNull(
                            "isEnabled",
                            "is_enabled",
                            reader
                        )
                    }
                }
                1 -> uploadInterval = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing is_enabled throws via Util.missingProperty; otherwise the constructor check
        // runs, so {"is_enabled":true} fails with IllegalStateException, while
        // {"is_enabled":false} yields an interval of null.
        return DeviceHealthSettings(
            isEnabled ?: throw Util.missingProperty(
                "isEnabled",
                "is_enabled",
                reader
            ),
            uploadInterval
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceHealthSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_enabled")
        booleanAdapter.toJson(writer, value.isEnabled)
        writer.name("upload_interval")
        nullableIntAdapter.toJson(writer, value.uploadInterval)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeviceHealthSettings)"
    }
}
