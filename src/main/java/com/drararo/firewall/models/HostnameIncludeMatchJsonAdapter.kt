/*
 * Reads and writes HostnameIncludeMatch as a JSON object with the keys type, on and content,
 * handing each value to an adapter obtained from the given Moshi. fromJson collects the three
 * fields in any order, skips unknown keys and then builds the object, so compiledRegex always
 * starts as null. toJson writes the three keys back and never writes compiledRegex.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class HostnameIncludeMatchJsonAdapter(moshi: Moshi) : JsonAdapter<HostnameIncludeMatch>() {
    /**
     * selectName returns the index of the matched name in this list, so the order here fixes the
     * branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "on", "content")

    private val nullableHostnameMatchTypeAdapter: JsonAdapter<HostnameMatchType?> =
        moshi.adapter<HostnameMatchType?>(
            HostnameMatchType::class.java, emptySet(), "type"
        )

    private val nullableOnAdapter: JsonAdapter<IMatch.On?> =
        moshi.adapter<IMatch.On?>(
            IMatch.On::class.java,
            emptySet(), "on"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java, emptySet(),
            "content"
        )

    @Volatile
    private var constructorRef: Constructor<HostnameIncludeMatch>? = null

    override fun toString(): String {
        return StringBuilder(42).append("GeneratedJsonAdapter").append("(").append("HostnameIncludeMatch").append(")")
            .toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HostnameIncludeMatch {
        var type: HostnameMatchType? = null
        var on: IMatch.On? = null
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = nullableHostnameMatchTypeAdapter.fromJson(reader)
                1 -> on = nullableOnAdapter.fromJson(reader)
                // An explicit null content fails here and an absent key fails after the loop,
                // while type and on accept null and keep it.
                2 -> content = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // -1 means the name matched none of the options; the value must be skipped as
                    // well so the reader moves on to the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins.
        return HostnameIncludeMatch(
            type = type,
            on = on,
            content = content
                ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HostnameIncludeMatch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableHostnameMatchTypeAdapter.toJson(writer, value_.type)
        writer.name("on")
        nullableOnAdapter.toJson(writer, value_.on)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
