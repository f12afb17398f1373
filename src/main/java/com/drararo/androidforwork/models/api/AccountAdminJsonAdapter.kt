/*
 * Converts AccountAdmin to and from a JSON object with three nullable string fields. fromJson
 * matches each name against the options list, stores the value under the matching index and skips
 * unknown names; toJson writes all three names, including those whose values are null.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountAdminJsonAdapter(moshi: Moshi) : JsonAdapter<AccountAdmin?>() {
	private val options: JsonReader.Options = JsonReader.Options.of("name", "email", "type")
	/**
	 * One adapter serves all three fields because each is a nullable string, so a JSON null passes
	 * through as Kotlin null.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
	override fun toString(): String {
		return buildString(34) {
			append("GeneratedJsonAdapter(").append("AccountAdmin")
				.append(')')
		}
	}

	override fun fromJson(reader: JsonReader): AccountAdmin {
		var name: String? = null
		var email: String? = null
		var type: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> name = nullableStringAdapter.fromJson(reader)
				1 -> email = nullableStringAdapter.fromJson(reader)
				2 -> type = nullableStringAdapter.fromJson(reader)
				-1 -> {

					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Fields absent from the JSON stay null, so an empty object yields an AccountAdmin with
		// every field null.
		return AccountAdmin(
				name = name,
				email = email,
				type = type
		)
	}

	override fun toJson(writer: JsonWriter, value_: AccountAdmin?) {
		if (value_ == null) {
			throw NullPointerException(
					"value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("name")
		nullableStringAdapter.toJson(writer, value_.name)
		writer.name("email")
		nullableStringAdapter.toJson(writer, value_.email)
		writer.name("type")
		nullableStringAdapter.toJson(writer, value_.type)
		writer.endObject()
	}
}
