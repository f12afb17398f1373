/*
 * Converts PcapLogcatFile to and from a JSON object with the string keys "name" and "data", where
 * "data" holds the base64Data property. Both directions share one String adapter taken from the
 * supplied Moshi. fromJson matches each key by index against a prebuilt options table and skips
 * unknown keys along with their values. Both keys must be present and non-null.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PcapLogcatFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PcapLogcatFile>() {
    /**
     * The index order here sets the when branches in fromJson: 0 is "name" and 1 is "data".
     * selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "name")

    /**
     * 36 is the exact length of "GeneratedJsonAdapter(PcapLogcatFile)", which is 21 + 14 + 1, so
     * the builder never has to grow.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("PcapLogcatFile")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PcapLogcatFile {
        var name: String? = null
        var base64Data: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds a JSON null throws here at once, rather than
                // being treated as a missing key.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)

                1 -> base64Data = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base64Data",
                    "data", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the later value overwrites the earlier one. A key that never appeared
        // leaves its local null, and missingProperty then reports both the property name and the
        // JSON key.
        return PcapLogcatFile(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            base64Data = base64Data ?: throw Util.missingProperty("base64Data", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PcapLogcatFile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        // The property base64Data goes out under the key "data", which matches how fromJson reads
        // it.
        writer.name("data")
        stringAdapter.toJson(writer, value_.base64Data)
        writer.endObject()
    }
}
