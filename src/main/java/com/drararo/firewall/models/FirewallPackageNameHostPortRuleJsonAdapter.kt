/*
 * Converts FirewallPackageNameHostPortRule objects to and from JSON objects with Moshi. fromJson
 * accepts keys in any order and skips unknown ones. It requires package_name and rules to be
 * present and non-null, while package_name_exclusions may be null or absent. toJson writes the
 * three keys in a fixed order, delegating list contents to Moshi's list adapters.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [com.drararo.firewall.models.FirewallPackageNameHostPortRule].
 */
class FirewallPackageNameHostPortRuleJsonAdapter(moshi: Moshi) :
    JsonAdapter<FirewallPackageNameHostPortRule>() {

    /**
     * Positions 0 to 2 here are the values that selectName returns in fromJson, so adding or
     * reordering keys means updating the branches there too.
     */
    private val options = JsonReader.Options.of(
        "package_name",
        "package_name_exclusions",
        "rules"
    )

    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "packageNames"
    )

    /**
     * This uses the same List<String> type as the adapter above but is kept separate, so this
     * property accepts JSON null instead of rejecting it.
     */
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "packageNameExclusions"
    )

    private val listOfFirewallHostPortRuleAdapter = moshi.adapter<List<FirewallHostPortRule>>(
        Types.newParameterizedType(List::class.java, FirewallHostPortRule::class.java),
        emptySet(),
        "rules"
    )

    override fun toString(): String = "GeneratedJsonAdapter(FirewallPackageNameHostPortRule)"

    override fun fromJson(reader: JsonReader): FirewallPackageNameHostPortRule {
        var packageNames: List<String>? = null
        var packageNameExclusions: List<String>? = null
        var rules: List<FirewallHostPortRule>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys return -1, and both their name and value are skipped, leaving the
            // object well-formed for the next read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    packageNames = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("packageNames", "package_name", reader)
                }
                1 -> {
                    // Both an explicit null and an absent key leave packageNameExclusions as null,
                    // so callers cannot tell the two cases apart.
                    packageNameExclusions = nullableListOfStringAdapter.fromJson(reader)
                }
                2 -> {
                    rules = listOfFirewallHostPortRuleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rules", "rules", reader)
                }
            }
        }
        reader.endObject()

        // A required key is reported missing only after endObject, once the whole object has been
        // read without it ever appearing.
        val pkgNames = packageNames
            ?: throw com.squareup.moshi.internal.Util.missingProperty(
                "packageNames",
                "package_name",
                reader
            )
        val rls = rules
            ?: throw com.squareup.moshi.internal.Util.missingProperty("rules", "rules", reader)

        return FirewallPackageNameHostPortRule(
            packageNames = pkgNames,
            packageNameExclusions = packageNameExclusions,
            rules = rls
        )
    }

    /**
     * Every key is written, and the order of the keys in the output follows these calls, not the
     * options list.
     */
    override fun toJson(writer: JsonWriter, value_: FirewallPackageNameHostPortRule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("package_name")
        listOfStringAdapter.toJson(writer, value_.packageNames)
        writer.name("package_name_exclusions")
        nullableListOfStringAdapter.toJson(writer, value_.packageNameExclusions)
        writer.name("rules")
        listOfFirewallHostPortRuleAdapter.toJson(writer, value_.rules)
        writer.endObject()
    }
}
