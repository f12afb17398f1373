/*
 * Converts ContentFilter objects to and from JSON with Moshi. fromJson walks the object's keys,
 * maps each through a fixed option list to a branch and passes the value to a per-type adapter;
 * the lists and the string-keyed map use adapters that Moshi builds from parameterized types. Only
 * merge is non-nullable, and it alone clears a bit in mask0, so its presence decides between a
 * direct constructor call and a reflective call to the default-argument constructor cached in
 * constructorRef. toJson writes all ten keys in option order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentFilterJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ContentFilter>() {
    /**
     * Indices 0 to 9 here are the branch numbers in fromJson; the JSON key insert feeds the
     * inserts property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id", 
            "merge", 
            "priority",
            "parse_scripts", 
            "parse_styles", 
            "hostnames", 
            "insert",
            "truview_disable",
            "safe_search",
            "action")

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null; id and priority
     * share it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Used for merge alone; in fromJson a null result becomes unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "merge")

    /**
     * A boxed adapter that accepts null, shared by parseScripts and parseStyles.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "parseScripts")

    /**
     * Types.newParameterizedType describes List<HostnameMatch>, so Moshi resolves an element
     * adapter for HostnameMatch; the collection adapters below are built the same way.
     */
    private val nullableListOfHostnameMatchAdapter: JsonAdapter<List<HostnameMatch>?> =
            moshi.adapter(
                    Types.newParameterizedType(
                            List::class.java,
                            HostnameMatch::class.java
                    ), emptySet(), "hostnames"
            )

    private val nullableListOfResponseModifierInsertAdapter: JsonAdapter<List<ResponseModifierInsert>?> =
            moshi.adapter(
                    Types.newParameterizedType(
                            List::class.java,
                            ResponseModifierInsert::class.java
                    ), emptySet(), "inserts"
            )

    private val nullableListOfMatchAdapter: JsonAdapter<List<Match>?> =
            moshi.adapter(
                    Types.newParameterizedType(
                            List::class.java,
                            Match::class.java
                    ), emptySet(), "truviewDisable"
            )

    /**
     * Map keys are read as JSON object names; values go through SafeSearch's adapter.
     */
    private val nullableMapOfStringSafeSearchAdapter: JsonAdapter<Map<String, SafeSearch>?> =
            moshi.adapter(
                    Types.newParameterizedType(
                            Map::class.java,
                            String::class.java,
                            SafeSearch::class.java
                    ), emptySet(), "safeSearch"
            )

    private val nullableListOfContentFilterActionAdapter: JsonAdapter<List<ContentFilterAction>?> =
            moshi.adapter(
                    Types.newParameterizedType(
                            List::class.java,
                            ContentFilterAction::class.java
                    ), emptySet(), "action"
            )

    @Volatile
    private var constructorRef: Constructor<ContentFilter>? = null

    override fun toString(): String {
        val str = StringBuilder(35)
                                .append("GeneratedJsonAdapter")
                                .append("(")
                                .append("ContentFilter")
                                .append(")")
                                .toString()
        return str
    }

    override fun fromJson(reader: JsonReader): ContentFilter {
        // Every field except merge starts null and stays null when its key is absent or its JSON
        // value is null, since those branches neither check for null nor touch the mask.
        var id: Int? = null
        var merge: Boolean? = false
        var priority: Int? = null
        var parseScripts: Boolean? = null
        var parseStyles: Boolean? = null
        var hostnames: List<HostnameMatch>? = null
        var inserts: List<ResponseModifierInsert>? = null
        var truviewDisable: List<Match>? = null
        var safeSearch: Map<String,SafeSearch>? = null
        var action: List<ContentFilterAction>? = null
        reader.beginObject()

        // Only bit 1 (merge) is ever cleared, so after the loop mask0 is either -1 or -3.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    // A null merge raises unexpectedNull, naming both the property and its JSON
                    // key.
                    merge = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("merge", "merge", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    parseScripts = nullableBooleanAdapter.fromJson(reader)
                }
                4 -> {
                    parseStyles = nullableBooleanAdapter.fromJson(reader)
                }
                5 -> {
                    hostnames = nullableListOfHostnameMatchAdapter.fromJson(reader)
                }
                6 -> {
                    inserts = nullableListOfResponseModifierInsertAdapter.fromJson(reader)
                }
                7 -> {
                    truviewDisable = nullableListOfMatchAdapter.fromJson(reader)
                }
                8 -> {
                    safeSearch = nullableMapOfStringSafeSearchAdapter.fromJson(reader)
                }
                9 -> {
                    action = nullableListOfContentFilterActionAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // -3 is -1 with bit 1 cleared, so merge was present. Example: {"merge": true, "id": 5}
        // reaches this branch and passes id 5, merge true and null for the other eight.
        if (mask0 == -3) {
            return ContentFilter(
                    id,
                    // not null: initialized before parsing
                    merge!!,
                    priority,
                    parseScripts,
                    parseStyles,
                    hostnames,
                    inserts,
                    truviewDisable,
                    safeSearch,
                    action
            )
        } else {
            // The reflective signature mirrors the ten properties, with boxed types for the
            // nullable ones, followed by the Int mask and the marker, which newInstance receives
            // as null.
            val localConstructor: Constructor<ContentFilter> =
                constructorRef ?: ContentFilter::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Boolean::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Map::class.java,
                    List::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Reached only when merge was absent; mask0 is then -1, with every bit set.
            return localConstructor.newInstance(
                    id,
                    merge,
                    priority,
                    parseScripts,
                    parseStyles,
                    hostnames,
                    inserts,
                    truviewDisable,
                    safeSearch,
                    action,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(
            writer: JsonWriter,
            value_: ContentFilter?
    ) {
        // Nullable input is refused; wrap with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All ten names are written even for null values; Moshi's writer drops a name whose value
        // is null unless serializeNulls is enabled.
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("merge")
        booleanAdapter.toJson(writer, value_.merge)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)
        writer.name("parse_scripts")
        nullableBooleanAdapter.toJson(writer, value_.parseScripts)
        writer.name("parse_styles")
        nullableBooleanAdapter.toJson(writer, value_.parseStyles)
        writer.name("hostnames")
        nullableListOfHostnameMatchAdapter.toJson(writer, value_.hostnames)
        // Written as insert, the same key that fromJson reads at index 6.
        writer.name("insert")
        nullableListOfResponseModifierInsertAdapter.toJson(writer, value_.inserts)
        writer.name("truview_disable")
        nullableListOfMatchAdapter.toJson(writer, value_.truviewDisable)
        writer.name("safe_search")
        nullableMapOfStringSafeSearchAdapter.toJson(writer, value_.safeSearch)
        writer.name("action")
        nullableListOfContentFilterActionAdapter.toJson(writer, value_.action)

        writer.endObject()
    }
}
