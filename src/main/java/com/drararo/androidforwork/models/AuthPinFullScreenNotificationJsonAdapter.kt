/*
 * Converts AuthPinFullScreenNotification to and from a JSON object through Moshi. Reading stores
 * each known key's value in a local and skips unknown keys, then builds the object after the
 * object closes, throwing if title was null or absent. Writing names title first and then ok.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated `JsonAdapter` for JSON with [com.drararo.androidforwork.models.AuthPinFullScreenNotification]
 */
class AuthPinFullScreenNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<AuthPinFullScreenNotification>() {
    /**
     * Options instance for this generated `JsonAdapter` implementation
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "ok")

    /**
     * Non-null adapter for title; the nullable adapter below lets ok hold JSON null.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
            emptySet(), "okButtonText")

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("AuthPinFullScreenNotification").append(')') }

    override fun fromJson(reader: JsonReader): AuthPinFullScreenNotification {
        var title: String? = null
        var okButtonText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options: 0 for title, 1 for ok, or -1 for any
            // other key.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                // A JSON null for ok is kept as null; if a key repeats, the last value read wins.
                1 -> okButtonText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthPinFullScreenNotification(
                    title = title ?: throw Util.missingProperty("title", "title", reader),
            okButtonText = okButtonText
            )
    }

    /**
     * Null input is rejected here; wrapping the adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: AuthPinFullScreenNotification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("ok")
        nullableStringAdapter.toJson(writer, value_.okButtonText)
        writer.endObject()
    }
}
