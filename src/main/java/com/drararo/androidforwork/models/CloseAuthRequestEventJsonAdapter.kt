/*
 * Converts CloseAuthRequestEvent to and from a JSON object with one integer under "request_id".
 * fromJson skips other keys and fails when the value is null or absent; toJson writes only that
 * key.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CloseAuthRequestEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloseAuthRequestEvent>() {

    private val options: JsonReader.Options = JsonReader.Options.of("request_id")

    /**
     * The third argument names the Kotlin property, not the JSON key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "requestId")

    override fun toString(): String = "GeneratedJsonAdapter(CloseAuthRequestEvent)"

    override fun fromJson(reader: JsonReader): CloseAuthRequestEvent {
        reader.beginObject()
        var requestId: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result throws unexpectedNull, naming both the property and the JSON key.
                0 -> requestId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("requestId", "request_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent "request_id" throws missingProperty; a repeated one keeps its last value.
        return CloseAuthRequestEvent(
            requestId = requestId ?: throw Util.missingProperty("requestId", "request_id", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CloseAuthRequestEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        intAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
