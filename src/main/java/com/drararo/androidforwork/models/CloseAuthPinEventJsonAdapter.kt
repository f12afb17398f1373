/*
 * Converts CloseAuthPinEvent to and from a one-field JSON object. fromJson reads the "pin" value
 * through a delegate String adapter and ignores other keys; toJson writes only "pin".
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CloseAuthPinEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloseAuthPinEvent>() {

    /**
     * selectName yields 0 for "pin" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "pin")

    override fun toString(): String = "GeneratedJsonAdapter(CloseAuthPinEvent)"

    override fun fromJson(reader: JsonReader): CloseAuthPinEvent {
        reader.beginObject()
        var pin: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "pin" throws unexpectedNull rather than storing null.
                0 -> pin = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pin", "pin", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "pin" throws missingProperty; with duplicates, the last value wins.
        return CloseAuthPinEvent(
            pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
        )
    }

    /**
     * Null values throw; callers needing JSON null must use nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CloseAuthPinEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }
}
