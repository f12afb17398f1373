/*
 * Converts BatteryUsageStats to and from a JSON object with the keys package_name, duration and
 * percentage. Reading walks the object once and clears one bit in a mask for each known key it
 * meets. It then builds the result either with the plain constructor or, when a key was missing,
 * with a reflective constructor that fills in defaults. Writing emits the three keys in a fixed
 * order.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatteryUsageStatsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatteryUsageStats>() {
    /**
     * The order matters, because selectName returns the index of the matched name here, so the
     * cases 0, 1 and 2 in fromJson map to these keys in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("package_name",
            "duration", "percentage")

    /**
     * Both string fields use this one adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "packageName")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "percentage")

    @Volatile
    private var constructorRef: Constructor<BatteryUsageStats>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("BatteryUsageStats").append(')') }

    override fun fromJson(reader: JsonReader): BatteryUsageStats {
        var packageName: String? = null
        var duration: String? = null
        var percentage: Int? = null
        // The value -1 has every bit set, and each key that appears clears its own bit (bit 0 for
        // package_name, bit 1 for duration, bit 2 for percentage), so any bit still set means that
        // key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so a null value is treated
                    // differently from a missing key.
                    packageName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    duration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    percentage = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with its low three bits cleared, which means all three keys were
        // present. For example, JSON with only package_name and percentage gives -1 & ~1 & ~4 =
        // 0xfffffffa, so the else branch runs.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            return BatteryUsageStats(
                packageName = packageName,
                duration = duration,
                percentage = percentage
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BatteryUsageStats> = this.constructorRef ?:
                    BatteryUsageStats::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask is passed as the extra int argument so that parameters whose bit is still
            // set take their defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                packageName,
                duration,
                percentage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BatteryUsageStats?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("package_name")
        nullableStringAdapter.toJson(writer, value_.packageName)
        writer.name("duration")
        nullableStringAdapter.toJson(writer, value_.duration)
        writer.name("percentage")
        nullableIntAdapter.toJson(writer, value_.percentage)
        writer.endObject()
    }
}
