/*
 * Converts a RestGeolocation to and from a JSON object with the keys timestamp, latitude and
 * longitude, handing each number to an adapter taken from the Moshi instance passed in. fromJson
 * accepts the keys in any order, holds them in locals and builds the object only after the closing
 * brace, while toJson writes the three keys in a fixed order. The options table, the when branches
 * and toJson must all use the same key names.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RestGeolocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RestGeolocation>() {
    /**
     * selectName returns a key's position in this list, so the order here fixes the branch numbers
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "timestamp",
        "latitude",
        "longitude"
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "timestampInSecs")

    /**
     * One Double adapter serves both latitude and longitude; the last argument names only the
     * first field that uses it.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "latitude")

    override fun toString(): String = "GeneratedJsonAdapter(RestGeolocation)"

    override fun fromJson(reader: JsonReader): RestGeolocation {
        reader.beginObject()
        var timestampInSecs: Long? = null
        var latitude: Double? = null
        var longitude: Double? = null
        // Keys may arrive in any order, and if one repeats, the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            val selectedName = reader.selectName(options)
            when (selectedName) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here with unexpectedNull, which names both
                    // the property and its JSON key; a key that is simply absent is caught later
                    // by missingProperty instead.
                    timestampInSecs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "timestampInSecs",
                            "timestamp",
                            reader
                        )
                }
                1 -> {
                    latitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "latitude",
                            "latitude",
                            reader
                        )
                }
                2 -> {
                    longitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "longitude",
                            "longitude",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        // All three values are required: for {"latitude":1.0,"longitude":2.0} the missing
        // timestamp makes this throw before any object is built.
        return RestGeolocation(
            timestampInSecs = timestampInSecs ?: throw Util.missingProperty(
                "timestampInSecs",
                "timestamp",
                reader
            ),
            latitude = latitude ?: throw Util.missingProperty(
                "latitude",
                "latitude",
                reader
            ),
            longitude = longitude ?: throw Util.missingProperty(
                "longitude",
                "longitude",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: RestGeolocation?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestampInSecs)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
