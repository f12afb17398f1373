/*
 * Reads and writes AuthRequestFullScreenNotificationInfo as a JSON object with heading and text
 * keys through Moshi. Both values go through one non-null String adapter, so a JSON null for
 * either key is rejected inside the read loop, while an absent key is rejected only when the
 * object is built after endObject. Unrecognised keys are skipped together with their values, so
 * extra fields do not stop parsing.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthRequestFullScreenNotificationInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<AuthRequestFullScreenNotificationInfo>() {
    /**
     * Index 0 is heading and 1 is text, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("heading",  
            "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "heading")

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("AuthRequestFullScreenNotificationInfo")
                .append(')')
    }

    /**
     * For example, an object with heading A, text B and an extra key x yields heading A and text B
     * after x is skipped; an object with only heading A throws missingProperty for text.
     */
    override fun fromJson(reader: JsonReader): AuthRequestFullScreenNotificationInfo {
        var heading: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> heading = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("heading", "heading", reader)
                1 -> text = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthRequestFullScreenNotificationInfo(
                heading = heading ?: throw Util.missingProperty("heading", "heading", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthRequestFullScreenNotificationInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("heading")
        stringAdapter.toJson(writer, value_.heading)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
