/*
 * Converts between Agreements objects and JSON objects whose one known key is "agreements", using
 * Moshi. fromJson matches names against a prebuilt options table and hands the list value to a
 * nested List<Agreement> adapter. It records in a bitmask whether the key was seen, then builds
 * the result through the primary constructor or through a reflected defaults constructor cached in
 * a volatile field. toJson writes the same single key back through the same list adapter.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgreementsJsonAdapter(moshi: Moshi) : JsonAdapter<Agreements>() {
    private val options: JsonReader.Options = JsonReader.Options.of("agreements")

    private val listOfAgreementAdapter: JsonAdapter<List<Agreement>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Agreement::class.java),
                emptySet(), "agreements")

    /**
     * Volatile so a constructor found by one thread is seen by other threads; two threads that
     * race may each look it up before one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<Agreements>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Agreements").append(')')
    }

    override fun fromJson(reader: JsonReader): Agreements {
        var agreements: List<Agreement>? = null
        // Bit 0 stays set while "agreements" is absent, so its default value is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a JSON null value is rejected, not replaced by the
                    // default.
                    agreements = listOfAgreementAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("agreements", "agreements", reader)
                    // Clearing bit 0 turns the mask from -1 into -2 (0xfffffffe), which marks
                    // "agreements" as read.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -2 only when the key was read, so the list is non-null and the cast
        // below holds.
        if (mask0 == 0xfffffffe.toInt()) {
            return Agreements(
                    agreements = agreements as List<Agreement>
            )
        }
        // Fall back to the synthetic defaults constructor for missing properties.
        val localConstructor: Constructor<Agreements> = this.constructorRef
                ?: Agreements::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Bit 0 still set in the mask tells the defaults constructor to use the declared default
        // for agreements; the trailing null fills the marker parameter.
        return localConstructor.newInstance(agreements, mask0, null)
    }

    override fun toJson(writer: JsonWriter,
                        value_: Agreements?) {
        // Null is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("agreements")
        listOfAgreementAdapter.toJson(writer, value_.agreements)
        writer.endObject()
    }
}
