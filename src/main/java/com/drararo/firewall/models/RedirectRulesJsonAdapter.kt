/*
 * Converts RedirectRules to and from a JSON object with four list-valued keys. One list adapter is
 * taken from Moshi at construction and shared by all four keys. fromJson reads the keys in any
 * order and skips unknown ones. It checks for missing keys only after the closing brace is
 * consumed. toJson writes the keys in a fixed order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RedirectRulesJsonAdapter(moshi: Moshi) : JsonAdapter<RedirectRules>() {
    /**
     * selectName returns the position of the matched name in this list, so this order sets the
     * indices 0 to 3 used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("whitelist", "always", "blocked", "safe_search")
    private val listOfRedirectRuleAdapter = moshi.adapter<List<RedirectRule>>(
        Types.newParameterizedType(List::class.java, RedirectRule::class.java), emptySet(), "whitelist"
    )

    override fun toString(): String = "GeneratedJsonAdapter(RedirectRules)"

    override fun fromJson(reader: JsonReader): RedirectRules {
        reader.beginObject()
        var whitelist: List<RedirectRule>? = null
        var always: List<RedirectRule>? = null
        var blocked: List<RedirectRule>? = null
        var safeSearch: List<RedirectRule>? = null

        while (reader.hasNext()) {
            // A key that appears twice keeps its last value. An explicit JSON null for a known key
            // throws at once instead of counting as missing.
            when (reader.selectName(options)) {
                0 -> whitelist = listOfRedirectRuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whitelist", "whitelist", reader)
                1 -> always = listOfRedirectRuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("always", "always", reader)
                2 -> blocked = listOfRedirectRuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocked", "blocked", reader)
                3 -> safeSearch = listOfRedirectRuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("safeSearch", "safe_search", reader)
                -1 -> {
                    // selectName gives -1 for an unknown name, so both the name and its value are
                    // skipped to leave the reader at the next key; for example "extra": 1 is
                    // dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"whitelist":[],"always":[],"blocked":[]} gets through the loop but throws here
        // for safeSearch/safe_search; empty lists are accepted.
        return RedirectRules(
            whitelist = whitelist ?: throw Util.missingProperty("whitelist", "whitelist", reader),
            always = always ?: throw Util.missingProperty("always", "always", reader),
            blocked = blocked ?: throw Util.missingProperty("blocked", "blocked", reader),
            safeSearch = safeSearch ?: throw Util.missingProperty("safeSearch", "safe_search", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RedirectRules?) {
        // A null value is rejected; the message points callers to nullSafe(), which writes JSON
        // null instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("whitelist")
        listOfRedirectRuleAdapter.toJson(writer, value.whitelist)
        writer.name("always")
        listOfRedirectRuleAdapter.toJson(writer, value.always)
        writer.name("blocked")
        listOfRedirectRuleAdapter.toJson(writer, value.blocked)
        writer.name("safe_search")
        listOfRedirectRuleAdapter.toJson(writer, value.safeSearch)
        writer.endObject()
    }
}
