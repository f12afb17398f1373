/*
 * Converts DataUsageConfData to and from a JSON object with the single key upload_interval. Its
 * value is read and written through a nullable Int adapter taken from the supplied Moshi, and any
 * other keys are skipped when reading.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataUsageConfDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataUsageConfData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("upload_interval")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "uploadInterval")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DataUsageConfData").append(')')
    }

  override fun fromJson(reader: JsonReader): DataUsageConfData {
    var uploadInterval: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null and an absent key both leave uploadInterval null, so the resulting object
        // cannot tell them apart.
        0 -> uploadInterval = this.nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataUsageConfData(
        uploadInterval = uploadInterval
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataUsageConfData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("upload_interval")
    // Unlike value_ itself, a null uploadInterval is accepted here and handed to the nullable
    // adapter.
    this.nullableIntAdapter.toJson(writer, value_.uploadInterval)
    writer.endObject()
  }
}
