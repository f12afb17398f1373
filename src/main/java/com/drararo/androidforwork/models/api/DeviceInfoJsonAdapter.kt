/*
 * Converts DeviceInfo objects to and from a JSON object with snake_case keys using Moshi. Reading
 * matches each key against a fixed option table and decodes its value with one of five shared
 * per-type adapters. It also clears one bit in a mask for each field it sees, and the mask then
 * decides whether DeviceInfo is built through its plain constructor or through its defaults-aware
 * constructor, which is found by reflection once and cached. Writing emits every field in the same
 * key order through the same adapters.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The only state kept between calls is the cached constructor, and fromJson keeps all parsing
 * state in locals, so one instance can serve many reads and writes.
 */
class DeviceInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceInfo>() {
    /**
     * selectName returns a key's position in this table, so index n must stay paired with branch n
     * in fromJson and with bit n of the mask; inserting a key in the middle shifts every later
     * field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_internal_storage",
            "used_internal_storage", "total_external_storage", "used_external_storage",
            "battery_percentage", "battery_capacity", "battery_status", "battery_health",
            "power_source", "battery_usage_stats", "system_update_received_time",
            "system_update_security_patch_state", "google_play_services_update_required",
            "max_memory", "reserved_memory", "free_memory")

    /**
     * Shared by every Long field; the boxed Java type lets a JSON null decode to Kotlin null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "totalInternalStorage")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "batteryPercentage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "batteryStatus")

    /**
     * Element decoding is delegated to whatever adapter the Moshi instance supplies for
     * BatteryUsageStats.
     */
    private val nullableListOfBatteryUsageStatsAdapter: JsonAdapter<List<BatteryUsageStats>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BatteryUsageStats::class.java),
            emptySet(), "batteryUsageStats")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "googlePlayServicesUpdateRequired")

    /**
     * Filled lazily on the first read that lacks some key; concurrent first reads may each do the
     * lookup, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceInfo>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DeviceInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceInfo {
        // Starts with all bits set, and each key read clears bit n for option index n; for
        // example, reading only battery_percentage (index 4) leaves 0xffffffef, marking the other
        // fifteen fields as absent.
        var _mask = -1
        reader.beginObject()
        var totalInternalStorage: Long? = null
        var usedInternalStorage: Long? = null
        var totalExternalStorage: Long? = null
        var usedExternalStorage: Long? = null
        var batteryPercentage: Int? = null
        var batteryCapacity: Int? = null
        var batteryStatus: String? = null
        var batteryHealth: String? = null
        var powerSource: String? = null
        var batteryUsageStats: List<BatteryUsageStats>? = null
        var systemUpdateReceivedTime: Long? = null
        var systemUpdateSecurityPatchState: Int? = null
        var googlePlayServicesUpdateRequired: Boolean? = null
        var maxMemory: Long? = null
        var reservedMemory: Long? = null
        var freeMemory: Long? = null
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values, so extra server
            // fields are ignored; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    totalInternalStorage = nullableLongAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so that field is built with null
                    // instead of its constructor default.
                    _mask = _mask and 0xfffffffe.toInt()
                }
                1 -> {
                    usedInternalStorage = nullableLongAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffffd.toInt()
                }
                2 -> {
                    totalExternalStorage = nullableLongAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffffb.toInt()
                }
                3 -> {
                    usedExternalStorage = nullableLongAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffff7.toInt()
                }
                4 -> {
                    batteryPercentage = nullableIntAdapter.fromJson(reader)
                    _mask = _mask and 0xffffffef.toInt()
                }
                5 -> {
                    batteryCapacity = nullableIntAdapter.fromJson(reader)
                    _mask = _mask and 0xffffffdf.toInt()
                }
                6 -> {
                    batteryStatus = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0xffffffbf.toInt()
                }
                7 -> {
                    batteryHealth = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0xffffff7f.toInt()
                }
                8 -> {
                    powerSource = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffeff.toInt()
                }
                9 -> {
                    batteryUsageStats = nullableListOfBatteryUsageStatsAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffdff.toInt()
                }
                10 -> {
                    systemUpdateReceivedTime = nullableLongAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffbff.toInt()
                }
                11 -> {
                    systemUpdateSecurityPatchState = nullableIntAdapter.fromJson(reader)
                    _mask = _mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    googlePlayServicesUpdateRequired = nullableBooleanAdapter.fromJson(reader)
                    _mask = _mask and 0xffffefff.toInt()
                }
                13 -> {
                    maxMemory = nullableLongAdapter.fromJson(reader)
                    _mask = _mask and 0xffffdfff.toInt()
                }
                14 -> {
                    reservedMemory = nullableLongAdapter.fromJson(reader)
                    _mask = _mask and 0xffffbfff.toInt()
                }
                15 -> {
                    freeMemory = nullableLongAdapter.fromJson(reader)
                    _mask = _mask and 0xffff7fff.toInt()
                }
            }
        }
        reader.endObject()
        // The low 16 bits are all cleared only when every field's key appeared, so the plain
        // constructor can take every value as read.
        if (_mask == 0xffff0000.toInt()) {
            return DeviceInfo(
                totalInternalStorage = totalInternalStorage,
                usedInternalStorage = usedInternalStorage,
                totalExternalStorage = totalExternalStorage,
                usedExternalStorage = usedExternalStorage,
                batteryPercentage = batteryPercentage,
                batteryCapacity = batteryCapacity,
                batteryStatus = batteryStatus,
                batteryHealth = batteryHealth,
                powerSource = powerSource,
                batteryUsageStats = batteryUsageStats,
                systemUpdateReceivedTime = systemUpdateReceivedTime,
                systemUpdateSecurityPatchState = systemUpdateSecurityPatchState,
                googlePlayServicesUpdateRequired = googlePlayServicesUpdateRequired,
                maxMemory = maxMemory,
                reservedMemory = reservedMemory,
                freeMemory = freeMemory
            )
        }
        // Reads the volatile field once into a local so the null check and the call use the same
        // reference.
        var constructorRef = constructorRef
        if (constructorRef == null) {
            // The parameter list is the 16 field types in declaration order, then an Int mask and
            // a marker; if this ever stops matching DeviceInfo's constructor, the lookup throws
            // NoSuchMethodException at the first partial read.
            constructorRef = DeviceInfo::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, List::class.java, Long::class.javaObjectType,
                    Int::class.javaObjectType, Boolean::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // Passes the mask so that DeviceInfo's declared default is used for every parameter whose
        // bit is still set, while the values read are passed for the cleared bits; the marker slot
        // takes null.
        return constructorRef.newInstance(
            totalInternalStorage,
            usedInternalStorage,
            totalExternalStorage,
            usedExternalStorage,
            batteryPercentage,
            batteryCapacity,
            batteryStatus,
            batteryHealth,
            powerSource,
            batteryUsageStats,
            systemUpdateReceivedTime,
            systemUpdateSecurityPatchState,
            googlePlayServicesUpdateRequired,
            maxMemory,
            reservedMemory,
            freeMemory,
            _mask,
            null
        )
    }

    /**
     * Writes every field, including null ones, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceInfo?) {
        // Only a null top-level value is rejected here; null fields inside a DeviceInfo go through
        // the nullable adapters below.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether a name with a null value actually appears in the output depends on the writer's
        // serializeNulls setting.
        writer.name("total_internal_storage")
        nullableLongAdapter.toJson(writer, value_.totalInternalStorage)
        writer.name("used_internal_storage")
        nullableLongAdapter.toJson(writer, value_.usedInternalStorage)
        writer.name("total_external_storage")
        nullableLongAdapter.toJson(writer, value_.totalExternalStorage)
        writer.name("used_external_storage")
        nullableLongAdapter.toJson(writer, value_.usedExternalStorage)
        writer.name("battery_percentage")
        nullableIntAdapter.toJson(writer, value_.batteryPercentage)
        writer.name("battery_capacity")
        nullableIntAdapter.toJson(writer, value_.batteryCapacity)
        writer.name("battery_status")
        nullableStringAdapter.toJson(writer, value_.batteryStatus)
        writer.name("battery_health")
        nullableStringAdapter.toJson(writer, value_.batteryHealth)
        writer.name("power_source")
        nullableStringAdapter.toJson(writer, value_.powerSource)
        writer.name("battery_usage_stats")
        nullableListOfBatteryUsageStatsAdapter.toJson(writer, value_.batteryUsageStats)
        writer.name("system_update_received_time")
        nullableLongAdapter.toJson(writer, value_.systemUpdateReceivedTime)
        writer.name("system_update_security_patch_state")
        nullableIntAdapter.toJson(writer, value_.systemUpdateSecurityPatchState)
        writer.name("google_play_services_update_required")
        nullableBooleanAdapter.toJson(writer, value_.googlePlayServicesUpdateRequired)
        writer.name("max_memory")
        nullableLongAdapter.toJson(writer, value_.maxMemory)
        writer.name("reserved_memory")
        nullableLongAdapter.toJson(writer, value_.reservedMemory)
        writer.name("free_memory")
        nullableLongAdapter.toJson(writer, value_.freeMemory)
        // Closes the object opened by beginObject.
        writer.endObject()
    }
}
