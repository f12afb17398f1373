/*
 * Converts AppRestrictionsPackage to and from a JSON object with package_name and restrictions. A
 * String adapter handles the name, and a List<RestrictionItem> adapter built from a parameterized
 * type handles the list. fromJson requires package_name and leaves restrictions null when the key
 * is absent or null; toJson writes both keys.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppRestrictionsPackageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppRestrictionsPackage>() {
    private val options = JsonReader.Options.of("package_name", "restrictions")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "packageName")
    /**
     * Types.newParameterizedType keeps the element type that List::class.java alone loses to
     * erasure, so list items are read as RestrictionItem.
     */
    private val nullableListOfRestrictionItemAdapter = moshi.adapter<List<RestrictionItem>?>(
        Types.newParameterizedType(
            List::class.java,
            RestrictionItem::class.java
        ), emptySet(), "restrictions"
    )

    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("AppRestrictionsPackage").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AppRestrictionsPackage {
        var packageName: String? = null
        var restrictions: List<RestrictionItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for package_name fails at once; a missing key is caught after
                    // the loop.
                    packageName = stringAdapter.fromJson(reader)
                    if (packageName == null) {
                        throw Util.unexpectedNull("packageName", "package_name", reader)
                    }
                }
                1 -> restrictions = nullableListOfRestrictionItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppRestrictionsPackage(
            packageName = packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
            restrictions = restrictions
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppRestrictionsPackage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("package_name")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("restrictions")
        // A null list is handed on as null, so whether the key appears in the output depends on
        // the writer's null handling.
        nullableListOfRestrictionItemAdapter.toJson(writer, value_.restrictions)
        writer.endObject()
    }

}
