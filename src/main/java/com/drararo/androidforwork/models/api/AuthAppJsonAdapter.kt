package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [AuthApp].
 *
 * Converts between JSON and [AuthApp] objects.
 *
 * @param moshi The Moshi instance used for serialization/deserialization
 */
class AuthAppJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthApp>() {
    /**
     * Index 0 is "name" and 1 is "logo", matching the branches in fromJson, so the two must change
     * together.
     */
    private val options = JsonReader.Options.of("name", "logo")
    /**
     * One String adapter serves both properties. The "name" argument only labels Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, kotlin.collections.emptySet(),
            "name"
        )

    override fun toString() = "GeneratedJsonAdapter(AuthApp)"

    override fun fromJson(reader: JsonReader): AuthApp {
        var name: String? = null
        var logo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        // An explicit null fails here, while a missing key fails after endObject
                        // with missingProperty.
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    logo = stringAdapter.fromJson(reader)
                    if (logo == null) {
                        throw Util.unexpectedNull("logo", "logo", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values, nested ones included, are skipped, so extra
                    // fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthApp(name = name ?:
            throw Util.missingProperty("name", "name", reader), logo =
            logo ?: throw Util.missingProperty("logo", "logo", reader))
    }

    override fun toJson(writer: JsonWriter, value: AuthApp?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.endObject()
    }
}
