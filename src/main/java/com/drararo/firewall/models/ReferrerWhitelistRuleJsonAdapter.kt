/*
 * Reads and writes ReferrerWhitelistRule as a JSON object with the keys referer and whitelist.
 * Both the string adapter and the list adapter are looked up from Moshi once, when the adapter is
 * built. While reading, keys may come in any order and extra keys are skipped. Absence is checked
 * only once the object has been closed. Writing emits referer first, then whitelist.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReferrerWhitelistRuleJsonAdapter(moshi: Moshi) : JsonAdapter<ReferrerWhitelistRule>() {
    private val options: JsonReader.Options = JsonReader.Options.of("referer", "whitelist")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "referer")
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "whitelist"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ReferrerWhitelistRule)"

    override fun fromJson(reader: JsonReader): ReferrerWhitelistRule {
        reader.beginObject()
        var referer: String? = null
        var whitelist: List<String>? = null
        while (reader.hasNext()) {
            // The option list fixes 0 as referer and 1 as whitelist. A later duplicate key
            // replaces the earlier value, and an explicit null throws immediately instead of being
            // treated as missing.
            when (reader.selectName(options)) {
                0 -> referer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referer", "referer", reader)
                1 -> whitelist = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whitelist", "whitelist", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Example: {"whitelist":["x"]} throws here for referer, while
        // {"referer":"","whitelist":[]} builds a rule with an empty string and an empty list.
        return ReferrerWhitelistRule(
            referer = referer ?: throw Util.missingProperty("referer", "referer", reader),
            whitelist = whitelist ?: throw Util.missingProperty("whitelist", "whitelist", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReferrerWhitelistRule?) {
        // Writing null throws; callers that need JSON null output wrap the adapter with
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("referer")
        stringAdapter.toJson(writer, value.referer)
        writer.name("whitelist")
        listOfStringAdapter.toJson(writer, value.whitelist)
        writer.endObject()
    }
}
