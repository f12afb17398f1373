/*
 * Converts EmailInfo to and from a JSON object with two required string keys, label and email.
 * Both keys share one string delegate. fromJson fills local slots in any key order, skips
 * unrecognised keys, and checks that both keys were seen only after the closing brace, while
 * toJson writes label and then email.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EmailInfoJsonAdapter(moshi: Moshi) : JsonAdapter<EmailInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "label",
        "email"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): EmailInfo? {
        reader.beginObject()
        var label: String? = null
        var email: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed; an
            // explicit null for either key throws at once through Util.unexpectedNull.
            when (reader.selectName(options)) {
                0 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull(
                            "label",
                            "label",
                            reader
                        )
                    }
                }
                1 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull(
                            "email",
                            "email",
                            reader
                        )
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws through Util.missingProperty, with label checked first, so
        // {"label":"Work","extra":1} skips extra and then fails on the missing email.
        return EmailInfo(
            label ?: throw Util.missingProperty(
                "label",
                "label",
                reader
            ),
            email ?: throw Util.missingProperty(
                "email",
                "email",
                reader
            )
        )
    }

    /**
     * A null EmailInfo throws NullPointerException instead of being written as JSON null; as the
     * message says, callers must wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: EmailInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EmailInfo)"
    }
}
