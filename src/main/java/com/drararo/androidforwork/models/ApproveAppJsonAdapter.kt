/*
 * Converts ApproveApp to and from a JSON object without reflection. fromJson gathers recognized
 * keys into nullable locals in any order and skips unknown ones. After the object closes it
 * requires only package_name and auto_assign; approval_url, approve_all_permissions and mandatory
 * stay null when absent or null. toJson writes all five keys in declaration order. One nullable
 * Boolean adapter serves both optional flags.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApproveAppJsonAdapter(moshi: Moshi) : JsonAdapter<ApproveApp>() {
  /**
   * selectName returns indexes 0 to 4 in this list's order, and these must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("package_name", "approval_url",
      "approve_all_permissions", "auto_assign", "mandatory")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "packageName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "approvalUrl")

  /**
   * Uses the boxed Boolean type so the optional flags can take a JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "approveAllPermissions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "autoAssign")

  /**
   * Capacity 32 is the exact length of "GeneratedJsonAdapter(ApproveApp)".
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApproveApp").append(')')
    }

  override fun fromJson(reader: JsonReader): ApproveApp {
    reader.beginObject()
    var packageName: String? = null
    var approvalUrl: String? = null
    var approveAllPermissions: Boolean? = null
    var autoAssign: Boolean? = null
    var mandatory: Boolean? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
            "package_name", reader)
        // Optional fields accept an explicit null, and a later duplicate key overwrites an earlier
        // value.
        1 -> approvalUrl = nullableStringAdapter.fromJson(reader)
        2 -> approveAllPermissions = nullableBooleanAdapter.fromJson(reader)
        3 -> autoAssign = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoAssign",
            "auto_assign", reader)
        4 -> mandatory = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it and its value
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For input {"package_name":"a","auto_assign":true} the three optional fields come out null,
    // while leaving out auto_assign throws instead.
    return ApproveApp(
        packageName = packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
        approvalUrl = approvalUrl,
        approveAllPermissions = approveAllPermissions,
        autoAssign = autoAssign ?: throw Util.missingProperty("autoAssign", "auto_assign", reader),
        mandatory = mandatory
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApproveApp?) {
    // A null value is rejected rather than written as JSON null, so callers needing that must use
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("package_name")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("approval_url")
    // Null optional values go to the writer, whose null-serialization setting decides whether the
    // key appears in the output.
    nullableStringAdapter.toJson(writer, value_.approvalUrl)
    writer.name("approve_all_permissions")
    nullableBooleanAdapter.toJson(writer, value_.approveAllPermissions)
    writer.name("auto_assign")
    booleanAdapter.toJson(writer, value_.autoAssign)
    writer.name("mandatory")
    nullableBooleanAdapter.toJson(writer, value_.mandatory)
    writer.endObject()
  }
}
