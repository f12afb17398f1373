/*
 * Converts SafeSearchConfig to and from a JSON object whose keys are snake_case names such as
 * cache_timeout. The field adapters are obtained from Moshi once, at construction, and are reused
 * for every read and write. fromJson stores each field in a nullable local while scanning keys in
 * any order. After the object closes, it checks that every required field was seen and then calls
 * the constructor. toJson writes all nine keys in one fixed order, including client_id and
 * client_secret when they are null.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SafeSearchConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SafeSearchConfig>() {
    /**
     * The position of each key here is the index that selectName returns, so the when branches in
     * fromJson depend on this order. Inserting a key in the middle would shift every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("engine",
        "cache_timeout",
        "client_id",
        "client_secret",
        "connect_retries",
        "connect_timeout",
        "wait_timeout",
        "load_test",
        "load_test_servers")

    private val engineAdapter: JsonAdapter<SafeSearchConfig.Engine> =
        moshi.adapter<SafeSearchConfig.Engine>(SafeSearchConfig.Engine::class.java, emptySet(),
        "engine")

    /**
     * One Int adapter serves all four integer fields: cache_timeout, connect_retries,
     * connect_timeout and wait_timeout.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "cacheTimeout")

    /**
     * Shared by client_id and client_secret, the only fields with no null check and no missing-key
     * check. Either absence or JSON null leaves them null in the result.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "clientId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "loadTest")

    /**
     * Decodes load_test_servers. fromJson rejects a null list, but an empty array passes through
     * as an empty list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "loadTestServers")

    /**
     * The number only presizes the builder. The text is always the same fixed label naming the
     * adapted type.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("SafeSearchConfig").append(')')
    }

    /**
     * Reads exactly one JSON object. For example, an object with all required keys but without
     * client_id yields clientId = null, while one without cache_timeout throws from the
     * missingProperty check after the loop. A key that repeats simply overwrites its local, so the
     * last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): SafeSearchConfig {
        var engine: SafeSearchConfig.Engine? = null
        var cacheTimeout: Int? = null
        var clientId: String? = null
        var clientSecret: String? = null
        var connectRetries: Int? = null
        var connectTimeout: Int? = null
        var waitTimeout: Int? = null
        var loadTest: Boolean? = null
        var loadTestServers: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed as name plus value, which keeps the reader
                    // positioned on the next key. They are dropped, so toJson never writes them
                    // back.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    engine = engineAdapter.fromJson(reader)
                    // An explicit JSON null fails here with unexpectedNull, which is a different
                    // error from the missingProperty raised when the key never appears.
                    if (engine == null) {
                        throw Util.unexpectedNull("engine", "engine", reader)
                    }
                    }
                1 -> {
                    cacheTimeout = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("cacheTimeout", "cache_timeout", reader)
                }
                // No check follows this read, unlike the required fields.
                2 ->
                    clientId = nullableStringAdapter.fromJson(reader)
                3 ->
                    clientSecret = nullableStringAdapter.fromJson(reader)
                4 -> {
                    connectRetries = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("connectRetries", "connect_retries", reader)
                }
                5 -> {
                    connectTimeout = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("connectTimeout", "connect_timeout", reader)
                }
                6 -> {
                    waitTimeout = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("waitTimeout", "wait_timeout", reader)
                }
                7 -> {
                    loadTest = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("loadTest", "load_test", reader)
                }
                8 -> {
                    loadTestServers = listOfStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("loadTestServers", "load_test_servers", reader)
                }
            }
        }
        // The required checks run only after endObject, so required keys may appear anywhere in
        // the object. When several are missing, the first one in this sequence is the one
        // reported.
        reader.endObject()
        if (engine == null) {
            throw Util.missingProperty("engine", "engine", reader)
        }
        if (cacheTimeout == null) {
            throw Util.missingProperty("cacheTimeout", "cache_timeout", reader)
        }
        if (connectRetries == null) {
            throw Util.missingProperty("connectRetries", "connect_retries", reader)
        }
        if (connectTimeout == null) {
            throw Util.missingProperty("connectTimeout", "connect_timeout", reader)
        }
        if (waitTimeout == null) {
            throw Util.missingProperty("waitTimeout", "wait_timeout", reader)
        }
        if (loadTest == null) {
            throw Util.missingProperty("loadTest", "load_test", reader)
        }
        if (loadTestServers == null) {
            throw Util.missingProperty("loadTestServers", "load_test_servers", reader)
        }
        // After the checks, each required local is smart-cast to non-null, so the constructor
        // receives plain Int, Boolean and List values.
        return SafeSearchConfig(
            engine,
            cacheTimeout,
            clientId,
            clientSecret,
            connectRetries,
            connectTimeout,
            waitTimeout,
            loadTest,
            loadTestServers
        )
    }

    /**
     * A null value is rejected rather than written as JSON null, so callers needing that must wrap
     * the adapter.
     */
    override fun toJson(writer: JsonWriter, value_: SafeSearchConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("engine")
        engineAdapter.toJson(writer, value_.engine)
        writer.name("cache_timeout")
        intAdapter.toJson(writer, value_.cacheTimeout)
        writer.name("client_id")
        // client_id is always named. When it is null, Moshi's writer emits null or drops the key
        // depending on its serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.clientId)
        writer.name("client_secret")
        nullableStringAdapter.toJson(writer, value_.clientSecret)
        writer.name("connect_retries")
        intAdapter.toJson(writer, value_.connectRetries)
        writer.name("connect_timeout")
        intAdapter.toJson(writer, value_.connectTimeout)
        writer.name("wait_timeout")
        intAdapter.toJson(writer, value_.waitTimeout)
        writer.name("load_test")
        booleanAdapter.toJson(writer, value_.loadTest)
        writer.name("load_test_servers")
        listOfStringAdapter.toJson(writer, value_.loadTestServers)
        writer.endObject()
    }
}
