/*
 * Converts TruviewProxySettings to and from a JSON object with the keys host, port, user and pass.
 * One String adapter serves the three text fields and an Int adapter serves port, both fetched
 * once from Moshi. fromJson accepts keys in any order, skips unknown ones, and throws if any key
 * is absent or holds null. toJson requires a non-null value and writes all four keys in a fixed
 * order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class TruviewProxySettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TruviewProxySettings>() {
  /**
   * selectName indexes 0 to 3 map to host, port, user and pass in the when below; reordering this
   * list without the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("host", "port", "user",
      "pass")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "host")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "port")

  /**
   * Capacity 42 equals 21 + 20 + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TruviewProxySettings").append(')') }

  override fun fromJson(reader: JsonReader): TruviewProxySettings {
    var host: String? = null
    var port: Int? = null
    var user: String? = null
    var pass: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host",
            reader)
        1 -> port = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port",
            reader)
        2 -> user = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
            reader)
        3 -> pass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pass", "pass",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Presence checks run only after endObject, so a missing key is reported once the whole object
    // has been consumed.
    reader.endObject()
    return TruviewProxySettings(
        host = host ?: throw Util.missingProperty("host", "host", reader),
        port = port ?: throw Util.missingProperty("port", "port", reader),
        user = user ?: throw Util.missingProperty("user", "user", reader),
        pass = pass ?: throw Util.missingProperty("pass", "pass", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TruviewProxySettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("host")
    stringAdapter.toJson(writer, value_.host)
    writer.name("port")
    intAdapter.toJson(writer, value_.port)
    writer.name("user")
    stringAdapter.toJson(writer, value_.user)
    writer.name("pass")
    stringAdapter.toJson(writer, value_.pass)
    writer.endObject()
  }
}
