/*
 * Converts S3Auth to and from a JSON object with Moshi, handing each field to an adapter obtained
 * from the Moshi instance at construction. Reading collects fields into nullable locals in any key
 * order, skips unknown keys and builds the object only after the closing brace. Writing emits all
 * three keys in a fixed order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class S3AuthJsonAdapter(
    moshi: Moshi
) : JsonAdapter<S3Auth>() {
    /**
     * The position of each name here is the index selectName returns, so this order must stay in
     * step with the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totp_secret",
            "totp_period", "totp_digits")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "totpSecret")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "totpPeriod")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "totpDigits")

    /**
     * Capacity 28 equals the 21-character prefix, the 6-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("S3Auth").append(')') }

    override fun fromJson(reader: JsonReader): S3Auth {
        var totpSecret: String? = null
        var totpPeriod: Long? = null
        var totpDigits: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once instead of being
                // treated as absent.
                0 -> totpSecret = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totpSecret", "totp_secret", reader)
                1 -> totpPeriod = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totpPeriod", "totp_period", reader)
                2 -> totpDigits = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totpDigits", "totp_digits", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, which throws here; for a repeated key the last
        // value read wins.
        return S3Auth(
                totpSecret = totpSecret ?: throw Util.missingProperty("totpSecret",
                        "totp_secret", reader),
                totpPeriod = totpPeriod ?: throw Util.missingProperty("totpPeriod",
                        "totp_period", reader),
                totpDigits = totpDigits ?: throw Util.missingProperty("totpDigits",
                        "totp_digits", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: S3Auth?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totp_secret")
        stringAdapter.toJson(writer, value_.totpSecret)
        writer.name("totp_period")
        longAdapter.toJson(writer, value_.totpPeriod)
        writer.name("totp_digits")
        intAdapter.toJson(writer, value_.totpDigits)
        writer.endObject()
    }
}
