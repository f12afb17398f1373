/*
 * Reads and writes IsAppApproved as a JSON object with the single key "package_name", whose value
 * becomes the packageName property. Reading loops over names with a one-entry options table and
 * collects the value in a nullable local. After the object closes, that local must be non-null. An
 * explicit JSON null raises unexpectedNull, while a missing key raises missingProperty. Writing
 * mirrors this with one name/value pair, and a null model is refused.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IsAppApprovedJsonAdapter(moshi: Moshi) : JsonAdapter<IsAppApproved>() {
    private val options: JsonReader.Options = JsonReader.Options.of("package_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "packageName")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("IsAppApproved").append(')')
    }

    override fun fromJson(reader: JsonReader): IsAppApproved {
        var packageName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Any later duplicate of "package_name" replaces an earlier one.
                    packageName = stringAdapter.fromJson(reader)
                    if (packageName == null) {
                        throw Util.unexpectedNull("packageName", "package_name", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps unknown nested objects or arrays, such as
                    // {"x":{"y":1}}, from breaking the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IsAppApproved(
            packageName = packageName ?: throw Util.missingProperty("packageName", "package_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: IsAppApproved?) {
        // A null model cannot be written directly; callers must wrap this adapter with nullSafe()
        // to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("package_name")
        stringAdapter.toJson(writer, value_.packageName)
        writer.endObject()
    }
}
