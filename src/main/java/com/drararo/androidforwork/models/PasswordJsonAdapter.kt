/*
 * Converts Password to and from JSON, where the single required key conf holds a nested
 * PasswordConf object parsed by the adapter Moshi supplies for that type. Unlike PasswordConf's
 * fields, conf may be neither null nor missing: an explicit null fails at the key, and an absent
 * key fails after the object ends.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PasswordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Password>() {
    private val options: JsonReader.Options = JsonReader.Options.of("conf")

    private val passwordConfAdapter: JsonAdapter<PasswordConf> = moshi.adapter(PasswordConf::class.java,
        emptySet(), "conf")

    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Password").append(')')
    }

    public override fun fromJson(reader: JsonReader): Password {
        var conf: PasswordConf? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> conf = passwordConfAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conf",
                    "conf", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // conf stays null here only when the key never appeared, because the branch above already
        // throws on an explicit null, so this case reports a missing property.
        return Password(
            conf = conf ?: throw Util.missingProperty("conf", "conf", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value: Password?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conf")
        passwordConfAdapter.toJson(writer, value.conf)
        writer.endObject()
    }
}
