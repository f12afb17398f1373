/*
 * Converts SafeSearchFilterRules to and from a JSON object with the keys categories,
 * classification_servers and classification_config. The map and config adapters are taken from
 * Moshi at construction, so each category and the nested config are parsed by whatever adapters
 * Moshi supplies for those types. categories and classification_servers are required and non-null.
 * classification_config may be absent.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SafeSearchFilterRulesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SafeSearchFilterRules>() {
    /**
     * selectName returns 0, 1 or 2 in this order, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories",
        "classification_servers",
        "classification_config")

    private val mapOfStringSafeSearchCategoryAdapter: JsonAdapter<Map<String, SafeSearchCategory>> =
        moshi.adapter<Map<String, SafeSearchCategory>>(Types.newParameterizedType(Map::class.java,
        String::class.java, SafeSearchCategory::class.java), emptySet(), "categories")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "classificationServers")

    /**
     * fromJson never checks this adapter's result. classificationConfig therefore stays null when
     * the key is missing, and otherwise takes whatever the adapter returns.
     */
    private val nullableSafeSearchConfigAdapter: JsonAdapter<SafeSearchConfig?> =
        moshi.adapter<SafeSearchConfig?>(SafeSearchConfig::class.java, emptySet(),
        "classificationConfig")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("SafeSearchFilterRules").append(')')
    }

    /**
     * For example, {"categories":{},"classification_servers":[]} yields an empty map, an empty
     * list and a null config. Leaving out classification_servers instead throws missingProperty
     * after the loop.
     */
    override fun fromJson(reader: JsonReader): SafeSearchFilterRules {
        var categories: Map<String, SafeSearchCategory>? = null
        var classificationServers: List<String>? = null
        var classificationConfig: SafeSearchConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped as name plus value, so the reader stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categories = mapOfStringSafeSearchCategoryAdapter.fromJson(reader)
                    // An explicit null is reported as unexpectedNull here, separately from the
                    // missing-key error after the loop.
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "categories", reader)
                    }
                }
                1 -> {
                    classificationServers = listOfStringAdapter.fromJson(reader)
                    if (classificationServers == null) {
                        throw Util.unexpectedNull("classificationServers", "classification_servers",
                            reader)
                    }
                }
                2 ->
                    classificationConfig = nullableSafeSearchConfigAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // These checks run only after the whole object is read, so the order of keys in the input
        // does not matter.
        if (categories == null) {
            throw Util.missingProperty("categories", "categories", reader)
        }
        if (classificationServers == null) {
            throw Util.missingProperty("classificationServers", "classification_servers", reader)
        }
        return SafeSearchFilterRules(
            categories,
            classificationServers,
            classificationConfig
        )
    }

    /**
     * Throws on a null value. Otherwise it writes the three keys in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: SafeSearchFilterRules?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        mapOfStringSafeSearchCategoryAdapter.toJson(writer, value_.categories)
        writer.name("classification_servers")
        listOfStringAdapter.toJson(writer, value_.classificationServers)
        // A null config reaches the writer as null, and the writer's serializeNulls setting
        // decides whether this key appears.
        writer.name("classification_config")
        nullableSafeSearchConfigAdapter.toJson(writer, value_.classificationConfig)
        writer.endObject()
    }
}
