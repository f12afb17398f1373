/*
 * Converts DnsServer to and from a JSON object with the keys ip, networks and fallback, using
 * adapters from the Moshi instance for the string, the list of Network values and the boolean.
 * Reading fills nullable locals as keys arrive in any order and skips unknown keys. DnsServer is
 * constructed only after endObject, and the read fails if any of the three keys is absent or null.
 * Writing emits all three keys in declaration order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DnsServerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DnsServer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ip","networks","fallback")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ip")

    private val listOfNetworkAdapter: JsonAdapter<List<DnsServer.Network>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DnsServer.Network::class.java),
            emptySet(), "networks")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "fallback")

    /**
     * The capacity of 31 matches the output length: 21 for the prefix, 9 for DnsServer and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("DnsServer").append(')')
    }

    override fun fromJson(reader: JsonReader): DnsServer {
        var ip: String? = null
        var networks: List<DnsServer.Network>? = null
        var fallback: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ip = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ip", "ip", reader)
                1 -> networks = listOfNetworkAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("networks", "networks", reader)
                2 -> fallback = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("fallback", "fallback", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value as the next token, so the loop
                    // would misread that value as a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DnsServer(
            ip = ip ?: throw Util.missingProperty("ip", "ip", reader),
            networks = networks ?: throw Util.missingProperty("networks", "networks", reader),
            fallback = fallback ?: throw Util.missingProperty("fallback", "fallback", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DnsServer?) {
        // This adapter throws instead of writing JSON null, and leaves null output to a nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ip")
        stringAdapter.toJson(writer, value_.ip)
        writer.name("networks")
        listOfNetworkAdapter.toJson(writer, value_.networks)
        writer.name("fallback")
        booleanAdapter.toJson(writer, value_.fallback)
        writer.endObject()
    }
}
