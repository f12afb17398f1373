/*
 * Moshi adapter for ClassificationResult. fromJson takes the ids array, ignores other fields, and
 * requires ids to be present and non-null; toJson writes only ids.
 */
package com.drararo.firewall.filters.safesearch.zvelo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ClassificationResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClassificationResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    /**
     * javaObjectType makes the element type java.lang.Integer, since list elements must be boxed.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "ids")

    override fun toString(): String = "GeneratedJsonAdapter(ClassificationResult)"

    override fun fromJson(reader: JsonReader): ClassificationResult {
        var ids: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null ids value throws at once; a missing one throws after endObject.
                0 -> ids = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids", reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // field.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClassificationResult(ids = ids ?: throw Util.missingProperty("ids", "ids", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ClassificationResult?) {
        // Null values are refused; callers that need null go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listOfIntAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }
}
