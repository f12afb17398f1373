/*
 * Converts InstalledApp to and from JSON with Moshi, using one sub-adapter per field type.
 * fromJson scans the keys in any order into nullable locals and constructs the object after
 * endObject. The four required fields throw when they are null or absent, while version_code and
 * version_name accept both. toJson writes the keys in the same order as options.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InstalledAppJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InstalledApp>() {
  /**
   * The position of each name in this list is the index selectName returns, and the when cases 0
   * to 5 below match it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_name", "package_name",
      "state", "is_lock_task_mode_allowed", "version_code", "version_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appName")

  private val stateAdapter: JsonAdapter<InstalledApp.State> =
      moshi.adapter(InstalledApp.State::class.java, emptySet(), "state")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isLockTaskModeAllowed")

  /**
   * javaObjectType requests the boxed Long, so this adapter can hold a null version code.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "versionCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "versionName")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("InstalledApp").append(')')
      }

  override fun fromJson(reader: JsonReader): InstalledApp {
    reader.beginObject()
    var appName: String? = null
    var packageName: String? = null
    var state: InstalledApp.State? = null
    var isLockTaskModeAllowed: Boolean? = null
    var versionCode: Long? = null
    var versionName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> appName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appName",
            "app_name", reader)
        1 -> packageName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("packageName", "package_name", reader)
        2 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        3 -> isLockTaskModeAllowed = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isLockTaskModeAllowed", "is_lock_task_mode_allowed", reader)
        // There is no null check here, so an explicit null and an absent key both leave
        // versionCode null. For example, {"version_code":null} yields versionCode = null.
        4 -> versionCode = nullableLongAdapter.fromJson(reader)
        5 -> versionName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the unrecognised key and its whole value, nested objects included, so parsing
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, so a missing app_name fails after the whole object
    // has been read, and the error reports both the Kotlin and the JSON names.
    return InstalledApp(
        appName = appName ?: throw Util.missingProperty("appName", "app_name", reader),
        packageName = packageName ?: throw Util.missingProperty("packageName", "package_name",
            reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        isLockTaskModeAllowed = isLockTaskModeAllowed ?: throw Util.missingProperty("isLockTaskModeAllowed", "is_lock_task_mode_allowed", reader),
        versionCode = versionCode,
        versionName = versionName
    )
  }

  override fun toJson(writer: JsonWriter, value_: InstalledApp?) {
    // Null input is rejected, and wrapping this adapter with nullSafe is how null gets written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_name")
    stringAdapter.toJson(writer, value_.appName)
    writer.name("package_name")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.name("is_lock_task_mode_allowed")
    booleanAdapter.toJson(writer, value_.isLockTaskModeAllowed)
    writer.name("version_code")
    nullableLongAdapter.toJson(writer, value_.versionCode)
    writer.name("version_name")
    nullableStringAdapter.toJson(writer, value_.versionName)
    writer.endObject()
  }
}
