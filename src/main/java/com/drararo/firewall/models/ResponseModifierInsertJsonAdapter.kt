/*
 * Converts ResponseModifierInsert to and from a JSON object with "location", "nonce" and
 * "content". The location string goes through Moshi's adapter for the Location enum, which matches
 * the @Json names. Location and content must be present and non-null. Nonce may be absent or null
 * and then stays null, so no default mask is needed. Writing emits all three names in the same
 * order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseModifierInsertJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseModifierInsert>() {
    private val options: JsonReader.Options = JsonReader.Options.of("location", "nonce", "content")
    private val locationAdapter: JsonAdapter<ResponseModifierInsert.Location> =
            moshi.adapter(ResponseModifierInsert.Location::class.java, emptySet(), "location")

    /**
     * The boxed Boolean type yields an adapter that can read and write JSON null, unlike the
     * primitive boolean adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "nonce")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "content")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ResponseModifierInsert").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseModifierInsert {
        var location: ResponseModifierInsert.Location? = null
        var nonce: Boolean? = null
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    location =
                            locationAdapter.fromJson(reader)
                    if (location == null) {
                        throw Util.unexpectedNull("location", "location", reader)
                    }
                }
                // No null check here: an explicit JSON null leaves nonce null, just as omitting
                // the field does.
                1 -> nonce = nullableBooleanAdapter.fromJson(reader)
                2 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseModifierInsert(
            location = location ?: throw Util.missingProperty("location", "location", reader),
            nonce = nonce,
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResponseModifierInsert?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.name("nonce")
        // For a null nonce, this writes "nonce": null only when the writer's serializeNulls is on;
        // otherwise JsonWriter drops the name as well.
        nullableBooleanAdapter.toJson(writer, value_.nonce)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
