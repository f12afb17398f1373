/*
 * Converts AuthPinNotification to and from a JSON object through Moshi. fromJson walks the
 * object's keys, storing title and body in locals and skipping all other keys. It builds the
 * object only after endObject and throws if either value is absent. toJson writes title and then
 * body.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated `JsonAdapter` for JSON with [com.drararo.androidforwork.models.AuthPinNotification]
 */
class AuthPinNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<AuthPinNotification>() {
    /**
     * Options instance for this generated `JsonAdapter` implementation
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "body")

    /**
     * One non-null adapter serves both fields because both are String.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("AuthPinNotification").append(')') }

    override fun fromJson(reader: JsonReader): AuthPinNotification {
        var title: String? = null
        var body: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for title or body throws at once, before the rest of the
                // object is read.
                0 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> body = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("body", "body", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader aligned on the next name, even
                    // when the value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: for {"title":"A"}, title is read, and then missingProperty is thrown for body.
        return AuthPinNotification(
                    title = title ?: throw Util.missingProperty("title", "title", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthPinNotification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.endObject()
    }
}
