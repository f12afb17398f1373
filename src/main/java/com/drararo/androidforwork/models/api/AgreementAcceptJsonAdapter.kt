/*
 * Converts between a JSON object and AgreementAccept, reading the keys id, result, captured and
 * geolocation and writing them back in that order. Each value goes through an adapter taken from
 * the Moshi instance once, at construction; captured reuses the Int adapter created for id. All
 * four properties are required. An explicit JSON null throws as soon as it is read, and a key
 * still absent when the object ends throws before construction.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AgreementAcceptJsonAdapter(moshi: Moshi) : JsonAdapter<AgreementAccept>() {
  /**
   * The index of each name here is what selectName returns, so this order must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "result", "captured",
      "geolocation")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "result")

  private val restGeolocationAdapter: JsonAdapter<RestGeolocation> =
      moshi.adapter(RestGeolocation::class.java, emptySet(), "geolocation")

  override fun toString(): String = "GeneratedJsonAdapter(AgreementAccept)"

  override fun fromJson(reader: JsonReader): AgreementAccept {
    var id: Int? = null
    var result: String? = null
    var captured: Int? = null
    var geolocation: RestGeolocation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unrecognised key yields -1, and both its name and value are skipped, so extra fields in
      // the input are tolerated.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
            reader)
        2 -> captured = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("captured",
            "captured", reader)
        3 -> geolocation = restGeolocationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("geolocation", "geolocation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AgreementAccept(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        result = result ?: throw Util.missingProperty("result", "result", reader),
        captured = captured ?: throw Util.missingProperty("captured", "captured", reader),
        geolocation = geolocation ?: throw Util.missingProperty("geolocation", "geolocation",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AgreementAccept?) {
    // Null is rejected rather than written as JSON null; callers that need a null written use the
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("result")
    stringAdapter.toJson(writer, value_.result)
    writer.name("captured")
    intAdapter.toJson(writer, value_.captured)
    writer.name("geolocation")
    restGeolocationAdapter.toJson(writer, value_.geolocation)
    writer.endObject()
  }
}
