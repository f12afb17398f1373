/*
 * Converts PersistentPreferredActivity to and from a JSON object with the keys action,
 * component_name and intent_filter. Each value is handled by an adapter taken from the Moshi
 * instance at construction. Reading collects the fields into nullable locals, in any key order,
 * and builds the object only after the closing brace. Writing emits all three keys in a fixed
 * order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersistentPreferredActivityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersistentPreferredActivity>() {
  /**
   * selectName returns an index into this list, so its order must match the when branches in
   * fromJson: 0 is action, 1 is component_name and 2 is intent_filter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "component_name",
      "intent_filter")

  private val actionAdapter: JsonAdapter<PersistentPreferredActivity.Action> =
      moshi.adapter(PersistentPreferredActivity.Action::class.java, emptySet(), "action")

  /**
   * Declared non-null, so a JSON null for component_name is rejected in fromJson rather than
   * stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "componentName")

  /**
   * Declared nullable, so intent_filter may be JSON null or absent, and both cases leave
   * intentFilter null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "intentFilter")

  override fun toString(): String = "GeneratedJsonAdapter(PersistentPreferredActivity)"

  override fun fromJson(reader: JsonReader): PersistentPreferredActivity {
    var action: PersistentPreferredActivity.Action? = null
    var componentName: String? = null
    var intentFilter: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for action throws unexpectedNull at once, which is a different error
        // from the missingProperty raised after the loop when the key never appears.
        0 -> action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
            "action", reader)
        1 -> componentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "componentName", "component_name", reader)
        2 -> intentFilter = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local that is still null here was never present, so {"component_name":"x"} fails
    // with missingProperty for action.
    return PersistentPreferredActivity(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        componentName = componentName ?: throw Util.missingProperty("componentName",
            "component_name", reader),
        intentFilter = intentFilter
    )
  }

  /**
   * A null value throws here instead of being written as JSON null, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: PersistentPreferredActivity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value_.action)
    writer.name("component_name")
    stringAdapter.toJson(writer, value_.componentName)
    writer.name("intent_filter")
    // The intent_filter name is always written, even when the value is null.
    nullableStringAdapter.toJson(writer, value_.intentFilter)
    writer.endObject()
  }
}
