/*
 * Converts VpnLockdownConf to and from a JSON object with the keys enabled and allowlist, using
 * Boolean and List<String> adapters fetched once from Moshi. Keys may come in any order and
 * unknown keys are skipped. A missing or null value for either key aborts parsing with an
 * exception. toJson writes the current values of the two var properties in a fixed order and
 * rejects a null model.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class VpnLockdownConfJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VpnLockdownConf>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "allowlist")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enabled")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "allowlist")

  /**
   * Capacity 37 is 21 + 15 + 1, the exact output length.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("VpnLockdownConf").append(')') }

  override fun fromJson(reader: JsonReader): VpnLockdownConf {
    var enabled: Boolean? = null
    var allowlist: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If enabled appears twice, the later value wins because the local is simply overwritten.
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
        1 -> allowlist = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allowlist", "allowlist", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value unread; this call consumes it so the next hasNext sees
          // the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VpnLockdownConf(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        allowlist = allowlist ?: throw Util.missingProperty("allowlist", "allowlist", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VpnLockdownConf?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("allowlist")
    listOfStringAdapter.toJson(writer, value_.allowlist)
    writer.endObject()
  }
}
