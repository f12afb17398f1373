/*
 * Reads and writes FirewallExclusionsRequest as a JSON object with one required key, package_name,
 * and hands the string itself to Moshi's String adapter.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirewallExclusionsRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<com.drararo.firewall.models.FirewallExclusionsRequest>() {
    /**
     * Index 0 is the only match that fromJson handles; every other key comes back as -1 and is
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("package_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "packageName")

    /**
     * 47 is the exact length of the result: 21 for the prefix, 25 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("FirewallExclusionsRequest").append(')')
    }

    override fun fromJson(reader: JsonReader):
            com.drararo.firewall.models.FirewallExclusionsRequest? {
        var packageName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails at once through the elvis throw. A repeated key overwrites
                    // the earlier value.
                    packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
                            "package_name", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If package_name never appeared, construction fails with a missing-property error. So {}
        // is rejected, while {"package_name":"x","other":1} yields packageName x.
        return FirewallExclusionsRequest(
                packageName = packageName ?: throw Util.missingProperty("packageName",
                        "package_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: com.drararo.firewall.models.FirewallExclusionsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("package_name")
        stringAdapter.toJson(writer, value_.packageName)
        writer.endObject()
    }
}
