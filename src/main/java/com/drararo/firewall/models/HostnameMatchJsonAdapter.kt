/*
 * Converts HostnameMatch to and from a JSON object with the keys match, match_list, include and
 * exclude, using element adapters for the include and exclude lists. fromJson tracks in a bit mask
 * which default-valued constructor arguments were absent. When match_list is present it calls the
 * constructor directly; otherwise it calls Kotlin's default-argument constructor through
 * reflection, looked up once and kept in constructorRef. toJson writes all four keys and leaves
 * compiledRegex out.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.regex.Pattern

class HostnameMatchJsonAdapter(moshi: Moshi) : JsonAdapter<HostnameMatch>() {
    /**
     * The index of each name here is its branch number in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("match", "match_list", "include", "exclude")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "match"
    )

    private val listOfMatchAdapter: JsonAdapter<List<Match>> =
        moshi.adapter<List<Match>>(
            Types.newParameterizedType(
                MutableList::class.java,
                Match::class.java
            ), emptySet(), "matchList"
        )

    private val nullableListOfHostnameIncludeMatchAdapter: JsonAdapter<List<HostnameIncludeMatch>?> =
        moshi.adapter<List<HostnameIncludeMatch>?>(
            Types.newParameterizedType(
                MutableList::class.java,
                HostnameIncludeMatch::class.java
            ), emptySet(), "include"
        )

    private val nullableListOfHostnameExcludeMatchAdapter: JsonAdapter<List<HostnameExcludeMatch>?> =
        moshi.adapter<List<HostnameExcludeMatch>?>(
            Types.newParameterizedType(
                MutableList::class.java,
                HostnameExcludeMatch::class.java
            ), emptySet(), "exclude"
        )

    @Volatile
    private var constructorRef: Constructor<HostnameMatch>? = null

    override fun toString(): String {
        return StringBuilder(35).append("GeneratedJsonAdapter").append("(").append("HostnameMatch").append(")")
            .toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HostnameMatch {
        // Copies the volatile field into a local so it is read once; two threads racing here just
        // repeat the lookup.
        var constructorRef = constructorRef
        var match: String? = null
        var matchList: List<Match>? = null
        var include: List<HostnameIncludeMatch>? = null
        var exclude: List<HostnameExcludeMatch>? = null
        // Every bit starts set, meaning use the default; bit 1 stands for matchList, the second
        // constructor parameter.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> match = nullableStringAdapter.fromJson(reader)
                1 -> {
                    // A JSON null for match_list is rejected rather than turned into the default
                    // empty list.
                    matchList = listOfMatchAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "matchList",
                        "match_list",
                        reader
                    )
                    // Clear the default-value bit of the matchList parameter
                    mask = mask and 2.inv()
                }

                2 -> {
                    include = nullableListOfHostnameIncludeMatchAdapter.fromJson(reader)
                }

                3 -> {
                    exclude = nullableListOfHostnameExcludeMatchAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 and the inverse of 2 gives -3, so this holds only when match_list was read;
        // compiledRegex still takes its default null in the direct call.
        if (mask == -3) {
            return HostnameMatch(
                match = match,
                matchList = matchList as List<Match>,
                include = include,
                exclude = exclude,
            )
        } else {
            if (constructorRef == null) {
                // The synthetic constructor takes the five properties, then the Int mask, then a
                // DefaultConstructorMarker.
                constructorRef = HostnameMatch::class.java.getDeclaredConstructor(
                    String::class.java, MutableList::class.java,
                    MutableList::class.java, MutableList::class.java, Pattern::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // With bit 1 still set, the null passed for matchList is replaced by emptyList(), the
            // null for compiledRegex is likewise defaulted, and the final null fills the marker
            // slot.
            return constructorRef!!.newInstance(
                match,
                matchList,
                include,
                exclude,
                null,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HostnameMatch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("match")
        // A null match still goes through the nullable adapter; whether the key then appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.match)
        writer.name("match_list")
        listOfMatchAdapter.toJson(writer, value_.matchList)
        writer.name("include")
        nullableListOfHostnameIncludeMatchAdapter.toJson(writer, value_.include)
        writer.name("exclude")
        nullableListOfHostnameExcludeMatchAdapter.toJson(writer, value_.exclude)
        writer.endObject()
    }
}
