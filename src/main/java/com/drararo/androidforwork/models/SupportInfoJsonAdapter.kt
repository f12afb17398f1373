/*
 * Converts SupportInfo to and from a JSON object with six snake_case keys, passing each value to a
 * nested adapter that the Moshi instance supplies once at construction. fromJson accepts keys in
 * any order, keeps the last value of a repeated key, skips unknown keys and leaves any absent key
 * as null. toJson writes all six keys in one fixed order, handing nulls to the nested adapters to
 * encode.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SupportInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportInfo>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches in fromJson; for example "faxes" yields 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("postal_address", "telephones",
      "faxes", "emails", "helpdesk_url", "online_store_url")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "postalAddress")

  private val nullableListOfTelephoneInfoAdapter: JsonAdapter<List<TelephoneInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TelephoneInfo::class.java),
      emptySet(), "telephones")

  private val nullableListOfFaxInfoAdapter: JsonAdapter<List<FaxInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FaxInfo::class.java), emptySet(),
      "faxes")

  private val nullableListOfEmailInfoAdapter: JsonAdapter<List<EmailInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EmailInfo::class.java),
      emptySet(), "emails")

  /**
   * One adapter serves both helpdesk_url and online_store_url because both hold a UrlInfo; the
   * last argument only names the field.
   */
  private val nullableUrlInfoAdapter: JsonAdapter<UrlInfo?> = moshi.adapter(UrlInfo::class.java,
      emptySet(), "helpdeskUrl")

  override fun toString(): String = "GeneratedJsonAdapter(SupportInfo)"

  override fun fromJson(reader: JsonReader): SupportInfo {
    // Every local starts as null, so a key missing from the input reaches the constructor as null
    // rather than failing.
    var postalAddress: List<String>? = null
    var telephones: List<TelephoneInfo>? = null
    var faxes: List<FaxInfo>? = null
    var emails: List<EmailInfo>? = null
    var helpdeskUrl: UrlInfo? = null
    var onlineStoreUrl: UrlInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name not in options gives -1.
      when (reader.selectName(options)) {
        0 -> postalAddress = nullableListOfStringAdapter.fromJson(reader)
        1 -> telephones = nullableListOfTelephoneInfoAdapter.fromJson(reader)
        2 -> faxes = nullableListOfFaxInfoAdapter.fromJson(reader)
        3 -> emails = nullableListOfEmailInfoAdapter.fromJson(reader)
        4 -> helpdeskUrl = nullableUrlInfoAdapter.fromJson(reader)
        5 -> onlineStoreUrl = nullableUrlInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed; otherwise the next loop pass would find
          // a value where a name is expected.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, leaving the reader positioned after this object for the
    // caller.
    reader.endObject()
    return SupportInfo(
        postalAddress = postalAddress,
        telephones = telephones,
        faxes = faxes,
        emails = emails,
        helpdeskUrl = helpdeskUrl,
        onlineStoreUrl = onlineStoreUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: SupportInfo?) {
    // This adapter does not encode a null SupportInfo itself, so it throws before anything reaches
    // the writer.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as options, whatever order they were read in.
    writer.beginObject()
    writer.name("postal_address")
    nullableListOfStringAdapter.toJson(writer, value_.postalAddress)
    writer.name("telephones")
    nullableListOfTelephoneInfoAdapter.toJson(writer, value_.telephones)
    writer.name("faxes")
    nullableListOfFaxInfoAdapter.toJson(writer, value_.faxes)
    writer.name("emails")
    nullableListOfEmailInfoAdapter.toJson(writer, value_.emails)
    writer.name("helpdesk_url")
    nullableUrlInfoAdapter.toJson(writer, value_.helpdeskUrl)
    writer.name("online_store_url")
    nullableUrlInfoAdapter.toJson(writer, value_.onlineStoreUrl)
    writer.endObject()
  }
}
