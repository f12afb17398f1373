/*
 * Reads and writes AuthPinEvent as a JSON object with keys app, pin, expires, notification and
 * full_screen_notification. fromJson matches each key by its position in options, skips unknown
 * keys and builds the event after the object closes. pin, expires and notification must be present
 * and non-null, while app and full_screen_notification may be null or absent. toJson writes all
 * five keys in that order through adapters taken from Moshi once at construction, handing nested
 * notification objects to their own adapters.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthPinEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthPinEvent>() {
  /**
   * The indices 0 to 4 that selectName returns, and that fromJson branches on, follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app", "pin", "expires",
      "notification", "full_screen_notification")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "app")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pin")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "expires")

  /**
   * Decoding of the nested object is delegated to the adapter Moshi supplies for that type.
   */
  private val authPinNotificationAdapter: JsonAdapter<AuthPinNotification> =
      moshi.adapter(AuthPinNotification::class.java, emptySet(), "notification")

  private val nullableAuthPinFullScreenNotificationAdapter:
      JsonAdapter<AuthPinFullScreenNotification?> =
      moshi.adapter(AuthPinFullScreenNotification::class.java, emptySet(), "fullScreenNotification")

  override fun toString(): String = "GeneratedJsonAdapter(AuthPinEvent)"

  override fun fromJson(reader: JsonReader): AuthPinEvent {
    var app: String? = null
    var pin: String? = null
    var expires: Int? = null
    var notification: AuthPinNotification? = null
    var fullScreenNotification: AuthPinFullScreenNotification? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // app has no null check, so an explicit null and a missing key both leave it null.
        0 -> app = nullableStringAdapter.fromJson(reader)
        1 -> pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
        2 -> expires = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires", "expires",
            reader)
        // For example {"pin":"1234","expires":60,"notification":null} stops here with an
        // unexpected-null error rather than a missing-property one.
        3 -> notification = authPinNotificationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("notification", "notification", reader)
        4 -> fullScreenNotification = nullableAuthPinFullScreenNotificationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required checks run only after the closing brace, so an absent expires is reported once the
    // whole object has been consumed.
    reader.endObject()
    return AuthPinEvent(
        app = app,
        pin = pin ?: throw Util.missingProperty("pin", "pin", reader),
        expires = expires ?: throw Util.missingProperty("expires", "expires", reader),
        notification = notification ?: throw Util.missingProperty("notification", "notification",
            reader),
        fullScreenNotification = fullScreenNotification
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthPinEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app")
    nullableStringAdapter.toJson(writer, value_.app)
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.name("expires")
    intAdapter.toJson(writer, value_.expires)
    writer.name("notification")
    authPinNotificationAdapter.toJson(writer, value_.notification)
    writer.name("full_screen_notification")
    nullableAuthPinFullScreenNotificationAdapter.toJson(writer, value_.fullScreenNotification)
    writer.endObject()
  }
}
