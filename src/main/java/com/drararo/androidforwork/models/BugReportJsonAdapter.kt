/*
 * Converts BugReport to and from a JSON object whose only recognised key is content. fromJson
 * skips every other key with its value and throws if content is null or never appears; toJson
 * writes exactly that one key.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BugReportJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BugReport>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  /**
   * 31 is the exact length: 21 prefix characters, 9 for BugReport, 1 closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BugReport").append(')') }

  override fun fromJson(reader: JsonReader): BugReport {
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = stringAdapter.fromJson(reader)
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object reaches this point with content still null and throws missingProperty.
    return BugReport(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  /**
   * A null BugReport throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: BugReport?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
