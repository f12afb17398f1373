/*
 * Converts between JSON objects and AuthRequestEvent values through Moshi, mapping the keys app,
 * request_id, expires, notification and full_screen_notification onto the constructor parameters.
 * Each field is read or written by an adapter taken from the Moshi instance at construction, so
 * the nested notification objects go through their own adapters. fromJson collects values into
 * local nullables during one pass over the object, then builds the event at the end, failing if
 * request_id, expires or notification never appeared. toJson writes the five keys in a fixed
 * order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthRequestEventJsonAdapter(moshi: Moshi) : JsonAdapter<AuthRequestEvent>() {
    /**
     * The position of each name here is the case number selectName returns in fromJson, so
     * reordering this list changes which field a key fills; keys not in the list yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app",  
            "request_id",
            "expires",
            "notification",
            "full_screen_notification")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "app")

    /**
     * One non-null Int adapter serves both request_id and expires; the last argument labels the
     * property in Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
            emptySet(), "requestId")

    private val authRequestNotificationAdapter: JsonAdapter<AuthRequestNotification> =
            moshi.adapter<AuthRequestNotification>(AuthRequestNotification::class.java, emptySet(),
            "notification")

    private val nullableAuthRequestFullScreenNotificationAdapter:
            JsonAdapter<AuthRequestFullScreenNotification?> =
            moshi.adapter<AuthRequestFullScreenNotification?>(AuthRequestFullScreenNotification::class.java,
            emptySet(), "fullScreenNotification")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AuthRequestEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthRequestEvent {
        var app: String? = null
        var requestId: Int? = null
        var expires: Int? = null
        var notification: AuthRequestNotification? = null
        var fullScreenNotification: AuthRequestFullScreenNotification? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the value read earlier, so the last occurrence in the
            // object wins.
            when (reader.selectName(options)) {
                0 -> app = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for a required field fails here with unexpectedNull,
                // whereas an absent key gets through the loop and fails later with
                // missingProperty.
                1 -> requestId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                        "request_id", reader)
                2 -> expires = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires",
                        "expires", reader)
                3 -> notification = authRequestNotificationAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("notification", "notification", reader)
                4 -> fullScreenNotification =
                        nullableAuthRequestFullScreenNotificationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked only after the whole object is consumed; for example an
        // object with request_id 5 and a notification but no expires passes the loop, then throws
        // missingProperty for expires.
        return AuthRequestEvent(
                app = app,
                requestId = requestId ?: throw Util.missingProperty("requestId", "request_id",
                        reader),
                expires = expires ?: throw Util.missingProperty("expires", "expires", reader),
                notification = notification ?: throw Util.missingProperty("notification",
                        "notification", reader),
                fullScreenNotification = fullScreenNotification
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthRequestEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Key names written here must stay in step with options, or fromJson would treat a renamed
        // key as unknown and skip it.
        writer.name("app")
        nullableStringAdapter.toJson(writer, value_.app)
        writer.name("request_id")
        intAdapter.toJson(writer, value_.requestId)
        writer.name("expires")
        intAdapter.toJson(writer, value_.expires)
        writer.name("notification")
        authRequestNotificationAdapter.toJson(writer, value_.notification)
        writer.name("full_screen_notification")
        nullableAuthRequestFullScreenNotificationAdapter.toJson(writer, value_.fullScreenNotification)
        writer.endObject()
    }
}
