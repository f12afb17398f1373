/*
 * Reads and writes FileUploadGeneratedUrl as a JSON object whose only key is "url". Decoding loops
 * over the keys, ignores the others, and keeps the last "url" if the key repeats. It throws when
 * "url" is null or never appears. Encoding writes the key with the object's url.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileUploadGeneratedUrlJsonAdapter(moshi: Moshi) :
    JsonAdapter<FileUploadGeneratedUrl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FileUploadGeneratedUrl").append(')') }

  override fun fromJson(reader: JsonReader): FileUploadGeneratedUrl {
    var url: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here straight away instead of being stored, so a null "url" is
        // reported differently from a missing one.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FileUploadGeneratedUrl(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FileUploadGeneratedUrl?) {
    // Null values are refused; callers that need them use the nullSafe wrapper named in the
    // message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
