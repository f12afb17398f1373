/*
 * Converts ResponseModifierRule to and from a JSON object with keys "hostnames" and "insert",
 * passing each list to a Moshi adapter built for its element type. Reading walks the object into
 * two nullable locals, skips unknown keys, then builds the rule only if both keys were present and
 * non-null. Writing emits the two keys in fixed order and rejects a null rule.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ResponseModifierRuleJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseModifierRule>() {

    /**
     * selectName returns the index in this list: 0 for "hostnames", 1 for "insert", -1 for
     * anything else, so the when branches below depend on this order.
     */
    private val options = JsonReader.Options.of(
        "hostnames", "insert"
    )

    private val listOfHostnameMatchAdapter: JsonAdapter<List<HostnameMatch>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, HostnameMatch::class.java),
        emptySet(), "hostnames"
    )

    private val listOfResponseModifierInsertAdapter: JsonAdapter<List<ResponseModifierInsert>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ResponseModifierInsert::class.java),
        emptySet(), "inserts"
    )

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ResponseModifierRule").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseModifierRule {
       var hostnames: List<HostnameMatch>? = null
       var insert: List<ResponseModifierInsert>? = null

       reader.beginObject()
       while (reader.hasNext()) {
           when (reader.selectName(options)) {
               // An explicit JSON null throws here instead of leaving the field unset, and a
               // repeated key overwrites the earlier value.
               0 -> hostnames = listOfHostnameMatchAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                   "hostnames", "hostnames", reader)
               1 -> insert = listOfResponseModifierInsertAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inserts", "insert", reader)
               -1 -> {
                   // Dropping both the unknown key and its value lets
                   // {"x":1,"hostnames":[],"insert":[]} still parse.
                   reader.skipName()
                   reader.skipValue()
               }
           }
       }
       reader.endObject()
       // A key absent from the object leaves its local null and throws here; for {} the hostnames
       // check fails first.
       return ResponseModifierRule(
           hostnames = hostnames ?: throw Util.missingProperty("hostnames", "hostnames", reader),
           inserts = insert ?: throw Util.missingProperty("inserts", "insert", reader)
       )
    }

    override fun toJson(writer: JsonWriter, value_: ResponseModifierRule?) {
        // Null is refused here; callers must wrap this adapter in nullSafe() to write it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("hostnames")
        listOfHostnameMatchAdapter.toJson(writer, value_.hostnames)
        // The inserts property is written under "insert", the same key fromJson reads.
        writer.name("insert")
        listOfResponseModifierInsertAdapter.toJson(writer, value_.inserts)
        writer.endObject()
    }

}
