/*
 * Reads and writes UserRestriction as a JSON object holding one string field named key. fromJson
 * walks the object's names, keeps the value of the last key it sees and skips every other name;
 * toJson writes only that field.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserRestrictionJsonAdapter(moshi: Moshi) : JsonAdapter<UserRestriction?>() {
	private val options: JsonReader.Options = JsonReader.Options.of("key")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
	override fun toString(): String {
		return buildString(37) {
			append("GeneratedJsonAdapter(").append("UserRestriction")
				.append(')')
		}
	}

	override fun fromJson(reader: JsonReader): UserRestriction {
		var key: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null for key fails at once instead of leaving the variable unset.
				0 -> key = stringAdapter.fromJson(reader) ?:
					throw Util.unexpectedNull("key", "key", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// An object without any key field, such as {}, fails here with a missing-property error.
		return UserRestriction(
				key = key ?: throw Util.missingProperty("key", "key", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: UserRestriction?) {
		if (value_ == null) {
			throw NullPointerException(
					"value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("key")
		stringAdapter.toJson(writer, value_.key)
		writer.endObject()
	}
}
