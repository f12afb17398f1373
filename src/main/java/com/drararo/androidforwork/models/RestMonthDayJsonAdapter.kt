/*
 * Converts RestMonthDay to and from a JSON object with integer "month" and "day" keys. One shared
 * Int adapter from Moshi reads and writes both. Both keys are required and may come in any order,
 * and unknown keys are skipped.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RestMonthDayJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RestMonthDay>() {
    private val options: JsonReader.Options = JsonReader.Options.of("month", "day")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "month")

    override fun toString(): String = "GeneratedJsonAdapter(RestMonthDay)"

    override fun fromJson(reader: JsonReader): RestMonthDay {
        var month_: Int? = null
        var day_: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No range check happens here, so {"month":13,"day":1} parses and only fails later
                // in toMonthDay, while a null value throws immediately.
                0 -> month_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month", reader)
                1 -> day_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Month is checked before day, so an empty object reports month as missing.
        return RestMonthDay(
            month = month_ ?: throw Util.missingProperty("month", "month", reader),
            day = day_ ?: throw Util.missingProperty("day", "day", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RestMonthDay?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("month")
        intAdapter.toJson(writer, value_.month)
        writer.name("day")
        intAdapter.toJson(writer, value_.day)
        writer.endObject()
    }
}
