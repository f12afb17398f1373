/*
 * Reads and writes UrlInfo as a JSON object with the string keys label and url. fromJson accepts
 * the keys in any order and skips unknown names. It rejects explicit nulls as soon as it reads
 * them and rejects missing keys once the object ends.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UrlInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UrlInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "url")

  /**
   * A single String adapter handles both label and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  override fun toString(): String = "GeneratedJsonAdapter(UrlInfo)"

  override fun fromJson(reader: JsonReader): UrlInfo {
    var label: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        // A null url is reported at the point where it is read, naming both the property and the
        // JSON key.
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty fires for any key absent from the object, so {} fails on label first.
    return UrlInfo(
        label = label ?: throw Util.missingProperty("label", "label", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UrlInfo?) {
    // This adapter rejects a null UrlInfo outright rather than writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
