/*
 * Converts ApkInfo to and from JSON with Moshi's streaming reader and writer. fromJson reads each
 * recognised key into a nullable local and skips unknown keys. It builds the object only after the
 * whole JSON object has been read, so an explicit null fails at once while a missing key fails at
 * the end. toJson writes all six keys in a fixed order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApkInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ApkInfo>() {
  /**
   * selectName returns the position of a key in this list, so the order must match the when
   * branches below; for example, "checksum" gives 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "checksum",
      "package_name", "component_name", "version_name", "version_code")

  /**
   * One adapter serves all six fields because every property is a String; the branches below
   * reject any null it returns.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * The capacity of 29 is exactly the length of "GeneratedJsonAdapter(ApkInfo)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("ApkInfo").append(')')
  }

  /**
   * The reader must be at the start of an object; a repeated key overwrites the earlier value, so
   * the last one wins.
   */
  override fun fromJson(reader: JsonReader): ApkInfo? {
    var url: String? = null
    var checksum: String? = null
    var packageName: String? = null
    var componentName: String? = null
    var versionName: String? = null
    var versionCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key that is not in options.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        1 -> checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum",
            "checksum", reader)
        2 -> packageName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("packageName", "package_name", reader)
        3 -> componentName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("componentName", "component_name", reader)
        4 -> versionName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("versionName", "version_name", reader)
        5 -> versionCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("versionCode", "version_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested arrays or objects, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Absent keys are detected only here, and the error names the first missing field in
    // constructor order.
    reader.endObject()
    return ApkInfo(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        checksum = checksum ?: throw Util.missingProperty("checksum", "checksum", reader),
        packageName = packageName ?: throw Util.missingProperty("packageName", "package_name",
            reader),
        componentName = componentName ?: throw Util.missingProperty("componentName",
            "component_name", reader),
        versionName = versionName ?: throw Util.missingProperty("versionName", "version_name",
            reader),
        versionCode = versionCode ?: throw Util.missingProperty("versionCode", "version_code",
            reader)
    )
  }

  /**
   * Only non-null values are accepted; a null throws here instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ApkInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are always written, and none of them can be null.
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("checksum")
    stringAdapter.toJson(writer, value_.checksum)
    writer.name("package_name")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("component_name")
    stringAdapter.toJson(writer, value_.componentName)
    writer.name("version_name")
    stringAdapter.toJson(writer, value_.versionName)
    writer.name("version_code")
    stringAdapter.toJson(writer, value_.versionCode)
    writer.endObject()
  }
}
