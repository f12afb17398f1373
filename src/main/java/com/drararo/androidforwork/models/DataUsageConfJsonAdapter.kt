/*
 * Reads and writes DataUsageConf as a JSON object with is_enabled and data keys. fromJson stores
 * each key in a local as it arrives, in any order, and builds the object only after endObject. The
 * nested data value goes to the DataUsageConfData adapter resolved from the passed Moshi, and
 * unknown keys are skipped.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataUsageConfJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataUsageConf>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_enabled", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isEnabled")

  private val nullableDataUsageConfDataAdapter: JsonAdapter<DataUsageConfData?> =
      moshi.adapter(DataUsageConfData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DataUsageConf").append(')')
    }

  override fun fromJson(reader: JsonReader): DataUsageConf {
    var isEnabled: Boolean? = null
    var data: DataUsageConfData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // is_enabled must be a non-null boolean. An explicit JSON null fails here with
        // unexpectedNull, while a key that never appears fails later, at construction, with
        // missingProperty.
        0 -> isEnabled = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled", "is_enabled", reader)
        // data may be null or absent, and either case yields a null data.
        1 -> data = this.nullableDataUsageConfDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataUsageConf(
        isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "is_enabled", reader),
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataUsageConf?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_enabled")
    this.booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("data")
    this.nullableDataUsageConfDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
