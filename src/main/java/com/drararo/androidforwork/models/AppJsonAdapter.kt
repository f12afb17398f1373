/*
 * Converts App to and from a JSON object with eight snake_case keys, using one adapter per value
 * type and reusing the nullable String adapter for url, checksum and schedule. fromJson reads keys
 * in any order into local variables and skips unknown keys. It then builds App with named
 * arguments; only package_name and state are required. toJson writes every key, in the same order
 * as the options list.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AppJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<App>() {
  /**
   * selectName returns the index in this list, so the numbered branches in fromJson must follow
   * this order. The key permission_grant_state maps to the permissionGrantStates property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("package_name", "state", "url",
      "version_code", "checksum", "permission_grant_state", "show_on_launcher", "schedule")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "packageName")

  private val stateAdapter: JsonAdapter<App.State> = moshi.adapter<App.State>(App.State::class.java,
      emptySet(), "state")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "url")

  /**
   * javaObjectType gives the boxed Long, so the adapter can return null for a JSON null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "versionCode")

  private val nullableListOfPermissionGrantStateAdapter:
      JsonAdapter<List<PermissionGrantState>?> =
      moshi.adapter<List<PermissionGrantState>?>(Types.newParameterizedType(List::class.java,
      PermissionGrantState::class.java), emptySet(), "permissionGrantStates")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "showOnLauncher")

  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("App").append(')') }

  public override fun fromJson(reader: JsonReader): App {
    var packageName: String? = null
    var state: App.State? = null
    var url: String? = null
    var versionCode: Long? = null
    var checksum: String? = null
    var permissionGrantStates: List<PermissionGrantState>? = null
    var showOnLauncher: Boolean? = null
    var schedule: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For package_name and state, an explicit JSON null fails here with unexpectedNull, while
        // a missing key is reported after the loop by missingProperty.
        0 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
            "package_name", reader)
        1 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        // Optional fields accept a JSON null and stay null when their key is absent; if a key
        // repeats, the last value is kept.
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> versionCode = nullableLongAdapter.fromJson(reader)
        4 -> checksum = nullableStringAdapter.fromJson(reader)
        5 -> permissionGrantStates =
            nullableListOfPermissionGrantStateAdapter.fromJson(reader)
        6 -> showOnLauncher = nullableBooleanAdapter.fromJson(reader)
        7 -> schedule = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return App(
      packageName = packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
      state = state ?: throw Util.missingProperty("state", "state", reader),
      url = url,
      versionCode = versionCode,
      checksum = checksum,
      permissionGrantStates = permissionGrantStates,
      showOnLauncher = showOnLauncher,
      schedule = schedule
    )
  }

  public override fun toJson(writer: JsonWriter, value_: App?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("package_name")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    // Null values pass through their adapters as null; whether the name and the null appear in the
    // output depends on the writer's serializeNulls setting.
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("version_code")
    nullableLongAdapter.toJson(writer, value_.versionCode)
    writer.name("checksum")
    nullableStringAdapter.toJson(writer, value_.checksum)
    writer.name("permission_grant_state")
    nullableListOfPermissionGrantStateAdapter.toJson(writer, value_.permissionGrantStates)
    writer.name("show_on_launcher")
    nullableBooleanAdapter.toJson(writer, value_.showOnLauncher)
    writer.name("schedule")
    nullableStringAdapter.toJson(writer, value_.schedule)
    writer.endObject()
  }
}
