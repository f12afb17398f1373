/*
 * Converts PasswordConf to and from a JSON object for Moshi. fromJson walks the object's keys
 * once, matches each against options by index, and hands the value to a shared nullable Int or
 * Long adapter; toJson writes all twelve keys in a fixed order. The indices in the when branches
 * must stay in step with the order of names in options, and both must match the @Json names on
 * PasswordConf.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PasswordConfJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordConf>() {
    /**
     * selectName returns a key's position in this list, or -1 for an unknown key, so reordering
     * these names shifts the meaning of every branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("max_failed_attempts_for_wipe",
        "expiration_timeout", "history_length", "min_length", "min_letters",
        "min_lowercase_letters", "min_nonletters", "min_numeric", "min_symbols", "min_uppercase",
        "quality", "complexity")

    /**
     * One adapter serves all eleven Int fields; javaObjectType asks Moshi for the boxed Integer
     * adapter, so a JSON null reads back as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<kotlin.Int?> = moshi.adapter(kotlin.Int::class.javaObjectType,
        emptySet(), "maxFailedAttemptsForWipe")

    /**
     * Only expirationTimeout uses this Long adapter, so that field alone keeps values beyond Int
     * range.
     */
    private val nullableLongAdapter: JsonAdapter<kotlin.Long?> = moshi.adapter(kotlin.Long::class.javaObjectType,
        emptySet(), "expirationTimeout")

    /**
     * The capacity 34 is the exact length of the result: 21 characters for the prefix, 12 for the
     * name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PasswordConf").append(')')
    }

    public override fun fromJson(reader: JsonReader): PasswordConf {
        // Every local starts as null, so a key that never appears in the input gives null in the
        // result rather than an error.
        var maxFailedAttemptsForWipe: kotlin.Int? = null
        var expirationTimeout: kotlin.Long? = null
        var historyLength: kotlin.Int? = null
        var minLength: kotlin.Int? = null
        var minLetters: kotlin.Int? = null
        var minLowercaseLetters: kotlin.Int? = null
        var minNonletters: kotlin.Int? = null
        var minNumeric: kotlin.Int? = null
        var minSymbols: kotlin.Int? = null
        var minUppercase: kotlin.Int? = null
        var quality: kotlin.Int? = null
        var complexity: kotlin.Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch just reassigns its local, so if a key repeats, the later value wins.
                0 -> maxFailedAttemptsForWipe = nullableIntAdapter.fromJson(reader)
                1 -> expirationTimeout = nullableLongAdapter.fromJson(reader)
                2 -> historyLength = nullableIntAdapter.fromJson(reader)
                3 -> minLength = nullableIntAdapter.fromJson(reader)
                4 -> minLetters = nullableIntAdapter.fromJson(reader)
                5 -> minLowercaseLetters = nullableIntAdapter.fromJson(reader)
                6 -> minNonletters = nullableIntAdapter.fromJson(reader)
                7 -> minNumeric = nullableIntAdapter.fromJson(reader)
                8 -> minSymbols = nullableIntAdapter.fromJson(reader)
                9 -> minUppercase = nullableIntAdapter.fromJson(reader)
                10 -> quality = nullableIntAdapter.fromJson(reader)
                11 -> complexity = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognised key is skipped along with its value, so extra fields in the
                    // input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PasswordConf(
            maxFailedAttemptsForWipe = maxFailedAttemptsForWipe,
            expirationTimeout = expirationTimeout,
            historyLength = historyLength,
            minLength = minLength,
            minLetters = minLetters,
            minLowercaseLetters = minLowercaseLetters,
            minNonletters = minNonletters,
            minNumeric = minNumeric,
            minSymbols = minSymbols,
            minUppercase = minUppercase,
            quality = quality,
            complexity = complexity,
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: PasswordConf?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields go through the adapter like any other value; whether the key is then written
        // as null or dropped depends on the writer's serializeNulls setting.
        writer.name("max_failed_attempts_for_wipe")
        nullableIntAdapter.toJson(writer, `value`.maxFailedAttemptsForWipe)
        writer.name("expiration_timeout")
        nullableLongAdapter.toJson(writer, `value`.expirationTimeout)
        writer.name("history_length")
        nullableIntAdapter.toJson(writer, `value`.historyLength)
        writer.name("min_length")
        nullableIntAdapter.toJson(writer, `value`.minLength)
        writer.name("min_letters")
        nullableIntAdapter.toJson(writer, `value`.minLetters)
        writer.name("min_lowercase_letters")
        nullableIntAdapter.toJson(writer, `value`.minLowercaseLetters)
        writer.name("min_nonletters")
        nullableIntAdapter.toJson(writer, `value`.minNonletters)
        writer.name("min_numeric")
        nullableIntAdapter.toJson(writer, `value`.minNumeric)
        writer.name("min_symbols")
        nullableIntAdapter.toJson(writer, `value`.minSymbols)
        writer.name("min_uppercase")
        nullableIntAdapter.toJson(writer, `value`.minUppercase)
        writer.name("quality")
        nullableIntAdapter.toJson(writer, `value`.quality)
        writer.name("complexity")
        nullableIntAdapter.toJson(writer, `value`.complexity)
        writer.endObject()
    }
}
