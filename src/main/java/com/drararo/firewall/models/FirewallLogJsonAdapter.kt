/*
 * Converts FirewallLog objects to and from JSON objects with Moshi, using fixed JSON key names
 * such as package_name for app and processed_in for takenTime. fromJson reads the keys in any
 * order into local variables and rejects a missing or null required value. It also records in a
 * bit mask which of referer, redirected and timestamp were present. When all three appeared it
 * calls the constructor directly. Otherwise it calls Kotlin's synthetic default-argument
 * constructor through reflection, so absent properties take their declared defaults. toJson writes
 * all ten keys in one fixed order.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for [com.drararo.firewall.models.FirewallLog].
 */
class FirewallLogJsonAdapter(moshi: Moshi) : JsonAdapter<FirewallLog>() {
    /**
     * selectName returns the position of a matched key in this list (host is 0, timestamp is 9),
     * so the order here must match the branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "host",
        "port",
        "proto",
        "package_name",
        "action",
        "reason",
        "processed_in",
        "referer",
        "redirected",
        "timestamp"
    )

    /**
     * Adapters are shared by type: stringAdapter reads both host and reason, and
     * nullableStringAdapter reads package_name, referer and redirected.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "host")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "port")
    private val protoAdapter = moshi.adapter<FirewallLog.Proto>(FirewallLog.Proto::class.java, emptySet(), "proto")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "app")
    private val actionAdapter = moshi.adapter<FirewallLog.Action>(FirewallLog.Action::class.java, emptySet(), "action")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "timestamp")

    /**
     * Holds the reflective constructor once the first lookup has found it; concurrent first calls
     * may each do the lookup, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<FirewallLog>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FirewallLog)"

    override fun fromJson(reader: JsonReader): FirewallLog {
        var host: String? = null
        var port: Int? = null
        var proto: FirewallLog.Proto? = null
        var app: String? = null
        var action: FirewallLog.Action? = null
        var reason: String? = null
        var takenTime: Int? = null
        var referer: String? = null
        var redirected: String? = null
        // The 0L is only a placeholder: when timestamp is absent its mask bit stays set, and the
        // synthetic constructor ignores the argument in favor of the default.
        var timestamp: Long = 0L
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options; both the name and its whole value are skipped,
            // so unknown keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails at once with unexpectedNull,
                // which reports both the property name and the JSON key, such as takenTime and
                // processed_in.
                0 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
                1 -> port = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader)
                2 -> proto = protoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proto", "proto", reader)
                // package_name is nullable and has no mask bit, so both null and absence leave app
                // as null.
                3 -> app = nullableStringAdapter.fromJson(reader)
                4 -> action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                5 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
                6 -> takenTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("takenTime", "processed_in", reader)
                7 -> {
                    referer = nullableStringAdapter.fromJson(reader)
                    mask = (mask and 0x00000100.inv())
                }
                8 -> {
                    redirected = nullableStringAdapter.fromJson(reader)
                    mask = (mask and 0x00000200.inv())
                }
                9 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask = (mask and 0x00000400.inv())
                }
            }
        }
        reader.endObject()

        // These checks run only after the whole object is consumed, so a required key counts as
        // missing only if it never appeared anywhere in the object.
        val hostVal = host ?: throw com.squareup.moshi.internal.Util.missingProperty("host", "host", reader)
        val portVal = port ?: throw com.squareup.moshi.internal.Util.missingProperty("port", "port", reader)
        val protoVal = proto ?: throw com.squareup.moshi.internal.Util.missingProperty("proto", "proto", reader)
        val actionVal = action ?: throw com.squareup.moshi.internal.Util.missingProperty("action", "action", reader)
        val reasonVal = reason ?: throw com.squareup.moshi.internal.Util.missingProperty("reason", "reason", reader)
        val takenTimeVal = takenTime ?: throw com.squareup.moshi.internal.Util.missingProperty("takenTime", "processed_in", reader)

        // The three flags are 0x100, 0x200 and 0x400, and clearing all three from -1 gives
        // 0xFFFFF8FF. For example, if only referer is present, the mask is 0xFFFFFEFF. That does
        // not match, so the reflective path runs and redirected and timestamp take their defaults.
        if (mask == 0xFFFFF8FF.toInt()) {
            return FirewallLog(
                host = hostVal,
                port = portVal,
                proto = protoVal,
                app = app,
                action = actionVal,
                reason = reasonVal,
                takenTime = takenTimeVal,
                referer = referer,
                redirected = redirected,
                timestamp = timestamp,
            )
        } else {
            var cons = constructorRef
            if (cons == null) {
                // The signature lists the eleven constructor parameters, then an Int mask and
                // Moshi's marker type. Kotlin's synthetic constructor treats each set mask bit as
                // "use the default" for the parameter at that position.
                cons = FirewallLog::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    FirewallLog.Proto::class.java,
                    String::class.java,
                    FirewallLog.Action::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Long.TYPE,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = cons
            }
            // The eighth property is not read from JSON and keeps its default value
            val args = arrayOf<Any?>(
                hostVal,
                portVal,
                protoVal,
                app,
                actionVal,
                reasonVal,
                takenTimeVal,
                null as String?,
                referer,
                redirected,
                timestamp,
                mask,
                null
            )
            // The args array must list values in exactly the parameter order used in the
            // getDeclaredConstructor call above; the final null fills the marker parameter.
            return cons.newInstance(*args)
        }
    }

    /**
     * Writes every property, nullable ones included; whether a null value appears in the output is
     * left to the writer's own handling of nulls.
     */
    override fun toJson(writer: JsonWriter, value_: FirewallLog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
        writer.name("port")
        intAdapter.toJson(writer, value_.port)
        writer.name("proto")
        protoAdapter.toJson(writer, value_.proto)
        writer.name("package_name")
        nullableStringAdapter.toJson(writer, value_.app)
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.name("processed_in")
        intAdapter.toJson(writer, value_.takenTime)
        writer.name("referer")
        nullableStringAdapter.toJson(writer, value_.referer)
        writer.name("redirected")
        nullableStringAdapter.toJson(writer, value_.redirected)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
