/*
 * Converts InstalledCertificate to and from a JSON object whose one known key, "cert", holds the
 * certificate text. fromJson matches each name against the options table and reads the value
 * through a String adapter taken from the Moshi instance. It builds the model only after
 * endObject, so the whole object is consumed first. toJson writes the same single key back. A null
 * or absent "cert" makes reading fail, and unknown keys are skipped.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InstalledCertificateJsonAdapter(moshi: Moshi) : JsonAdapter<InstalledCertificate>() {
    /**
     * The index of each name here is what selectName returns, so "cert" maps to branch 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cert")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "certBase64")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("InstalledCertificate").append(')')
    }

    override fun fromJson(reader: JsonReader): InstalledCertificate {
        var certBase64: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "cert" appears twice, the later value overwrites the earlier one, so
                    // {"cert":"a","cert":"b"} yields "b".
                    certBase64 = stringAdapter.fromJson(reader)
                    if (certBase64 == null) {
                        throw Util.unexpectedNull("certBase64", "cert", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped, or the reader would be left
                    // positioned on an unread value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {} no "cert" was seen, so missingProperty is thrown instead of building a
        // model.
        return InstalledCertificate(
            certBase64 = certBase64 ?: throw Util.missingProperty("certBase64", "cert", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InstalledCertificate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cert")
        stringAdapter.toJson(writer, value_.certBase64)
        writer.endObject()
    }
}
