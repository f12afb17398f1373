/*
 * Converts AuthResponse to and from a JSON object keyed success and error_code. fromJson accepts
 * keys in any order, ignores unknown ones, and throws if either value is null or absent, so a
 * reply without error_code fails even when success is true; toJson writes both keys, success
 * first.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthResponse>() {
  /**
   * Index 0 is success and 1 is error_code in selectName results.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "error_code")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorCode")

  /**
   * 34 is the exact length: 21 prefix characters, 12 for AuthResponse, 1 closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthResponse").append(')') }

  override fun fromJson(reader: JsonReader): AuthResponse {
    var success: Boolean? = null
    var errorCode: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader)
          if (success == null) {
            throw Util.unexpectedNull("success", "success", reader)
          }
        }
        1 -> {
          errorCode = intAdapter.fromJson(reader)
          // JSON null is rejected rather than mapped to a default, so a returned AuthResponse
          // carries a real error_code.
          if (errorCode == null) {
            throw Util.unexpectedNull("errorCode", "error_code", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "error_code", reader)
    )
  }

  /**
   * Throws on a null argument; wrapping the adapter with nullSafe() is needed to write null.
   */
  override fun toJson(writer: JsonWriter, value_: AuthResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("error_code")
    intAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }
}
