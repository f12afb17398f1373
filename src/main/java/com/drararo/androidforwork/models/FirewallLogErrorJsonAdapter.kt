/*
 * A Moshi adapter for FirewallLogError that handles the six keys declared on the data class.
 * fromJson reads keys in any order into nullable locals and builds the object only after the JSON
 * object closes. toJson writes all six keys in a fixed order. Each field goes through a per-type
 * adapter taken from the Moshi instance at construction. Only package_name may be null or absent.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirewallLogErrorJsonAdapter(moshi: Moshi) : JsonAdapter<FirewallLogError>() {
  /**
   * The position of each name is the index selectName returns, from timestamp 0 to entry_type 5.
   * The when below depends on these indices, so change the two together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "host", "port",
      "type", "package_name", "entry_type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "host")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "port")

  private val typeAdapter: JsonAdapter<FirewallLogError.Type> =
      moshi.adapter(FirewallLogError.Type::class.java, emptySet(), "type")

  /**
   * Typed as nullable, so a JSON null for package_name is kept rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "packageName")

  private val entryTypeAdapter: JsonAdapter<FirewallLogError.EntryType> =
      moshi.adapter(FirewallLogError.EntryType::class.java, emptySet(), "entryType")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FirewallLogError").append(')') }

  override fun fromJson(reader: JsonReader): FirewallLogError {
    // Each local stays null until its key is read; a null left at the end means the key never
    // appeared, and missingProperty reports that.
    var timestamp: Long? = null
    var host: String? = null
    var port: Int? = null
    var type: FirewallLogError.Type? = null
    var packageName: String? = null
    var entryType: FirewallLogError.EntryType? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        1 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host",
            reader)
        2 -> port = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader)
        3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // There is no null check here, so an explicit null and a missing package_name both leave
        // packageName null.
        4 -> packageName = nullableStringAdapter.fromJson(reader)
        // The error names the property entryType and the JSON key entry_type separately, because
        // here they differ.
        5 -> entryType = entryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryType",
            "entry_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FirewallLogError(
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        host = host ?: throw Util.missingProperty("host", "host", reader),
        port = port ?: throw Util.missingProperty("port", "port", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        packageName = packageName,
        entryType = entryType ?: throw Util.missingProperty("entryType", "entry_type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FirewallLogError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("host")
    stringAdapter.toJson(writer, value_.host)
    writer.name("port")
    intAdapter.toJson(writer, value_.port)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("package_name")
    nullableStringAdapter.toJson(writer, value_.packageName)
    writer.name("entry_type")
    entryTypeAdapter.toJson(writer, value_.entryType)
    writer.endObject()
  }
}
