/*
 * Converts PermissionGrantState to and from a JSON object with the keys "permission" (a string)
 * and "grant_state" (an integer). fromJson walks the object one key at a time and matches each
 * name against a prebuilt options table. It hands each value to a String or Int adapter taken from
 * the supplied Moshi, and skips unknown keys with their values. Both keys are required and must
 * not be null. toJson writes them back in the same order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PermissionGrantStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermissionGrantState>() {
    /**
     * Indices 0 and 1 here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("permission", "grant_state")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "permission")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "grantState")

    /**
     * 42 is the exact length of "GeneratedJsonAdapter(PermissionGrantState)", which is 21 + 20 +
     * 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("PermissionGrantState")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PermissionGrantState {
        var permission: String? = null
        var grantState: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> permission = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permission",
                    "permission", reader)

                // A JSON null under grant_state throws unexpectedNull, which names both the
                // property grantState and its key.
                1 -> grantState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantState",
                    "grant_state", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local is still null here only when its key never appeared, and that case throws
        // missingProperty. When a key repeats, the last value wins.
        return PermissionGrantState(
            permission = permission ?: throw Util.missingProperty("permission", "permission", reader),
            grantState = grantState ?: throw Util.missingProperty("grantState", "grant_state", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PermissionGrantState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("permission")
        stringAdapter.toJson(writer, value_.permission)
        writer.name("grant_state")
        intAdapter.toJson(writer, value_.grantState)
        writer.endObject()
    }
}
