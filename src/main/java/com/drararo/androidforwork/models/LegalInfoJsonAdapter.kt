/*
 * Reads and writes LegalInfo as a JSON object with the keys header, footer and tabs, using Moshi.
 * fromJson walks the object field by field and matches each name against options by index. It
 * keeps the two text fields nullable and requires tabs, which it hands to a list adapter obtained
 * from the same Moshi instance. Unknown keys are skipped. toJson writes all three keys in a fixed
 * order and refuses a null LegalInfo.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LegalInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalInfo>() {
    /**
     * The index order here fixes the when branches in fromJson: 0 is header, 1 is footer, 2 is
     * tabs.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header", "footer",
        "tabs")

    /**
     * This one adapter serves both header and footer, and it accepts a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "header")

    private val listOfLegalInfoTabAdapter: JsonAdapter<List<LegalInfoTab>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LegalInfoTab::class.java),
            emptySet(), "tabs")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LegalInfo").append(')') }

    override fun fromJson(reader: JsonReader): LegalInfo {
        var header: String? = null
        var footer: String? = null
        var tabs: List<LegalInfoTab>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> header = nullableStringAdapter.fromJson(reader)
                1 -> footer = nullableStringAdapter.fromJson(reader)
                // A tabs key that is present but null fails here at once, while an absent tabs key
                // fails only when LegalInfo is constructed.
                2 -> tabs = listOfLegalInfoTabAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tabs", "tabs", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LegalInfo(
            header = header,
            footer = footer,
            tabs = tabs ?: throw Util.missingProperty("tabs", "tabs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegalInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.header)
        writer.name("footer")
        nullableStringAdapter.toJson(writer, value_.footer)
        writer.name("tabs")
        listOfLegalInfoTabAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }
}
