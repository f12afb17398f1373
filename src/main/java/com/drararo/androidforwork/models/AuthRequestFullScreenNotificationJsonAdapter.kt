/*
 * Reads and writes AuthRequestFullScreenNotification as a JSON object with title, info, approve
 * and deny keys through Moshi. Only title is required: it uses a non-null String adapter and is
 * checked again after the read loop, while info and both button labels stay null when absent or
 * null in the JSON. The info list goes to a Moshi list adapter whose element type is
 * AuthRequestFullScreenNotificationInfo, so each entry is parsed by that type's adapter and its
 * required heading and text apply inside the list.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthRequestFullScreenNotificationJsonAdapter(moshi: Moshi) :
        JsonAdapter<AuthRequestFullScreenNotification>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title",  
            "info",
            "approve",
            "deny")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    /**
     * Types.newParameterizedType builds the List of AuthRequestFullScreenNotificationInfo type at
     * runtime, because a plain class literal cannot carry the element type argument.
     */
    private val nullableListOfAuthRequestFullScreenNotificationInfoAdapter:
            JsonAdapter<List<AuthRequestFullScreenNotificationInfo>?> =
            moshi.adapter<List<AuthRequestFullScreenNotificationInfo>?>(Types.newParameterizedType(List::class.java,
            AuthRequestFullScreenNotificationInfo::class.java), emptySet(), "info")

    /**
     * This one nullable String adapter serves both approve and deny.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "approveButtonText")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("AuthRequestFullScreenNotification")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): AuthRequestFullScreenNotification {
        var title: String? = null
        var info: List<AuthRequestFullScreenNotificationInfo>? = null
        var approveButtonText: String? = null
        var denyButtonText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                // A JSON null and an absent info key both leave info null, so the result does not
                // tell them apart; an empty array yields an empty list.
                1 -> info =
                        nullableListOfAuthRequestFullScreenNotificationInfoAdapter.fromJson(reader)
                2 -> approveButtonText = nullableStringAdapter.fromJson(reader)
                3 -> denyButtonText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with title T and deny No builds a value with title T, info null,
        // approveButtonText null and denyButtonText No.
        return AuthRequestFullScreenNotification(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                info = info,
                approveButtonText = approveButtonText,
                denyButtonText = denyButtonText
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthRequestFullScreenNotification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("info")
        nullableListOfAuthRequestFullScreenNotificationInfoAdapter.toJson(writer, value_.info)
        writer.name("approve")
        nullableStringAdapter.toJson(writer, value_.approveButtonText)
        writer.name("deny")
        nullableStringAdapter.toJson(writer, value_.denyButtonText)
        writer.endObject()
    }
}
