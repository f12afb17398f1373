/*
 * Moshi adapter that reads and writes ConnFilterRule under the JSON names include_apps,
 * exclude_apps and filters. fromJson matches each name to an index in options and hands the value
 * to a nested adapter. It fails when include_apps or filters is absent or null, while exclude_apps
 * may be missing or null. Names it does not know are skipped.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConnFilterRuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnFilterRule>() {
    /**
     * The order here gives the indices 0, 1 and 2 that the when branches in fromJson depend on, so
     * both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("include_apps", "exclude_apps",
        "filters")

    private val setOfStringAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java,
        String::class.java), emptySet(), "includeApps")

    private val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
            "excludeApps")

    private val listOfFirewallHostPortRuleAdapter: JsonAdapter<List<FirewallHostPortRule>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FirewallHostPortRule::class.java),
            emptySet(), "filters")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("ConnFilterRule").append(')') }

    override fun fromJson(reader: JsonReader): ConnFilterRule? {
        var includeApps: Set<String>? = null
        var excludeApps: Set<String>? = null
        var filters: List<FirewallHostPortRule>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                0 -> {
                    includeApps = setOfStringAdapter.fromJson(reader)
                    if (includeApps == null) {
                        // An explicit null, as in {"include_apps": null}, is rejected here. A key
                        // that is absent entirely is caught later by missingProperty.
                        throw Util.unexpectedNull("includeApps", "include_apps", reader)
                    }
                }
                1 -> {
                    excludeApps = nullableSetOfStringAdapter.fromJson(reader)
                }
                2 -> {
                    filters = listOfFirewallHostPortRuleAdapter.fromJson(reader)
                    if (filters == null) {
                        throw Util.unexpectedNull("filters", "filters", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required property that never appeared in the object makes the elvis throw
        // missingProperty.
        return ConnFilterRule(
            includeApps = includeApps ?: throw Util.missingProperty("includeApps", "include_apps", reader),
            excludeApps = excludeApps,
            filters = filters ?: throw Util.missingProperty("filters", "filters", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConnFilterRule?) {
        if (value_ == null) {
            // A null value cannot be written directly; it must go through a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("include_apps")
        setOfStringAdapter.toJson(writer, value_.includeApps)
        writer.name("exclude_apps")
        nullableSetOfStringAdapter.toJson(writer, value_.excludeApps)
        writer.name("filters")
        listOfFirewallHostPortRuleAdapter.toJson(writer, value_.filters)
        writer.endObject()
    }
}
