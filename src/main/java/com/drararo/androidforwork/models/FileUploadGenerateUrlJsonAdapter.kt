/*
 * Converts FileUploadGenerateUrl to and from a JSON object with a single "name" string, using
 * Moshi's String adapter for the value. Reading matches keys against a prebuilt options table and
 * skips unknown keys. It rejects a "name" that is null and also one that is absent, so every
 * decoded object has a name.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileUploadGenerateUrlJsonAdapter(moshi: Moshi) : JsonAdapter<FileUploadGenerateUrl>() {
  /**
   * selectName returns 0 for "name" from this table and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FileUploadGenerateUrl").append(')') }

  override fun fromJson(reader: JsonReader): FileUploadGenerateUrl {
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FileUploadGenerateUrl(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FileUploadGenerateUrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
