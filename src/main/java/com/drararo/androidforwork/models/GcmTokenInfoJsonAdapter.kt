/*
 * Converts between a JSON object holding a "gcm_token" string and GcmTokenInfo through Moshi's
 * streaming reader and writer. Reading walks the object's names, keeps the token, skips every
 * other field, then throws if the token was absent or null; writing emits an object with just that
 * one field.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GcmTokenInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GcmTokenInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gcm_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gcmToken")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GcmTokenInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): GcmTokenInfo {
    var gcmToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "gcm_token", its index in options, and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> gcmToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gcmToken",
            "gcm_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "gcm_token" appears twice, the later value wins because the loop overwrites it.
    return GcmTokenInfo(
        gcmToken = gcmToken ?: throw Util.missingProperty("gcmToken", "gcm_token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GcmTokenInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gcm_token")
    stringAdapter.toJson(writer, value_.gcmToken)
    writer.endObject()
  }
}
