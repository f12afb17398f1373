/*
 * Reads and writes LegalInfoTab as a JSON object whose keys label and content are both required
 * non-null strings, through one shared Moshi String adapter. fromJson matches names by index in
 * options and skips unknown keys. It throws at once on an explicit null, but on a missing key only
 * after the whole object has been read. toJson writes label, then content.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegalInfoTabJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalInfoTab>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "label")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LegalInfoTab").append(')') }

    override fun fromJson(reader: JsonReader): LegalInfoTab {
        var label: String? = null
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for label throws here rather than leaving it unset, so the later
                // missing-key check only ever sees absent keys.
                0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                    "label", reader)
                1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                    "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run after endObject, so for {"label":"a"} the whole object is consumed
        // before missingProperty fires for content.
        return LegalInfoTab(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegalInfoTab?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
