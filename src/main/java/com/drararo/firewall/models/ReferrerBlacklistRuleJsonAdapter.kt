/*
 * Converts ReferrerBlacklistRule to and from a two-key JSON object. It delegates the string and
 * the string list to adapters taken from Moshi once at construction. fromJson accepts the keys in
 * any order and drops unknown keys together with their values. It checks for missing keys only
 * after the object is closed. toJson writes referer, then blacklist.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReferrerBlacklistRuleJsonAdapter(moshi: Moshi) : JsonAdapter<ReferrerBlacklistRule>() {
    private val options: JsonReader.Options = JsonReader.Options.of("referer", "blacklist")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "referer")
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "blacklist"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ReferrerBlacklistRule)"

    override fun fromJson(reader: JsonReader): ReferrerBlacklistRule {
        reader.beginObject()
        var referer: String? = null
        var blacklist: List<String>? = null
        while (reader.hasNext()) {
            // Index 0 or 1 follows the order of options. A repeated key keeps its last value, and
            // JSON null for either key throws rather than being treated as absent.
            when (reader.selectName(options)) {
                0 -> referer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referer", "referer", reader)
                1 -> blacklist = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blacklist", "blacklist", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Example: {"referer":"a"} throws here for blacklist, while {"referer":"a","blacklist":[]}
        // yields an empty list.
        return ReferrerBlacklistRule(
            referer = referer ?: throw Util.missingProperty("referer", "referer", reader),
            blacklist = blacklist ?: throw Util.missingProperty("blacklist", "blacklist", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReferrerBlacklistRule?) {
        // A null value is rejected; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("referer")
        stringAdapter.toJson(writer, value.referer)
        writer.name("blacklist")
        listOfStringAdapter.toJson(writer, value.blacklist)
        writer.endObject()
    }
}
