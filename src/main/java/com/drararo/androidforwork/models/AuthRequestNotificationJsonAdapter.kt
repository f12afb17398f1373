/*
 * Converts AuthRequestNotification to and from a JSON object keyed title, body, approve and deny.
 * In fromJson, title and body throw when null or absent, while approve and deny accept null and
 * stay null when missing. One String adapter serves the required pair and another the optional
 * pair, both fetched from Moshi at construction.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthRequestNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthRequestNotification>() {
  /**
   * Indexes 0 to 3 follow this key order and match the when branches in fromJson; -1 marks an
   * unlisted key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "body", "approve",
      "deny")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "approveButtonText")

  /**
   * 45 is the exact length: 21 for the prefix, 23 for AuthRequestNotification, 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AuthRequestNotification").append(')') }

  override fun fromJson(reader: JsonReader): AuthRequestNotification {
    var title: String? = null
    var body: String? = null
    var approveButtonText: String? = null
    var denyButtonText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          body = stringAdapter.fromJson(reader)
          if (body == null) {
            throw Util.unexpectedNull("body", "body", reader)
          }
        }
        2 -> {
          // No null check: an explicit null and a missing key both leave the label null.
          approveButtonText = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          denyButtonText = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthRequestNotification(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        approveButtonText = approveButtonText,
        denyButtonText = denyButtonText
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthRequestNotification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    // Both labels are written even when null; whether JSON null is emitted or the pair dropped
    // depends on the writer's serializeNulls setting.
    writer.name("approve")
    nullableStringAdapter.toJson(writer, value_.approveButtonText)
    writer.name("deny")
    nullableStringAdapter.toJson(writer, value_.denyButtonText)
    writer.endObject()
  }
}
