/*
 * Converts RestFreezePeriod to and from a JSON object with "start" and "end" keys. Both nested
 * values go through one RestMonthDay adapter taken from Moshi at construction. Reading accepts
 * keys in any order, skips unknown ones and requires both. Writing always emits start, then end.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RestFreezePeriodJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RestFreezePeriod>() {
    /**
     * selectName returns the index into this list, so 0 is start and 1 is end; reordering these
     * names means changing the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    private val restMonthDayAdapter: JsonAdapter<RestMonthDay> =
        moshi.adapter<RestMonthDay>(RestMonthDay::class.java, emptySet(), "start")

    override fun toString(): String = "GeneratedJsonAdapter(RestFreezePeriod)"

    override fun fromJson(reader: JsonReader): RestFreezePeriod {
        var start: RestMonthDay? = null
        var end: RestMonthDay? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, while an explicit JSON null throws
                // at once instead of waiting for the missing-property check.
                0 -> start = restMonthDayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
                1 -> end = restMonthDayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RestFreezePeriod(
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RestFreezePeriod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        restMonthDayAdapter.toJson(writer, value_.start)
        writer.name("end")
        restMonthDayAdapter.toJson(writer, value_.end)
        writer.endObject()
    }
}
