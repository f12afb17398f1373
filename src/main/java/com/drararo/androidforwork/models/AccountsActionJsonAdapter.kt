/*
 * Reads and writes AccountsAction with Moshi. fromJson walks the object once and matches each name
 * against options: unknown keys are skipped, remove_managed_account is read as a Boolean, and a
 * JSON null for it throws. toJson always writes the key with the current value.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountsActionJsonAdapter(moshi: Moshi) : JsonAdapter<AccountsAction>() {
  /**
   * selectName returns 0 for this single name and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("remove_managed_account")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "removeManagedAccount")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AccountsAction").append(')') }

  override fun fromJson(reader: JsonReader): AccountsAction? {
    // Null means the key has not been seen yet. A repeated key overwrites the earlier value.
    var removeManagedAccount: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> removeManagedAccount = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "removeManagedAccount", "remove_managed_account", reader)
      }
    }
    reader.endObject()
    // An absent key keeps the default, false.
    return if (removeManagedAccount == null) AccountsAction() else AccountsAction(removeManagedAccount)
  }

  override fun toJson(writer: JsonWriter, value_: AccountsAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remove_managed_account")
    booleanAdapter.toJson(writer, value_.removeManagedAccount)
    writer.endObject()
  }
}
