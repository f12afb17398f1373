/*
 * Reads and writes SoftwareUpdatesConf as a JSON object through Moshi, using one adapter per field
 * type taken from the Moshi instance at construction. fromJson walks keys in any order, skips
 * unknown ones and accepts null or missing values for every field. toJson writes all four keys in
 * a fixed order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SoftwareUpdatesConfJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SoftwareUpdatesConf>() {
    /**
     * The position of each name here is the index selectName returns, matching the 0 to 3 branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("system_update_policy",
            "start_time", "end_time", "freeze_periods")

    private val nullableUpdatePolicyAdapter: JsonAdapter<SoftwareUpdatesConf.UpdatePolicy?> =
            moshi.adapter(SoftwareUpdatesConf.UpdatePolicy::class.java, emptySet(),
            "systemUpdatePolicy")

    /**
     * The boxed Integer type lets a JSON null map to a Kotlin null; this one adapter serves both
     * start_time and end_time.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "startTime")

    /**
     * Builds the runtime type List<RestFreezePeriod> so Moshi can find an adapter for the element
     * type.
     */
    private val nullableListOfRestFreezePeriodAdapter: JsonAdapter<List<RestFreezePeriod>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RestFreezePeriod::class.java),
            emptySet(), "freezePeriods")

    /**
     * Capacity 41 equals the 21-character prefix, the 19-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SoftwareUpdatesConf").append(')') }

    override fun fromJson(reader: JsonReader): SoftwareUpdatesConf {
        var systemUpdatePolicy: SoftwareUpdatesConf.UpdatePolicy? = null
        var startTime: Int? = null
        var endTime: Int? = null
        var freezePeriods: List<RestFreezePeriod>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There are no null checks here: an explicit null and an absent key both leave the
                // local null, and a repeated key keeps its last value.
                0 -> systemUpdatePolicy = nullableUpdatePolicyAdapter.fromJson(reader)
                1 -> startTime = nullableIntAdapter.fromJson(reader)
                2 -> endTime = nullableIntAdapter.fromJson(reader)
                3 -> freezePeriods = nullableListOfRestFreezePeriodAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SoftwareUpdatesConf(
                systemUpdatePolicy = systemUpdatePolicy,
                startTime = startTime,
                endTime = endTime,
                freezePeriods = freezePeriods
        )
    }

    override fun toJson(writer: JsonWriter, value_: SoftwareUpdatesConf?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("system_update_policy")
        // Null fields go to the adapters as they are instead of being skipped here; whether they
        // appear in the output is left to the writer.
        nullableUpdatePolicyAdapter.toJson(writer, value_.systemUpdatePolicy)
        writer.name("start_time")
        nullableIntAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        nullableIntAdapter.toJson(writer, value_.endTime)
        writer.name("freeze_periods")
        nullableListOfRestFreezePeriodAdapter.toJson(writer, value_.freezePeriods)
        writer.endObject()
    }
}
