/*
 * Converts DeviceHealth to and from a JSON object with six snake_case keys: four float-array
 * temperature series and two integer lists of CPU usage. Reading matches each key against the
 * options table, hands its value to one of two shared delegate adapters, and builds the model only
 * after the closing brace. Writing emits the same six keys in a fixed order through the same
 * delegates. Every field is optional, so an absent key leaves that field null.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DeviceHealthJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceHealth>() {
    /**
     * Index order here must match the when branches in fromJson; reordering one without the other
     * routes values into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cpu_temperatures",
        "gpu_temperatures",
        "battery_temperatures",
        "skin_temperatures",
        "cpu_usages_active",
        "cpu_usages_total"
    )
    /**
     * One delegate reads and writes all four temperature arrays, and the list delegate below
     * serves both usage lists.
     */
    private val nullableFloatArrayAdapter: JsonAdapter<FloatArray?> =
        moshi.adapter(FloatArray::class.java, emptySet(), "cpuTemperatures")
    private val nullableListOfIntAdapter = moshi
        .adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "cpuUsageActive")


    override fun fromJson(reader: JsonReader): DeviceHealth? {
        reader.beginObject()
        var cpuTemperatures: FloatArray? = null
        var gpuTemperatures: FloatArray? = null
        var batteryTemperatures: FloatArray? = null
        var skinTemperatures: FloatArray? = null
        var cpuUsageActive: List<Int>? = null
        var cpuUsageTotal: List<Int>? = null
        // A repeated key overwrites the earlier value, and an unknown key gets -1 and is skipped
        // together with its whole value, so {"fan":[1],"cpu_temperatures":[40.5]} yields a model
        // with only cpuTemperatures set.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cpuTemperatures = nullableFloatArrayAdapter.fromJson(reader)
                1 -> gpuTemperatures = nullableFloatArrayAdapter.fromJson(reader)
                2 -> batteryTemperatures = nullableFloatArrayAdapter.fromJson(reader)
                3 -> skinTemperatures = nullableFloatArrayAdapter.fromJson(reader)
                4 -> cpuUsageActive = nullableListOfIntAdapter.fromJson(reader)
                5 -> cpuUsageTotal = nullableListOfIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceHealth(cpuTemperatures, gpuTemperatures, batteryTemperatures, skinTemperatures, cpuUsageActive, cpuUsageTotal)
    }

    /**
     * A null model throws rather than writing JSON null; fields may still be null, and whether
     * such a key appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DeviceHealth?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cpu_temperatures")
        nullableFloatArrayAdapter.toJson(writer, value.cpuTemperatures)
        writer.name("gpu_temperatures")
        nullableFloatArrayAdapter.toJson(writer, value.gpuTemperatures)
        writer.name("battery_temperatures")
        nullableFloatArrayAdapter.toJson(writer, value.batteryTemperatures)
        writer.name("skin_temperatures")
        nullableFloatArrayAdapter.toJson(writer, value.skinTemperatures)
        writer.name("cpu_usages_active")
        nullableListOfIntAdapter.toJson(writer, value.cpuUsageActive)
        writer.name("cpu_usages_total")
        nullableListOfIntAdapter.toJson(writer, value.cpuUsageTotal)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeviceHealth)"
    }
}
