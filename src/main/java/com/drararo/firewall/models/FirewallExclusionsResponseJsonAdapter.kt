/*
 * Converts FirewallExclusionsResponse to and from a JSON object whose one required key,
 * exclusions, holds an array. A delegate list adapter for FirewallPackageNameHostPortRule reads
 * and writes that array.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FirewallExclusionsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<com.drararo.firewall.models.FirewallExclusionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("exclusions")

    /**
     * Passing the parameterized List type makes Moshi build an adapter for the element type, so
     * each array entry goes through the rule's own adapter.
     */
    private val listOfFirewallPackageNameHostPortRuleAdapter:
            JsonAdapter<List<FirewallPackageNameHostPortRule>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    FirewallPackageNameHostPortRule::class.java), emptySet(), "exclusions")

    /**
     * 48 is the exact length of the result: 21 prefix characters, 26 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("FirewallExclusionsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader):
            com.drararo.firewall.models.FirewallExclusionsResponse? {
        var exclusions: List<FirewallPackageNameHostPortRule>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null array is rejected here. An empty array passes and yields an
                    // empty list.
                    exclusions = listOfFirewallPackageNameHostPortRuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exclusions",
                            "exclusions", reader)
                }
                -1 -> {
                    // Unknown keys are skipped name first and then value, because selectName
                    // leaves them unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the exclusions key is absent, a missing-property error is thrown once the object has
        // been closed.
        return FirewallExclusionsResponse(
                exclusions = exclusions ?: throw Util.missingProperty("exclusions", "exclusions",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: com.drararo.firewall.models.FirewallExclusionsResponse?) {
        // A null top-level value is refused; wrap the adapter with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exclusions")
        listOfFirewallPackageNameHostPortRuleAdapter.toJson(writer, value_.exclusions)
        writer.endObject()
    }
}
