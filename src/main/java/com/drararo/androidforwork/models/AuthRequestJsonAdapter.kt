/*
 * Converts AuthRequest to and from a JSON object keyed request_id and action, delegating each
 * value to an adapter taken from the Moshi instance once at construction. fromJson collects values
 * into nullable locals as keys arrive, in any order, and builds the object only after the whole
 * object is read; toJson writes both keys in a fixed order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthRequest>() {
  /**
   * Key order here fixes the indexes selectName returns: 0 is request_id, 1 is action, and -1 is
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request_id", "action")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "requestId")

  private val actionAdapter: JsonAdapter<AuthRequest.Action> =
      moshi.adapter(AuthRequest.Action::class.java, emptySet(), "action")

  /**
   * Capacity 33 is the exact length: 21 for the prefix, 11 for AuthRequest, 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AuthRequest").append(')') }

  override fun fromJson(reader: JsonReader): AuthRequest {
    var requestId: Int? = null
    var action: AuthRequest.Action? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated request_id simply overwrites the earlier value.
          requestId = intAdapter.fromJson(reader)
          if (requestId == null) {
            throw Util.unexpectedNull("requestId", "request_id", reader)
          }
        }
        1 -> {
          action = actionAdapter.fromJson(reader)
          if (action == null) {
            throw Util.unexpectedNull("action", "action", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthRequest(
        requestId = requestId ?: throw Util.missingProperty("requestId", "request_id", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request_id")
    intAdapter.toJson(writer, value_.requestId)
    writer.name("action")
    actionAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
