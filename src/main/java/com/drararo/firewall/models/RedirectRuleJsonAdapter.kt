/*
 * Reads and writes RedirectRule as a JSON object whose seven snake_case keys map to its
 * properties. fromJson collects each known key into a local and skips unknown keys. It builds the
 * rule after the object closes, throwing when hosts, match or replace is null or missing. toJson
 * writes all seven keys in a fixed order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RedirectRuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RedirectRule>() {
  /**
   * selectName returns the index of a key in this list, so its order must match the when branches
   * in fromJson; an unlisted key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "hosts", "exclude_referrer",
      "match", "replace", "url_decode", "block_message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Both list adapters have the same type; null is rejected for hosts only by the explicit check
   * in fromJson.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "hosts")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "excludeReferrer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "match")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "urlDecode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "blockMessage")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RedirectRule").append(')') }

  override fun fromJson(reader: JsonReader): RedirectRule {
    var id: Int? = null
    var hosts: List<String>? = null
    var excludeReferrer: List<String>? = null
    var match: String? = null
    var replace: String? = null
    var urlDecode: Boolean? = null
    var blockMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value; an explicit null leaves id null, the same
        // as an absent key.
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> {
          // An explicit "hosts": null fails here at once, before the object is finished.
          hosts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hosts", "hosts",
              reader)
        }
        2 -> excludeReferrer = nullableListOfStringAdapter.fromJson(reader)
        3 -> {
          match = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("match", "match",
              reader)
        }
        // match and replace share stringAdapter, since both are non-null strings.
        4 -> {
          replace = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replace",
              "replace", reader)
        }
        5 -> urlDecode = nullableBooleanAdapter.fromJson(reader)
        6 -> blockMessage = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject; e.g. {"hosts":[],"match":"a"} fails on
    // replace.
    return RedirectRule(
        id = id,
        hosts = hosts ?: throw Util.missingProperty("hosts", "hosts", reader),
        excludeReferrer = excludeReferrer,
        match = match ?: throw Util.missingProperty("match", "match", reader),
        replace = replace ?: throw Util.missingProperty("replace", "replace", reader),
        urlDecode = urlDecode,
        blockMessage = blockMessage
    )
  }

  /**
   * Nullable fields are still named and passed on; whether a null value shows in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: RedirectRule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("hosts")
    listOfStringAdapter.toJson(writer, value_.hosts)
    writer.name("exclude_referrer")
    nullableListOfStringAdapter.toJson(writer, value_.excludeReferrer)
    writer.name("match")
    stringAdapter.toJson(writer, value_.match)
    writer.name("replace")
    stringAdapter.toJson(writer, value_.replace)
    writer.name("url_decode")
    nullableBooleanAdapter.toJson(writer, value_.urlDecode)
    writer.name("block_message")
    nullableStringAdapter.toJson(writer, value_.blockMessage)
    writer.endObject()
  }
}
