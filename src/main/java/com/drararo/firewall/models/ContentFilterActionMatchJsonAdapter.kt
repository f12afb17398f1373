/*
 * Converts ContentFilterActionMatch objects to and from JSON objects with Moshi. fromJson reads
 * keys in any order and matches each against a fixed option list, whose positions are the branch
 * indices. It hands each value to an int, type, string or boolean adapter and records in a bit
 * mask which constructor parameters were read. If every defaultable one was read, it calls the
 * constructor directly; otherwise it calls the Kotlin default-argument constructor, found by
 * reflection and cached in constructorRef. toJson writes the five keys back in a fixed order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.regex.Pattern

/**
 * Moshi JSON serialization and deserialization
 * for class ContentFilterActionMatch.
 */
class ContentFilterActionMatchJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ContentFilterActionMatch>() {
    /**
     * Positions here are the indices selectName returns, so reordering these keys means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("score","url_score","type","match","case_sensitive")

    /**
     * Shared by score and urlScore.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "score")

    private val typeAdapter: JsonAdapter<ContentFilterActionMatch.Type> =
            moshi.adapter(ContentFilterActionMatch.Type::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "match")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "caseSensitive")

    @Volatile
    private var constructorRef: Constructor<ContentFilterActionMatch>? = null

    override fun toString(): String {
        val str = StringBuilder(46)
                                .append("GeneratedJsonAdapter")
                                .append("(")
                                .append("ContentFilterActionMatch")
                                .append(")")
                                .toString()
        return str
    }

    override fun fromJson(reader: JsonReader): ContentFilterActionMatch {
        // Starting values are placeholders: when a key is absent its mask bit stays set, and the
        // reflective constructor uses the class's default in place of this local.
        var score: Int? = 0
        var urlScore: Int? = 0
        var type: ContentFilterActionMatch.Type? = null
        var match: String? = null
        var caseSensitive: Boolean? = false
        reader.beginObject()

        // A bit of mask0 that stays 1 tells the default-argument constructor to use that
        // parameter's default; reading score, urlScore, type or case_sensitive clears bits 0, 1, 2
        // and 4.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    score = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("score", "score", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    urlScore = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("urlScore", "url_score", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    type = typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                // match clears no bit; it has no default and is checked for absence after the loop
                // instead.
                3 -> match = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("match", "match", reader)
                4 -> {
                    caseSensitive = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("caseSensitive", "case_sensitive", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // -24 is -1 with bits 0, 1, 2 and 4 cleared (1+2+4+16 = 23), so this holds only when all
        // four were present. Example: JSON with only type and match gives -1 and not 4 = -5, so
        // the reflective branch runs and score, urlScore and caseSensitive take class defaults.
        if (mask0 == -24) {
            return ContentFilterActionMatch(
                    // not null: initialized before parsing
                    score!!,
                    // not null: initialized before parsing
                    urlScore!!,
                    // not null: its mask bit was cleared when it was read
                    type!!,
                    match ?: throw Util.missingProperty("match", "match", reader),
                    caseSensitive!!
            )
        } else {
            // The signature is the five properties, two further List and Pattern parameters, the
            // Int mask and the marker; the extras get null, and their bits 5 and 6 are never
            // cleared, so their defaults apply.
            val localConstructor: Constructor<ContentFilterActionMatch> =
                constructorRef ?: ContentFilterActionMatch::class.java.getDeclaredConstructor(
                    Int::class.java,
                    Int::class.java,
                    ContentFilterActionMatch.Type::class.java,
                    String::class.java,
                    Boolean::class.java,
                    List::class.java,
                    Pattern::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    score,
                    urlScore,
                    type,
                    match ?: throw Util.missingProperty("match", "match", reader),
                    caseSensitive,
                    null,
                    null,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(
            writer: JsonWriter,
            value_: ContentFilterActionMatch?
    ) {
        // Only non-null values are accepted; callers that need null output wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.name("url_score")
        intAdapter.toJson(writer, value_.urlScore)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("match")
        stringAdapter.toJson(writer, value_.match)
        writer.name("case_sensitive")
        booleanAdapter.toJson(writer, value_.caseSensitive)
        writer.endObject()
    }
}
