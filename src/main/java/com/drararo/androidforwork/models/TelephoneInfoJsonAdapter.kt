/*
 * Reads and writes TelephoneInfo as a JSON object with the string keys label and number, both
 * required. fromJson gathers values into nullable locals and checks for missing keys only after
 * the object closes. This lets keys arrive in any order and ignores unknown keys.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TelephoneInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TelephoneInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "number")

  /**
   * One String adapter is shared by both fields; the "label" argument only names it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  override fun toString(): String = "GeneratedJsonAdapter(TelephoneInfo)"

  override fun fromJson(reader: JsonReader): TelephoneInfo {
    var label: String? = null
    var number: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once with unexpectedNull, which is a separate error
        // from a key that never appears.
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        1 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and raises missingProperty; for example
    // {"label":"x"} fails on number.
    return TelephoneInfo(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TelephoneInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
