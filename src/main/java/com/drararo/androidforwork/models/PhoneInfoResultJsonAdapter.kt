/*
 * Converts PhoneInfoResult to and from a JSON object with snake_case keys, and all five fields are
 * required. Reading walks the object once, matches each key by its index in options and hands the
 * value to that field's typed adapter. A JSON null raises an error, and so does a key that never
 * appears. Writing emits the five keys in a fixed order through the same adapters.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.drararo.androidforwork.models.api.Agreement

internal class PhoneInfoResultJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneInfoResult>() {
    /**
     * The order of these keys fixes the indexes 0 to 4 that selectName returns in fromJson, so
     * reordering them means reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "token",
            "activation_type", "is_emm_managed", "agreements")
    /**
     * A single String adapter serves both id and token; the last argument only names the property
     * in Moshi's lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")
    private val activationTypeAdapter: JsonAdapter<PhoneInfoResult.ActivationType> = moshi.adapter(PhoneInfoResult.ActivationType::class.java, emptySet(), "activationType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isEmmManaged")
    private val listOfAgreementAdapter: JsonAdapter<List<Agreement>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Agreement::class.java), emptySet(), "agreements")

    override fun toString(): String = "GeneratedJsonAdapter(PhoneInfoResult)"

    override fun fromJson(reader: JsonReader): PhoneInfoResult {
        // Every field starts as null so that, after the loop, a value that is still null means its
        // key never appeared. A repeated key simply overwrites the earlier value.
        var id: String? = null
        var token: String? = null
        var activationType: PhoneInfoResult.ActivationType? = null
        var isEmmManaged: Boolean? = null
        var agreements: List<Agreement>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key. For example,
            // an extra "created_at" key lands in the -1 branch and is skipped along with its
            // value.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here through unexpectedNull,
                // which names both the Kotlin property and the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
                        reader)
                2 -> activationType = activationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activationType", "activation_type",
                        reader)
                3 -> isEmmManaged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmmManaged", "is_emm_managed",
                        reader)
                4 -> agreements = listOfAgreementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agreements", "agreements",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are reported by missingProperty only after the whole object has been read.
        return PhoneInfoResult(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                token = token ?: throw Util.missingProperty("token", "token", reader),
                activationType = activationType ?: throw Util.missingProperty("activationType", "activation_type", reader),
                isEmmManaged = isEmmManaged ?: throw Util.missingProperty("isEmmManaged", "is_emm_managed", reader),
                agreements = agreements ?: throw Util.missingProperty("agreements", "agreements", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PhoneInfoResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("activation_type")
        activationTypeAdapter.toJson(writer, value.activationType)
        writer.name("is_emm_managed")
        booleanAdapter.toJson(writer, value.isEmmManaged)
        writer.name("agreements")
        listOfAgreementAdapter.toJson(writer, value.agreements)
        writer.endObject()
    }
}
