/*
 * Converts PermittedList to and from JSON with "are_all_allowed" (a boolean) and "allowed" (a
 * string array). While reading, a bit mask records whether the optional allowed property was
 * supplied. If it was, the primary constructor is called directly. If it was absent, a constructor
 * that takes an extra mask int and a marker is found by reflection, cached, and invoked, so the
 * Kotlin default for allowed applies. Writing always emits both keys.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PermittedListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermittedList>() {
    /**
     * Volatile, so a constructor cached by one thread is visible to the others. A race on the
     * first call only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PermittedList>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("are_all_allowed", "allowed")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "areAllAllowed")

    /**
     * Requested for the parameterized type List<String> rather than the raw List, so the elements
     * are read as strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "allowed")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("PermittedList")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PermittedList {
        var areAllAllowed: Boolean? = null
        var allowed: List<String>? = null
        // Bit i set means parameter i takes its default. -1 starts with every bit set, and only
        // bit 1, for allowed, is ever cleared here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> areAllAllowed = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("areAllAllowed", "are_all_allowed", reader)

                // Setting -3 clears bit 1 (value 2) from -1, because -1 & ~2 = -3. Parameter 1
                // therefore no longer takes its default.
                1 -> {
                    allowed = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowed",
                        "allowed", reader)
                    // Clear the default bit for "allowed".
                    mask0 = -3
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means allowed was assigned a non-null list, so the direct constructor call
        // needs no default.
        if (mask0 == -3) {
            return PermittedList(
                areAllAllowed = areAllAllowed ?: throw Util.missingProperty("areAllAllowed",
                    "are_all_allowed", reader),
                allowed = allowed as List<String>
            )
        }
        // "allowed" was absent: use the synthetic constructor so its default value applies.
        val localConstructor: Constructor<PermittedList> = this.constructorRef
            ?: PermittedList::class.java.getDeclaredConstructor(Boolean::class.java, List::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments follow the reflected signature: the two values, then the mask (-1, so
        // allowed takes its default and the null passed for it goes unused), then null in the
        // marker slot. A missing are_all_allowed still throws before the constructor is invoked.
        return localConstructor.newInstance(
            areAllAllowed ?: throw Util.missingProperty("areAllAllowed", "are_all_allowed", reader),
            allowed,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PermittedList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("are_all_allowed")
        booleanAdapter.toJson(writer, value_.areAllAllowed)
        writer.name("allowed")
        // The allowed key is written even when the list is empty, so the output always carries an
        // explicit array.
        listOfStringAdapter.toJson(writer, value_.allowed)
        writer.endObject()
    }
}
