/*
 * Converts AccountsInfo to and from JSON with Moshi. fromJson matches each name against options,
 * skips unknown keys, and builds the object only after the whole JSON object has been read. toJson
 * writes primary_account and then google_accounts_count. primary_account may be absent or null,
 * but google_accounts_count must be present and not null.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AccountsInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("primary_account",
      "google_accounts_count")

  /**
   * A nullable adapter, so a JSON null account gives null instead of an error.
   */
  private val nullableRestAccountAdapter: JsonAdapter<RestAccount?> =
      moshi.adapter(RestAccount::class.java, emptySet(), "primaryAccount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "googleAccountsCount")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AccountsInfo").append(')') }

  override fun fromJson(reader: JsonReader): AccountsInfo? {
    var primaryAccount: RestAccount? = null
    var googleAccountsCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An absent key and a JSON null both leave primaryAccount null.
        0 -> primaryAccount = nullableRestAccountAdapter.fromJson(reader)
        // An explicit null throws here, and the error names both the property and the JSON key.
        1 -> googleAccountsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "googleAccountsCount", "google_accounts_count", reader)
      }
    }
    reader.endObject()
    // A missing count is reported only after endObject. For example, {"primary_account": null}
    // fails with a missing-property error.
    return AccountsInfo(
        primaryAccount = primaryAccount,
        googleAccountsCount = googleAccountsCount ?: throw Util.missingProperty(
            "googleAccountsCount", "google_accounts_count", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccountsInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("primary_account")
    // A null account is written as a JSON null, or the pair is left out when the writer does not
    // serialize nulls.
    nullableRestAccountAdapter.toJson(writer, value_.primaryAccount)
    writer.name("google_accounts_count")
    intAdapter.toJson(writer, value_.googleAccountsCount)
    writer.endObject()
  }
}
