/*
 * Reads and writes RestrictionItem as a JSON object with the string keys key and value, using
 * Moshi's streaming API. The shared string adapter handles both fields. fromJson tolerates any key
 * order and ignores extra keys, and toJson writes key then value.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RestrictionItemJsonAdapter(moshi: Moshi) : JsonAdapter<RestrictionItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "key",
            "value"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * The capacity 37 is 21 prefix characters, 15 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("RestrictionItem")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RestrictionItem {
        var key: String? = null
        // This stays null until the value key is read, which is how the check after the loop
        // detects a missing key.
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is key and index 1 is value, following the order in options. A later
            // duplicate key replaces the earlier value.
            when (reader.selectName(this.options)) {
                0 -> key = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> value_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required: if either was never seen, missingProperty throws instead of
        // building a partial item.
        return RestrictionItem(key ?: throw Util.missingProperty("key", "key", reader), value_ ?: throw Util.missingProperty("value__", "value", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RestrictionItem?) {
        // Null input throws, so a nullable field needs this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        this.stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        this.stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
