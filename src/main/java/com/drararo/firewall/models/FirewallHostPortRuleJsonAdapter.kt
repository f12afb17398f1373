/*
 * Converts FirewallHostPortRule to and from JSON objects with the keys host, host_exclusions, port
 * and port_exclusions. Reading walks the object once, matching each key against a fixed options
 * table and keeping values in locals. The rule is built only after the object closes, so key order
 * in the input does not matter. Writing emits all four keys in a fixed order. Both string fields
 * share one string adapter and both exclusion lists share one list adapter, taken from the Moshi
 * instance at construction.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FirewallHostPortRuleJsonAdapter(moshi: Moshi) : JsonAdapter<FirewallHostPortRule>() {

    /**
     * The order of keys here sets the indices that selectName returns in fromJson, so reordering
     * it means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "host_exclusions", "port", "port_exclusions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "host")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hostExclusions")

    override fun toString(): String = String.format("%s%s%s", "GeneratedJsonAdapter(", "FirewallHostPortRule", ")".replace("%", "%%"))

    override fun fromJson(reader: JsonReader): FirewallHostPortRule {
        var host: String? = null
        var hostExclusions: List<String>? = null
        var port: String? = null
        var portExclusions: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1, and both the key and its value are skipped, so extra
            // fields in the input are ignored rather than causing a failure.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for host fails at once, while a host key that is absent is
                    // caught only after the loop ends.
                    host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
                }
                1 -> {
                    // A null for exclusions is accepted and leaves the field null; a repeated key
                    // overwrites the earlier value, as it does for every field.
                    hostExclusions = nullableListOfStringAdapter.fromJson(reader)
                }
                2 -> {
                    port = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader)
                }
                3 -> {
                    portExclusions = nullableListOfStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"host":"a","port":"80"} builds a rule with both exclusion lists null, while
        // leaving out port fails here as a missing property.
        return FirewallHostPortRule(
                host = host ?: throw Util.missingProperty("host", "host", reader),
                hostExclusions = hostExclusions,
                port = port ?: throw Util.missingProperty("port", "port", reader),
                portExclusions = portExclusions
        )
    }

    override fun toJson(writer: JsonWriter, value_: FirewallHostPortRule?) {
        // A null rule is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
        writer.name("host_exclusions")
        nullableListOfStringAdapter.toJson(writer, value_.hostExclusions)
        writer.name("port")
        stringAdapter.toJson(writer, value_.port)
        writer.name("port_exclusions")
        nullableListOfStringAdapter.toJson(writer, value_.portExclusions)
        writer.endObject()
    }
}
