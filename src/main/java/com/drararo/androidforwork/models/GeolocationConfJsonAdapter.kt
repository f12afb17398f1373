/*
 * Converts GeolocationConf to and from a JSON object with snake_case keys, reading through Moshi's
 * JsonReader and writing through JsonWriter. fromJson collects each field into a nullable local
 * while scanning the object, then builds the instance only after endObject, so keys may arrive in
 * any order. The three int fields share one int adapter, and the boolean field has its own.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeolocationConfJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeolocationConf>() {
  /**
   * The position of each name here is the index selectName returns, so cases 0 to 3 in fromJson
   * must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_enabled", "update_interval",
      "upload_interval", "min_distance")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isEnabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "updateInterval")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GeolocationConf").append(')')
      }

  override fun fromJson(reader: JsonReader): GeolocationConf {
    reader.beginObject()
    var isEnabled: Boolean? = null
    var updateInterval: Int? = null
    var uploadInterval: Int? = null
    var minDistance: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a present key throws at once, while a key that never appears throws
        // later, when the object is constructed.
        0 -> isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
            "is_enabled", reader)
        1 -> updateInterval = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("updateInterval", "update_interval", reader)
        2 -> uploadInterval = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("uploadInterval", "upload_interval", reader)
        3 -> minDistance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minDistance",
            "min_distance", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key, so an unknown
          // entry such as "accuracy": 5 is dropped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GeolocationConf(
        isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "is_enabled", reader),
        updateInterval = updateInterval ?: throw
            Util.missingProperty("updateInterval", "update_interval", reader),
        uploadInterval = uploadInterval ?: throw
            Util.missingProperty("uploadInterval", "upload_interval", reader),
        minDistance = minDistance ?: throw Util.missingProperty("minDistance", "min_distance",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeolocationConf?) {
    // Writing refuses null, so a caller that needs null output wraps this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_enabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("update_interval")
    intAdapter.toJson(writer, value_.updateInterval)
    writer.name("upload_interval")
    intAdapter.toJson(writer, value_.uploadInterval)
    writer.name("min_distance")
    intAdapter.toJson(writer, value_.minDistance)
    writer.endObject()
  }
}
