/*
 * Converts FirewallSettings to and from a JSON object with the keys truview_proxy, html_block_page
 * and content_threshold. Each value is handed to an adapter obtained from the Moshi instance when
 * this adapter is constructed. Reading collects the three values into nullable locals and builds
 * the object only after the whole JSON object has been consumed. Writing emits the three keys in a
 * fixed order. Every key is mandatory in both directions.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirewallSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FirewallSettings>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the 0, 1 and 2
   * branches in fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("truview_proxy",
      "html_block_page", "content_threshold")

  private val truviewProxySettingsAdapter: JsonAdapter<TruviewProxySettings> =
      moshi.adapter(TruviewProxySettings::class.java, emptySet(), "truViewProxy")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "htmlBlockPage")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "responseFilterContentThreshold")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FirewallSettings").append(')')
  }

  /**
   * A key given more than once keeps its last value. A key present with a JSON null fails at once
   * with unexpectedNull, while a key absent altogether fails only after endObject with
   * missingProperty, so the two cases report different errors.
   */
  override fun fromJson(reader: JsonReader): FirewallSettings? {
    var truViewProxy: TruviewProxySettings? = null
    var htmlBlockPage: String? = null
    var responseFilterContentThreshold: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> truViewProxy = truviewProxySettingsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("truViewProxy", "truview_proxy", reader)
        1 -> htmlBlockPage = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("htmlBlockPage", "html_block_page", reader)
        2 -> responseFilterContentThreshold = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("responseFilterContentThreshold", "content_threshold", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FirewallSettings(
        truViewProxy = truViewProxy ?: throw Util.missingProperty("truViewProxy", "truview_proxy",
            reader),
        htmlBlockPage = htmlBlockPage ?: throw Util.missingProperty("htmlBlockPage",
            "html_block_page", reader),
        responseFilterContentThreshold = responseFilterContentThreshold ?: throw
            Util.missingProperty("responseFilterContentThreshold", "content_threshold", reader)
    )
  }

  /**
   * A null value_ is rejected rather than written as JSON null; wrapping the adapter with
   * nullSafe() handles nulls before this point is reached.
   */
  override fun toJson(writer: JsonWriter, value_: FirewallSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("truview_proxy")
    truviewProxySettingsAdapter.toJson(writer, value_.truViewProxy)
    writer.name("html_block_page")
    stringAdapter.toJson(writer, value_.htmlBlockPage)
    writer.name("content_threshold")
    intAdapter.toJson(writer, value_.responseFilterContentThreshold)
    writer.endObject()
  }
}
