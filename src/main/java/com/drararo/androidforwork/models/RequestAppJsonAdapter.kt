/*
 * Reads and writes RequestApp as a JSON object in which only package_name is required, while the
 * other four keys may be absent or null. Unknown keys are skipped, and for a repeated key the last
 * value wins. Writing emits all five names in a fixed order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RequestAppJsonAdapter(moshi: Moshi) : JsonAdapter<RequestApp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("package_name", "approval_url",
            "approve_all_permissions", "auto_assign", "mandatory")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "packageName")
    /**
     * This is a separate nullable view of the String type, so approval_url may come back null
     * without an error, unlike packageName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "approvalUrl")
    /**
     * Asking for the boxed Boolean (javaObjectType) makes null a legal value; this one adapter is
     * shared by approve_all_permissions, auto_assign and mandatory.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "approveAllPermissions")

    override fun toString(): String = "GeneratedJsonAdapter(RequestApp)"

    override fun fromJson(reader: JsonReader): RequestApp {
        var packageName: String? = null
        var approvalUrl: String? = null
        var approveAllPermissions: Boolean? = null
        var autoAssign: Boolean? = null
        var mandatory: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only packageName is guarded: a JSON null here throws unexpectedNull, while the
                // nullable branches below just store null.
                0 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName", "package_name",
                        reader)
                1 -> approvalUrl = nullableStringAdapter.fromJson(reader)
                2 -> approveAllPermissions = nullableBooleanAdapter.fromJson(reader)
                3 -> autoAssign = nullableBooleanAdapter.fromJson(reader)
                4 -> mandatory = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RequestApp(
                packageName = packageName ?: throw Util.missingProperty("packageName",
                        "package_name", reader),
                approvalUrl = approvalUrl,
                approveAllPermissions = approveAllPermissions,
                autoAssign = autoAssign,
                mandatory = mandatory
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestApp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("package_name")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("approval_url")
        // A null field is handed to the writer as a JSON null, which Moshi's JsonWriter drops
        // together with its name unless serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, value.approvalUrl)
        writer.name("approve_all_permissions")
        nullableBooleanAdapter.toJson(writer, value.approveAllPermissions)
        writer.name("auto_assign")
        nullableBooleanAdapter.toJson(writer, value.autoAssign)
        writer.name("mandatory")
        nullableBooleanAdapter.toJson(writer, value.mandatory)
        writer.endObject()
    }
}
