/*
 * Converts RestLogEntry to and from a JSON object with message, type, tags and timestamp keys,
 * using Moshi adapters for String, List<String> and primitive long. Reading accepts keys in any
 * order and skips unknown ones. Message, type and tags are required, while timestamp is optional.
 * When timestamp is absent, construction goes through the Kotlin default-argument constructor,
 * which is looked up by reflection and kept in constructorRef.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RestLogEntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RestLogEntry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "type", "tags", "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "message")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    override fun toString(): String = "GeneratedJsonAdapter(RestLogEntry)"

    override fun fromJson(reader: JsonReader): RestLogEntry {
        var message: String? = null
        var type: String? = null
        var tags: List<String>? = null
        var timestamp_: Long? = 0L
        // Bit 3 is cleared once "timestamp" is read; otherwise the default-args constructor supplies it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                3 -> {
                    timestamp_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    // 0xfffffff7 is -9: every bit except the one worth 8, which stands for
                    // parameter index 3, the timestamp.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only timestamp has a default, so this value means every defaulted field was read and the
        // plain constructor can be used. For example, {"message":"a","type":"b","tags":[]} leaves
        // mask0 at -1 and takes the else branch.
        if (mask0 == 0xfffffff7.toInt()) {
            return RestLogEntry(
                message = message ?: throw Util.missingProperty("message", "message", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                timestamp = timestamp_!!
            )
        } else {
            // The lookup matches the synthetic constructor's signature: the four declared
            // parameter types, an int bitmask and the DefaultConstructorMarker, whose argument is
            // passed as null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RestLogEntry> = this.constructorRef ?:
                RestLogEntry::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, List::class.java, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Required fields are checked in argument order, so a missing message is reported
            // before a missing type or tags.
            return localConstructor.newInstance(
                message ?: throw Util.missingProperty("message", "message", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                tags ?: throw Util.missingProperty("tags", "tags", reader),
                timestamp_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RestLogEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, so reading an object without timestamp and writing it
        // back adds the defaulted timestamp.
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }

    /**
     * Set without locking, so two threads racing through the first default-path read may each look
     * up the constructor and each store an equal one.
     */
    @Volatile
    private var constructorRef: Constructor<RestLogEntry>? = null
}
