/*
 * Converts RequestModifierRule to and from a JSON object holding "hostnames" and "parameters"
 * arrays. Each list gets an adapter from Moshi for its parameterized type, so array elements go
 * through whatever adapter Moshi resolves for HostnameMatch or RequestModifierParameter. Reading
 * fails on a null or missing list and skips unknown names, and a name that appears twice keeps its
 * last value.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RequestModifierRuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestModifierRule>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hostnames", "parameters")
    /**
     * Types.newParameterizedType builds List<HostnameMatch> so that Moshi returns a collection
     * adapter which hands each element to the HostnameMatch adapter.
     */
    private val listOfHostnameMatchAdapter: JsonAdapter<List<HostnameMatch>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            HostnameMatch::class.java), emptySet(), "hostnames")

    private val listOfRequestModifierParameterAdapter:
            JsonAdapter<List<RequestModifierParameter>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            RequestModifierParameter::class.java), emptySet(), "parameters")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RequestModifierRule").append(')')
    }

    /**
     * Neither field has a default, so no mask or reflective constructor is needed; an empty JSON
     * array is accepted and yields an empty list.
     */
    override fun fromJson(reader: JsonReader): RequestModifierRule {
        var hostnames: List<HostnameMatch>? = null
        var parameters: List<RequestModifierParameter>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hostnames =
                            listOfHostnameMatchAdapter.fromJson(reader)
                    if (hostnames == null) {
                        throw Util.unexpectedNull("hostnames", "hostnames", reader)
                    }
                }
                1 -> {
                    parameters =
                            listOfRequestModifierParameterAdapter.fromJson(reader)
                    if (parameters == null) {
                        throw Util.unexpectedNull("parameters", "parameters", reader)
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
        // The missing-field checks run only after endObject, so an object without "hostnames" is
        // reported once the whole object has been consumed.
        return RequestModifierRule(
            hostnames = hostnames ?: throw Util.missingProperty("hostnames", "hostnames", reader),
            parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", reader)
        )
    }

    /**
     * A null rule throws here, so callers that need to write JSON null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RequestModifierRule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hostnames")
        listOfHostnameMatchAdapter.toJson(writer, value_.hostnames)
        writer.name("parameters")
        listOfRequestModifierParameterAdapter.toJson(writer, value_.parameters)
        writer.endObject()
    }
}
