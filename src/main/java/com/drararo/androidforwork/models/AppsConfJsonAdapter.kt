/*
 * Converts AppsConf to and from a JSON object whose snake_case keys are fixed in options. fromJson
 * walks the object once, matching each key by its position in options and keeping decoded values
 * in local nullable slots, then builds AppsConf after the object closes. Seven fields must be
 * present and non-null, while refresh_apps and system_apps may be absent or null. toJson writes
 * all nine keys in a fixed order through the same per-type adapters, which are taken from the
 * Moshi instance once at construction.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppsConfJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppsConf>() {
  /**
   * selectName returns the position of the matched key in this list, and fromJson branches on 0 to
   * 8 against it, so reordering keys without renumbering those branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hide_all_apps", "apps",
      "enable_launcher", "enable_logging", "enable_schedules", "schedule_warning", "entitlements",
      "refresh_apps", "system_apps")

  /**
   * One Boolean adapter serves all four flag fields; the trailing name only labels the lookup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hideAllApps")

  private val listOfAppAdapter: JsonAdapter<List<App>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, App::class.java), emptySet(),
      "apps")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "scheduleWarning")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "entitlements")

  /**
   * Same element type as setOfStringAdapter, but its result is stored without a null check, so a
   * JSON null decodes to null instead of raising an error.
   */
  private val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "refreshApps")

  override fun toString(): String = "GeneratedJsonAdapter(AppsConf)"

  override fun fromJson(reader: JsonReader): AppsConf {
    // Each slot stays null until its key is seen, which is how a missing key is told apart at the
    // end; a repeated key simply overwrites the earlier value.
    var hideAllApps: Boolean? = null
    var apps: List<App>? = null
    var enableLauncher: Boolean? = null
    var enableLogging: Boolean? = null
    var enableSchedules: Boolean? = null
    var scheduleWarning: Int? = null
    var entitlements: Set<String>? = null
    var refreshApps: Set<String>? = null
    var systemApps: Set<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, at the offending value, rather
        // than when the object is built.
        0 -> hideAllApps = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideAllApps",
            "hide_all_apps", reader)
        1 -> apps = listOfAppAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apps", "apps",
            reader)
        2 -> enableLauncher = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enableLauncher",
            "enable_launcher", reader)
        3 -> enableLogging = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enableLogging",
            "enable_logging", reader)
        4 -> enableSchedules = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enableSchedules",
            "enable_schedules", reader)
        5 -> scheduleWarning = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheduleWarning",
            "schedule_warning", reader)
        6 -> entitlements = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entitlements",
            "entitlements", reader)
        7 -> refreshApps = nullableSetOfStringAdapter.fromJson(reader)
        8 -> systemApps = nullableSetOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, nested or not, must be consumed so the reader is
          // positioned on the next key.
          reader.skipValue()
        }
      }
    }
    // The object is closed before required fields are checked, so a missing key is reported only
    // after the whole object is read; for example {"hide_all_apps":true,"x":1} skips x and then
    // fails on apps.
    reader.endObject()
    return AppsConf(
        hideAllApps = hideAllApps ?: throw Util.missingProperty("hideAllApps", "hide_all_apps",
            reader),
        apps = apps ?: throw Util.missingProperty("apps", "apps", reader),
        enableLauncher = enableLauncher ?: throw Util.missingProperty("enableLauncher",
            "enable_launcher", reader),
        enableLogging = enableLogging ?: throw Util.missingProperty("enableLogging",
            "enable_logging", reader),
        enableSchedules = enableSchedules ?: throw Util.missingProperty("enableSchedules",
            "enable_schedules", reader),
        scheduleWarning = scheduleWarning ?: throw Util.missingProperty("scheduleWarning",
            "schedule_warning", reader),
        entitlements = entitlements ?: throw Util.missingProperty("entitlements", "entitlements",
            reader),
        refreshApps = refreshApps,
        systemApps = systemApps
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppsConf?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hide_all_apps")
    booleanAdapter.toJson(writer, value_.hideAllApps)
    writer.name("apps")
    listOfAppAdapter.toJson(writer, value_.apps)
    writer.name("enable_launcher")
    booleanAdapter.toJson(writer, value_.enableLauncher)
    writer.name("enable_logging")
    booleanAdapter.toJson(writer, value_.enableLogging)
    writer.name("enable_schedules")
    booleanAdapter.toJson(writer, value_.enableSchedules)
    writer.name("schedule_warning")
    intAdapter.toJson(writer, value_.scheduleWarning)
    writer.name("entitlements")
    setOfStringAdapter.toJson(writer, value_.entitlements)
    writer.name("refresh_apps")
    // Nullable sets go through the null-tolerant adapter, so a null field is handed to the writer
    // instead of failing.
    nullableSetOfStringAdapter.toJson(writer, value_.refreshApps)
    writer.name("system_apps")
    nullableSetOfStringAdapter.toJson(writer, value_.systemApps)
    writer.endObject()
  }
}
