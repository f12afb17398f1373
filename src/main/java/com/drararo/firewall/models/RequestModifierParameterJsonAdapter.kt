/*
 * Converts RequestModifierParameter to and from a JSON object with the fields "key", "value" and
 * "force". Reading stores each known field in a local, skips unknown names, and keeps a bit mask
 * that shows whether "force" appeared. When it did, the data class constructor is called directly;
 * otherwise a cached reflective constructor that takes a default mask lets "force" fall back to
 * false. Writing always emits all three fields in the same order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestModifierParameterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestModifierParameter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "force")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "force")

    /**
     * Reflective constructor, looked up on the first read that lacks "force" and reused
     * afterwards; concurrent readers may each look it up and store it, and every store holds the
     * same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RequestModifierParameter>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RequestModifierParameter").append(')')
    }

    override fun fromJson(reader: JsonReader): RequestModifierParameter {
        // Each set bit marks a parameter left to its default. Clearing bit 2 (value 4) turns -1
        // into 0xfffffffb, which records that "force" was read.
        var mask0 = -1
        var key: String? = null
        var value_: String? = null
        // Starts as false so the default path passes a non-null boolean; the constructor ignores
        // this argument while bit 2 of the mask is set.
        var force: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
                1 -> {
                    value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
                2 -> {
                    force = booleanAdapter.fromJson(reader)
                    if (force == null) {
                        throw Util.unexpectedNull("force", "force", reader)
                    }
                    mask0 = 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffb.toInt()) {
            return RequestModifierParameter(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                value = value_ ?: throw Util.missingProperty("value__", "value", reader),
                force = force!!
            )
        } else {
            // The lookup signature adds an int mask and a marker parameter after the three fields.
            // On this path mask0 is still -1, so force takes its default of false.
            @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef ?: RequestModifierParameter::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            return localConstructor.newInstance(
                key ?: throw Util.missingProperty("key", "key", reader),
                value_ ?: throw Util.missingProperty("value__", "value", reader),
                force,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RequestModifierParameter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("force")
        booleanAdapter.toJson(writer, value_.force)
        writer.endObject()
    }
}
