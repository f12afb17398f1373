/*
 * Reads and writes RestRemoveAccount as a JSON object with the string keys type and name, using
 * Moshi's streaming API. fromJson accepts the keys in any order, skips unknown ones and constructs
 * the object only after the closing brace. toJson always writes type first, then name.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RestRemoveAccountJsonAdapter(moshi: Moshi) : JsonAdapter<RestRemoveAccount>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "type",
            "name"
    )
    /**
     * One string adapter serves both properties because they share a type. It is looked up under
     * the label "type" but is also used for name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * The capacity 39 is 21 prefix characters, 17 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("RestRemoveAccount")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RestRemoveAccount {
        var type: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is type and index 1 is name, following the order in options. Any other name
            // yields -1 and is skipped together with its value.
            when (reader.selectName(this.options)) {
                0 -> type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required. An absent key throws missingProperty here, after endObject,
        // while an explicit JSON null has already thrown unexpectedNull inside the loop.
        return RestRemoveAccount(type ?: throw Util.missingProperty("type", "type", reader), name ?: throw Util.missingProperty("name", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RestRemoveAccount?) {
        // Null input throws instead of emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
