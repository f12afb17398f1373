/*
 * Converts ContentFilterAction to and from a JSON object with Moshi. The constructor gets one
 * delegate adapter for each field type from the given Moshi. fromJson matches each key to a field
 * by its index in options, and toJson writes the keys in that same order. The keys score, do and
 * match must be present and non-null, and the other four may be missing or null.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContentFilterActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentFilterAction>() {
    /**
     * selectName returns a key's index in this list, and the when branches in fromJson depend on
     * it. Reordering these names without changing those branches would send values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("score", "do", "ignore_embedded_urls",
            "category", "match", "message", "insert")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "score")

    private val doActionAdapter: JsonAdapter<ContentFilterAction.DoAction> =
            moshi.adapter(ContentFilterAction.DoAction::class.java, emptySet(), "doAction")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "ignoreEmbeddedUrls")

    /**
     * category and message are both nullable strings, so they share this one adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "category")

    private val listOfContentFilterActionMatchAdapter:
            JsonAdapter<List<ContentFilterActionMatch>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ContentFilterActionMatch::class.java), emptySet(), "match")

    private val nullableListOfResponseModifierInsertAdapter:
            JsonAdapter<List<ResponseModifierInsert>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ResponseModifierInsert::class.java), emptySet(), "inserts")

    override fun toString(): String = "GeneratedJsonAdapter(ContentFilterAction)"

    /**
     * Each field starts as null, so after the loop a null means its key never appeared. Required
     * fields then fail with missingProperty. For example, {"score":5,"match":[]} has no "do" key
     * and throws for doAction.
     */
    override fun fromJson(reader: JsonReader): ContentFilterAction {
        var score: Int? = null
        var doAction: ContentFilterAction.DoAction? = null
        var ignoreEmbeddedUrls: Boolean? = null
        var category: String? = null
        var match: List<ContentFilterActionMatch>? = null
        var message: String? = null
        var inserts: List<ResponseModifierInsert>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key whose value is an explicit JSON null fails here with
                // unexpectedNull, before the rest of the object is read.
                0 -> score = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("score", "score", reader)

                1 -> doAction = doActionAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("doAction", "do", reader)

                // Optional keys accept null. If a key appears more than once, the value read last
                // is kept.
                2 -> ignoreEmbeddedUrls = nullableBooleanAdapter.fromJson(reader)
                3 -> category = nullableStringAdapter.fromJson(reader)
                4 -> match = listOfContentFilterActionMatchAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("match", "match", reader)

                5 -> message = nullableStringAdapter.fromJson(reader)
                6 -> inserts = nullableListOfResponseModifierInsertAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue throws away the whole value, including nested objects or arrays,
                    // so unknown keys are ignored and do not cause an error.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace before the object is built, so the reader is left just
        // past this object.
        reader.endObject()
        return ContentFilterAction(
                score = score ?: throw Util.missingProperty("score", "score", reader),
                doAction = doAction ?: throw Util.missingProperty("doAction", "do", reader),
                ignoreEmbeddedUrls = ignoreEmbeddedUrls,
                category = category,
                match = match ?: throw Util.missingProperty("match", "match", reader),
                message = message,
                inserts = inserts
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentFilterAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even when its value is null. The optional fields then appear as
        // JSON null, and fromJson reads them back as null.
        writer.beginObject()
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.name("do")
        doActionAdapter.toJson(writer, value_.doAction)
        writer.name("ignore_embedded_urls")
        nullableBooleanAdapter.toJson(writer, value_.ignoreEmbeddedUrls)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("match")
        listOfContentFilterActionMatchAdapter.toJson(writer, value_.match)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        // The Kotlin field is named inserts, but the key is insert, the same name as index 6 in
        // options, so the value round-trips.
        writer.name("insert")
        nullableListOfResponseModifierInsertAdapter.toJson(writer, value_.inserts)
        writer.endObject()
    }
}
