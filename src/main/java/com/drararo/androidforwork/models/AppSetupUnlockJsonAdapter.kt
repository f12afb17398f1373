/*
 * Converts AppSetupUnlock to and from a JSON object without reflection. fromJson collects each
 * recognized key into a nullable local and skips unknown keys. It builds the object only once the
 * JSON object is closed, so key order in the input does not matter. toJson writes all four keys in
 * a fixed order. One set adapter and one string adapter each serve a pair of fields.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppSetupUnlockJsonAdapter(moshi: Moshi) : JsonAdapter<AppSetupUnlock>() {
  /**
   * The order of this list fixes the indexes selectName returns: 0 admin_apps, 1 tech_apps, 2
   * admin_message, 3 tech_message; reordering it breaks the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("admin_apps", "tech_apps",
      "admin_message", "tech_message")

  /**
   * Serves both adminApps and techApps.
   */
  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "adminApps")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adminMessage")

  /**
   * Capacity 36 is the exact length of "GeneratedJsonAdapter(AppSetupUnlock)".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AppSetupUnlock").append(')')
    }

  override fun fromJson(reader: JsonReader): AppSetupUnlock {
    reader.beginObject()
    var adminApps: Set<String>? = null
    var techApps: Set<String>? = null
    var adminMessage: String? = null
    var techMessage: String? = null

    while (reader.hasNext()) {
      // An explicit JSON null on any known key throws at once, and a repeated key keeps only its
      // last value.
      when (reader.selectName(options)) {
        0 -> adminApps = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adminApps",
            "admin_apps", reader)
        1 -> techApps = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("techApps",
            "tech_apps", reader)
        2 -> adminMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adminMessage",
            "admin_message", reader)
        3 -> techMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("techMessage",
            "tech_message", reader)
        -1 -> {
          // Unknown name, skip it and its value
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Any key absent from the input throws here, naming both the Kotlin property and the JSON key.
    return AppSetupUnlock(
        adminApps = adminApps ?: throw Util.missingProperty("adminApps", "admin_apps", reader),
        techApps = techApps ?: throw Util.missingProperty("techApps", "tech_apps", reader),
        adminMessage = adminMessage ?: throw Util.missingProperty("adminMessage", "admin_message", reader),
        techMessage = techMessage ?: throw Util.missingProperty("techMessage", "tech_message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppSetupUnlock?) {
    // A null value is rejected rather than written as JSON null, so callers needing that must use
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("admin_apps")
    setOfStringAdapter.toJson(writer, value_.adminApps)
    writer.name("tech_apps")
    setOfStringAdapter.toJson(writer, value_.techApps)
    writer.name("admin_message")
    stringAdapter.toJson(writer, value_.adminMessage)
    writer.name("tech_message")
    stringAdapter.toJson(writer, value_.techMessage)
    writer.endObject()
  }
}
