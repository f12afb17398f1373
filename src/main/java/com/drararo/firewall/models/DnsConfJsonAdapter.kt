/*
 * Converts DnsConf to and from a JSON object with the keys mode and servers, handing each value to
 * an adapter that the Moshi instance supplies for that type. Reading holds both fields in nullable
 * locals while walking the keys, then builds DnsConf only after the object closes, so both keys
 * must be present and non-null. Writing emits the same two keys in a fixed order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DnsConfJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DnsConf>() {
    /**
     * selectName returns the index of the matched key in this list, so 0 means mode and 1 means
     * servers, while any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mode","servers")

    private val modeAdapter: JsonAdapter<DnsConf.Mode> =
        moshi.adapter(DnsConf.Mode::class.java, emptySet(), "mode")

    private val listOfDnsServerAdapter: JsonAdapter<List<DnsServer>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DnsServer::class.java),
            emptySet(), "servers")

    /**
     * The capacity of 29 is the exact length of the result: 21 for the prefix, 7 for DnsConf and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("DnsConf").append(')')
    }

    override fun fromJson(reader: JsonReader): DnsConf {
        var mode: DnsConf.Mode? = null
        var servers: List<DnsServer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mode = modeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("mode", "mode", reader)
                1 -> servers = listOfDnsServerAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("servers", "servers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears more than once, each read overwrites the local, so the last occurrence
        // wins.
        return DnsConf(
            mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
            servers = servers ?: throw Util.missingProperty("servers", "servers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DnsConf?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        modeAdapter.toJson(writer, value_.mode)
        writer.name("servers")
        listOfDnsServerAdapter.toJson(writer, value_.servers)
        writer.endObject()
    }
}
