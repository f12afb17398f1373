/*
 * Converts SimCardInfo to and from JSON objects with Moshi, mapping the snake_case keys to the
 * class's properties. fromJson accepts keys in any order by matching them against a fixed options
 * table. It hands each value to one of three shared value adapters and records in a bit mask which
 * properties that have defaults were present. After the object ends, the mask decides between
 * calling the constructor directly and calling a defaults-aware constructor found by reflection,
 * which is cached after first use. toJson always names all eight keys in a fixed order.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimCardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SimCardInfo>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the when
     * branches 0 to 7 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slot", "imei", "carrier_name",
        "data_roaming_enabled", "display_name", "icc_id", "phone_number", "embedded")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "slot")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "imei")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "dataRoamingEnabled")

    /**
     * Filled on the first reflective lookup and reused afterwards; volatile so other threads see
     * the stored constructor, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SimCardInfo>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SimCardInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): SimCardInfo {
        var slot: Int? = null
        var imei: String? = null
        var carrierName: String? = null
        var dataRoamingEnabled: Boolean? = null
        var displayName: String? = null
        var iccId: String? = null
        var phoneNumber: String? = null
        var embedded: Boolean? = null
        // All bits start set; bits 2 to 7 stand for the parameters carrierName through embedded,
        // the ones with defaults, and each key that is read clears its bit, e.g. carrier_name
        // gives -1 and 0xfffffffb, clearing bit 2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    slot = intAdapter.fromJson(reader)
                    // A slot that is present but JSON null is rejected here; a slot that never
                    // appears is caught after the loop.
                    if (slot == null) throw Util.unexpectedNull("slot", "slot", reader)
                }
                // imei has no default, so it has no mask bit and stays null when the key is
                // absent.
                1 -> imei = nullableStringAdapter.fromJson(reader)
                2 -> {
                    carrierName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    dataRoamingEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    iccId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    embedded = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffff03 only when all six defaulted keys were read, so every argument
        // is known and the plain constructor is enough.
        if (mask0 == 0xffffff03.toInt()) {
            return SimCardInfo(
                slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
                imei = imei,
                carrierName = carrierName,
                dataRoamingEnabled = dataRoamingEnabled,
                displayName = displayName,
                iccId = iccId,
                phoneNumber = phoneNumber,
                embedded = embedded
            )
        } else {
            // Otherwise Kotlin's default-arguments constructor is used: the trailing Int is the
            // mask, where a set bit makes that parameter take its declared default, and the marker
            // argument is passed as null.
            val localConstructor = constructorRef ?:
                SimCardInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, Boolean::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Example: {"slot":1,"carrier_name":"X"} leaves bits 3 to 7 set, so dataRoamingEnabled
            // through embedded get their defaults of null.
            return localConstructor.newInstance(
                slot ?: throw Util.missingProperty("slot", "slot", reader),
                imei,
                carrierName,
                dataRoamingEnabled,
                displayName,
                iccId,
                phoneNumber,
                embedded,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SimCardInfo?) {
        // This adapter alone rejects null values; writing them requires wrapping it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slot")
        intAdapter.toJson(writer, value_.slot)
        writer.name("imei")
        nullableStringAdapter.toJson(writer, value_.imei)
        writer.name("carrier_name")
        nullableStringAdapter.toJson(writer, value_.carrierName)
        writer.name("data_roaming_enabled")
        nullableBooleanAdapter.toJson(writer, value_.dataRoamingEnabled)
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.name("icc_id")
        nullableStringAdapter.toJson(writer, value_.iccId)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("embedded")
        nullableBooleanAdapter.toJson(writer, value_.embedded)
        writer.endObject()
    }
}
