/*
 * Reads and writes RequestData as a JSON object of eleven keys. fromJson keeps the values in
 * locals keyed by option index, then builds the data class once the object closes. Only the Long
 * fields requested and processed are required; the nine string fields may be absent or null.
 * toJson writes all eleven keys in the same order as the options table.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<RequestData>() {
  /**
   * The position of each name is the index fromJson switches on, from 0 for url to 10 for type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "media_type", "title",
      "icon_url", "requested", "classification", "reason", "status", "state", "processed", "type")

  /**
   * Shared by all nine string fields; the field name given only labels error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  /**
   * Shared by requested and processed; a JSON null read through it returns null, which fromJson
   * turns into an error.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "requested")

  /**
   * Capacity 33 is the exact length of the text: 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RequestData").append(')') }

  override fun fromJson(reader: JsonReader): RequestData? {
    var url: String? = null
    var mediaType: String? = null
    var title: String? = null
    var iconUrl: String? = null
    var requested: Long? = null
    var classification: String? = null
    var reason: String? = null
    var status: String? = null
    var state: String? = null
    var processed: Long? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their values; a key seen twice keeps the later value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> url = nullableStringAdapter.fromJson(reader)
        1 -> mediaType = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> iconUrl = nullableStringAdapter.fromJson(reader)
        // An explicit null for requested throws at once, and an absent key throws at construction
        // below; processed follows the same rule.
        4 -> requested = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requested",
            "requested", reader)
        5 -> classification = nullableStringAdapter.fromJson(reader)
        6 -> reason = nullableStringAdapter.fromJson(reader)
        7 -> status = nullableStringAdapter.fromJson(reader)
        8 -> state = nullableStringAdapter.fromJson(reader)
        9 -> processed = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("processed",
            "processed", reader)
        10 -> type = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // For example, {"requested":5,"processed":7} yields those two numbers and null for every
    // string, while leaving out processed throws the JsonDataException from missingProperty.
    return RequestData(
        url = url,
        mediaType = mediaType,
        title = title,
        iconUrl = iconUrl,
        requested = requested ?: throw Util.missingProperty("requested", "requested", reader),
        classification = classification,
        reason = reason,
        status = status,
        state = state,
        processed = processed ?: throw Util.missingProperty("processed", "processed", reader),
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in options order, and null strings are subject to the writer's
    // serializeNulls setting.
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("media_type")
    nullableStringAdapter.toJson(writer, value_.mediaType)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("requested")
    longAdapter.toJson(writer, value_.requested)
    writer.name("classification")
    nullableStringAdapter.toJson(writer, value_.classification)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("processed")
    longAdapter.toJson(writer, value_.processed)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
