/*
 * Converts GeneralSettings to and from a JSON object with snake_case keys using Moshi. Reading
 * walks the object once and sends each known key, by its index in options, to the int, nullable
 * int, string or boolean adapter. Each key it reads clears one bit of a presence mask. When all
 * thirteen keys were seen, the plain constructor is called. Otherwise the Kotlin default-argument
 * constructor is looked up by reflection, cached in constructorRef and given the mask, so missing
 * properties take their declared defaults. Writing emits all thirteen keys in the same fixed
 * order.
 */
package com.drararo.reportproblem.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeneralSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralSettings>() {
    /**
     * Key order here fixes the index selectName returns, and index i pairs with mask bit i in
     * fromJson, so reordering keys means renumbering both the when branches and the mask
     * constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
                "retry_after_value",
                "max_attempts",
                "api_connect_timeout",
                "api_read_timeout",
                "api_write_timeout",
                "check_updates",
                "change_company_url",
                "lock_screen_info",
                "short_dpc_support_message",
                "long_dpc_support_message",
                "endpoint",
                "knox_disabled",
                "screen_off_idle_timeout")

    /**
     * Shared by retry_after_value, max_attempts and check_updates, the three keys whose values
     * must not be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "retryAfterValue")

    /**
     * Shared by the three API timeouts and screen_off_idle_timeout; the boxed Int type gives an
     * adapter that reads a JSON null as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>
      = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "apiConnectTimeoutInMSecs")

    private val nullableStringAdapter: JsonAdapter<String?>
      = moshi.adapter(String::class.java,
      emptySet(), "changeCompanyUrl")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "knoxDisabled")

    @Volatile
   private var constructorRef: Constructor<GeneralSettings>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(GeneralSettings)"
   }

    override fun fromJson(reader: JsonReader): GeneralSettings {
        // The zeros for retryAfterValue, maxAttempts and checkUpdatesIntervalInSecs are
        // placeholders: if the key is missing its mask bit stays set, and the default-argument
        // constructor uses the declared default instead of this value.
        var retryAfterValue: Int? = 0
        var maxAttempts: Int? = retryAfterValue
        var apiConnectTimeoutInMSecs: Int? = null
        var apiReadTimeoutInMSecs: Int? = null
        var apiWriteTimeoutInMSecs: Int? = null
        var checkUpdatesIntervalInSecs: Int? = 0
        var changeCompanyUrl: String? = null
        var lockScreenInfo: String? = null
        var shortSupportMessage: String? = null
        var longSupportMessage: String? = null
        var endpoint: String? = null
        var knoxDisabled: Boolean? = null
        var screenOffIdleTimeout: Int? = null
        // Starts with all 32 bits set; bit i (0..12) is cleared when the key at options index i is
        // read, so a repeated key just overwrites the value and leaves the mask as it was.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    retryAfterValue = this.intAdapter.fromJson(reader)
                    // A JSON null for a required int fails here with a JsonDataException naming
                    // both the property and the JSON key, rather than later at the !! below.
                    if (retryAfterValue == null) {
                        throw Util.unexpectedNull("retryAfterValue", "retry_after_value", reader)
                    }
                    // -2 is ~1 and clears bit 0; every later branch follows the same rule, e.g.
                    // -17 is ~16 and clears bit 4 for api_write_timeout.
                    mask0 = mask0 and -2
                }
                1 -> {
                    maxAttempts = this.intAdapter.fromJson(reader)
                    if (maxAttempts == null) {
                        throw Util.unexpectedNull("maxAttempts", "max_attempts", reader)
                    }
                    mask0 = mask0 and -3
                }
                2 -> {
                    // No null check: a missing key and a null value both leave null here, but only
                    // a present key clears bit 2, so a missing key gets the constructor default
                    // rather than null.
                    apiConnectTimeoutInMSecs = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    apiReadTimeoutInMSecs = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    apiWriteTimeoutInMSecs = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                5 -> {
                    checkUpdatesIntervalInSecs = this.intAdapter.fromJson(reader)
                    if (checkUpdatesIntervalInSecs == null) {
                        throw Util.unexpectedNull("checkUpdatesIntervalInSecs", "check_updates", reader)
                    }
                    mask0 = mask0 and -33
                }
                6 -> {
                    changeCompanyUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -65
                }
                7 -> {
                    lockScreenInfo = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -129
                }
                8 -> {
                    shortSupportMessage = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -257
                }
                9 -> {
                    longSupportMessage = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -513
                }
                10 -> {
                    endpoint = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -1025
                }
                11 -> {
                    knoxDisabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and -2049
                }
                12 -> {
                    screenOffIdleTimeout = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -4097
                }
            }
        }
        reader.endObject()
        // -8192 is -1 with bits 0..12 cleared (~8191), meaning all 13 keys were present, so the !!
        // calls cannot fail because those three values were null-checked when read.
        return if (mask0 == -8192) {
            GeneralSettings(
                    retryAfterValue!!,
                    maxAttempts!!,
                    apiConnectTimeoutInMSecs,
                    apiReadTimeoutInMSecs,
                    apiWriteTimeoutInMSecs,
                    checkUpdatesIntervalInSecs!!,
                    changeCompanyUrl,
                    lockScreenInfo,
                    shortSupportMessage,
                    longSupportMessage,
                    endpoint,
                    knoxDisabled,
                    screenOffIdleTimeout)
        } else {
            // Copied to a local so the volatile field is read once on this path.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The 13 property types, then a primitive int for the mask and the marker class,
                // matching the synthetic constructor Kotlin emits for default arguments.
                localConstructor = GeneralSettings::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
                localConstructor!!
            }
            // mask0 tells the constructor which arguments to replace with defaults: e.g. if only
            // endpoint is absent, bit 10 stays set and endpoint takes its declared default. The
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                    retryAfterValue, maxAttempts, apiConnectTimeoutInMSecs, apiReadTimeoutInMSecs, apiWriteTimeoutInMSecs,
                    checkUpdatesIntervalInSecs, changeCompanyUrl, lockScreenInfo, shortSupportMessage, longSupportMessage,
                    endpoint, knoxDisabled, screenOffIdleTimeout, mask0, null)
        }
   }

    /**
     * Writes every property under its JSON key in options order; a null GeneralSettings is
     * rejected unless this adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GeneralSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("retry_after_value")
        this.intAdapter.toJson(writer, value_.retryAfterValue)
        writer.name("max_attempts")
        this.intAdapter.toJson(writer, value_.maxAttempts)
        writer.name("api_connect_timeout")
        this.nullableIntAdapter.toJson(writer, value_.apiConnectTimeoutInMSecs)
        writer.name("api_read_timeout")
        this.nullableIntAdapter.toJson(writer, value_.apiReadTimeoutInMSecs)
        writer.name("api_write_timeout")
        this.nullableIntAdapter.toJson(writer, value_.apiWriteTimeoutInMSecs)
        writer.name("check_updates")
        this.intAdapter.toJson(writer, value_.checkUpdatesIntervalInSecs)
        writer.name("change_company_url")
        this.nullableStringAdapter.toJson(writer, value_.changeCompanyUrl)
        writer.name("lock_screen_info")
        this.nullableStringAdapter.toJson(writer, value_.lockScreenInfo)
        writer.name("short_dpc_support_message")
        this.nullableStringAdapter.toJson(writer, value_.shortSupportMessage)
        writer.name("long_dpc_support_message")
        this.nullableStringAdapter.toJson(writer, value_.longSupportMessage)
        writer.name("endpoint")
        this.nullableStringAdapter.toJson(writer, value_.endpoint)
        writer.name("knox_disabled")
        this.nullableBooleanAdapter.toJson(writer, value_.knoxDisabled)
        writer.name("screen_off_idle_timeout")
        nullableIntAdapter.toJson(writer, value_.screenOffIdleTimeout)
        writer.endObject()
    }
}
