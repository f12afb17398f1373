/*
 * Reads and writes Cert as a JSON object with keys "cert" and "action". fromJson walks the
 * object's fields, passes each known name to a delegate adapter and skips unknown ones. It builds
 * a Cert only once both fields are present. toJson writes both fields in a fixed order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CertJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Cert>() {
    /**
     * Index order matters: selectName returns 0 for "cert" and 1 for "action", which the when
     * branches below rely on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cert", "action")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "dataBase64",
        )

    private val actionAdapter: JsonAdapter<Cert.Action> =
        moshi.adapter(Cert.Action::class.java, emptySet(), "action")

    override fun toString(): String = "GeneratedJsonAdapter(Cert)"

    override fun fromJson(reader: JsonReader): Cert {
        reader.beginObject()
        var dataBase64: String? = null
        var action: Cert.Action? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, separately from the missing-key error raised
                // after the loop.
                0 ->
                    dataBase64 = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "dataBase64",
                            "cert",
                            reader,
                        )

                1 ->
                    action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "action",
                        "action",
                        reader,
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, including nested objects or arrays, so
                    // reading resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins; a key absent entirely throws
        // missingProperty.
        return Cert(
            dataBase64 = dataBase64 ?: throw Util.missingProperty("dataBase64", "cert", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Cert?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cert")
        stringAdapter.toJson(writer, value_.dataBase64)
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
