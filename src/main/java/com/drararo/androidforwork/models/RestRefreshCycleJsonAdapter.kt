/*
 * Converts RestRefreshCycle to and from JSON objects by hand, using Moshi's streaming reader and
 * writer. The constructor resolves one adapter per property type from the given Moshi instance,
 * once. fromJson collects the three keys into nullable locals in any order and builds the object
 * only after the whole JSON object is read. toJson writes the keys back in a fixed order. An
 * absent key or a null value fails the read with an exception instead of falling back to a
 * default.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RestRefreshCycleJsonAdapter(moshi: Moshi) : JsonAdapter<RestRefreshCycle>() {

    /**
     * The key order here fixes the indexes that selectName returns: 0 is interval, 1 is api_list
     * and 2 is networks. Reordering these keys means the when branches in fromJson must change
     * too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "interval",
            "api_list",
            "networks"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "intervalInSecs")

    private val listOfApiAdapter: JsonAdapter<List<RestRefreshCycle.Api>> = moshi.adapter(Types.newParameterizedType(List::class.java, RestRefreshCycle.Api::class.java), emptySet(), "apiList")

    private val listOfNetworkAdapter: JsonAdapter<List<RestRefreshCycle.Network>> = moshi.adapter(Types.newParameterizedType(List::class.java, RestRefreshCycle.Network::class.java), emptySet(), "networks")

    /**
     * The capacity 38 equals the length of the finished text: 21 characters for the prefix, 16 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("RestRefreshCycle")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RestRefreshCycle {
        var intervalInSecs: Int? = null
        var apiList: List<RestRefreshCycle.Api>? = null
        var networks: List<RestRefreshCycle.Network>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> intervalInSecs = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intervalInSecs", "interval", reader)
                1 -> apiList = this.listOfApiAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiList", "api_list", reader)
                2 -> networks = this.listOfNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networks", "networks", reader)
                -1 -> {
                    // For a name outside options, selectName returns -1 without consuming it. Both
                    // the name and its value are therefore skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty then reports both
        // the Kotlin property and the JSON key. For example, an object with only interval and
        // networks fails on api_list.
        return RestRefreshCycle(intervalInSecs ?: throw Util.missingProperty("intervalInSecs", "interval", reader), apiList ?: throw Util.missingProperty("apiList", "api_list", reader), networks ?: throw Util.missingProperty("networks", "networks", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RestRefreshCycle?) {
        // A null value is rejected rather than written as JSON null. Callers that need to write
        // null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interval")
        this.intAdapter.toJson(writer, value_.intervalInSecs)
        writer.name("api_list")
        this.listOfApiAdapter.toJson(writer, value_.apiList)
        writer.name("networks")
        this.listOfNetworkAdapter.toJson(writer, value_.networks)
        writer.endObject()
    }
}
