/*
 * Converts RestAccount to and from a two-key JSON object in which both type and name are required,
 * non-null strings. Unknown keys are skipped, and neither field has a default value.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RestAccountJsonAdapter(moshi: Moshi) : JsonAdapter<RestAccount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name")

  /**
   * This non-nullable adapter serves both fields; "type" only labels error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RestAccount").append(')') }

  override fun fromJson(reader: JsonReader): RestAccount? {
    var type: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null throws here, before the object is finished.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
      }
    }
    reader.endObject()
    // A missing key throws here, so {"type":"x"} fails on name, and the repeated-key rule keeps
    // the last value read.
    return RestAccount(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RestAccount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys go out in the fixed order type, then name.
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
