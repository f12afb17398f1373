/*
 * Converts SafeSearch, which holds an include list and an exclude list of hostname matches, to and
 * from a JSON object. Both keys are optional. fromJson has no required-field checks, so {} yields
 * SafeSearch(null, null), and unknown keys are skipped.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SafeSearchJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SafeSearch>() {
    /**
     * include is index 0 and exclude is index 1 for the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("include", "exclude")
    /**
     * The list adapter resolves its HostnameIncludeMatch element adapter through Moshi when this
     * adapter is built.
     */
    private
    val nullableListOfHostnameIncludeMatchAdapter: JsonAdapter<List<HostnameIncludeMatch>?> =
        moshi.adapter<List<HostnameIncludeMatch>?>(Types.newParameterizedType(List::class.java,
        HostnameIncludeMatch::class.java), emptySet(), "include")

    private val nullableListOfHostnameExcludeMatchAdapter: JsonAdapter<List<HostnameExcludeMatch>?> =
        moshi.adapter<List<HostnameExcludeMatch>?>(Types.newParameterizedType(List::class.java,
        HostnameExcludeMatch::class.java), emptySet(), "exclude")

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("SafeSearch").append(')')
    }

    /**
     * A repeated key replaces the earlier list instead of merging with it. A missing key leaves
     * that side null.
     */
    override fun fromJson(reader: JsonReader): SafeSearch {
        var include: List<HostnameIncludeMatch>? = null
        var exclude: List<HostnameExcludeMatch>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    include = nullableListOfHostnameIncludeMatchAdapter.fromJson(reader)
                1 ->
                    exclude = nullableListOfHostnameExcludeMatchAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SafeSearch(
            include,
            exclude
        )
    }

    /**
     * Writes include and then exclude. A null list is handed to the writer as null, and the writer
     * decides whether the key is kept.
     */
    override fun toJson(writer: JsonWriter, value_: SafeSearch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("include")
        nullableListOfHostnameIncludeMatchAdapter.toJson(writer, value_.include)
        writer.name("exclude")
        nullableListOfHostnameExcludeMatchAdapter.toJson(writer, value_.exclude)
        writer.endObject()
    }
}
