/*
 * Converts FaxInfo to and from a JSON object with two required string keys, label and number, both
 * handled by a single string delegate. fromJson accepts the keys in either order, discards unknown
 * keys, and checks that both are present only after endObject. toJson always writes label before
 * number.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FaxInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FaxInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "label",
        "number"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): FaxInfo? {
        reader.beginObject()
        var label: String? = null
        var number: String? = null
        while (reader.hasNext()) {
            // Options index 0 is label and index 1 is number; a JSON null for either throws at
            // once via Util.unexpectedNull, which names the Kotlin property and the JSON key.
            when (reader.selectName(options)) {
                0 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull(
                            "label",
                            "label",
                            reader
                        )
                    }
                }
                1 -> {
                    number = stringAdapter.fromJson(reader)
                    if (number == null) {
                        throw Util.unexpectedNull(
                            "number",
                            "number",
                            reader
                        )
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked label first, so {"number":"12"} fails on label even though number
        // was read; when a key is repeated, its last value is kept.
        return FaxInfo(
            label ?: throw Util.missingProperty(
                "label",
                "label",
                reader
            ),
            number ?: throw Util.missingProperty(
                "number",
                "number",
                reader
            )
        )
    }

    /**
     * Writing a null FaxInfo throws; as the message says, callers that need null output must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: FaxInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FaxInfo)"
    }
}
