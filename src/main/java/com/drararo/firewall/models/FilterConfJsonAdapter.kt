/*
 * Converts FilterConf to and from a JSON object with four required snake_case keys. Each value is
 * handed to a Moshi adapter that is resolved once in the constructor. fromJson matches keys by
 * their index in the options table and keeps the last value for a repeated key. It skips unknown
 * keys and throws when a key is missing or holds null. toJson writes all four keys in a fixed
 * order and refuses a null FilterConf.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FilterConfJsonAdapter(moshi: Moshi) : JsonAdapter<FilterConf>() {
  /**
   * The index order here must match the when branches in fromJson (0 tcp, 1 udp, 2 http_filter, 3
   * truview_proxy_filter). Reordering the strings would swap fields without any error.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("tcp_conn_filter_rules", "udp_conn_filter_rules", "http_filter",
          "truview_proxy_filter")

  /**
   * One adapter serves both the tcp and udp lists because they share the element type
   * ConnFilterRule.
   */
  private val listOfConnFilterRuleAdapter: JsonAdapter<List<ConnFilterRule>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConnFilterRule::class.java),
          emptySet(), "tcpConnFilterRules")

  private val httpFilterRulesAdapter: JsonAdapter<HttpFilterRules> =
      moshi.adapter(HttpFilterRules::class.java, emptySet(), "httpFilterRules")

  private val truViewProxyFilterAdapter: JsonAdapter<TruViewProxyFilter> =
      moshi.adapter(TruViewProxyFilter::class.java, emptySet(), "truViewProxyFilter")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FilterConf").append(')')
  }

  override fun fromJson(reader: JsonReader): FilterConf {
    // Each local stays null until its key is read, so a null after the loop means the key never
    // appeared.
    var tcpConnFilterRules: List<ConnFilterRule>? = null
    var udpConnFilterRules: List<ConnFilterRule>? = null
    var httpFilterRules: HttpFilterRules? = null
    var truViewProxyFilter: TruViewProxyFilter? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value is rejected here. A missing key is reported
        // only after endObject.
        0 -> tcpConnFilterRules =
            listOfConnFilterRuleAdapter.fromJson(reader) ?: throw 
            Util.unexpectedNull("tcpConnFilterRules", "tcp_conn_filter_rules", reader)
        1 -> udpConnFilterRules =
            listOfConnFilterRuleAdapter.fromJson(reader) ?: throw 
            Util.unexpectedNull("udpConnFilterRules", "udp_conn_filter_rules", reader)
        2 -> httpFilterRules =
            httpFilterRulesAdapter.fromJson(reader) ?: throw 
            Util.unexpectedNull("httpFilterRules", "http_filter", reader)
        3 -> truViewProxyFilter =
            truViewProxyFilterAdapter.fromJson(reader) ?: throw 
            Util.unexpectedNull("truViewProxyFilter", "truview_proxy_filter", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run in field order, so if both tcp and udp are absent the error names
    // tcp_conn_filter_rules.
    return FilterConf(
        tcpConnFilterRules = tcpConnFilterRules ?: throw Util.missingProperty("tcpConnFilterRules",
            "tcp_conn_filter_rules", reader),
        udpConnFilterRules = udpConnFilterRules ?: throw Util.missingProperty("udpConnFilterRules",
            "udp_conn_filter_rules", reader),
        httpFilterRules = httpFilterRules ?: throw Util.missingProperty("httpFilterRules",
            "http_filter", reader),
        truViewProxyFilter = truViewProxyFilter ?: throw
            Util.missingProperty("truViewProxyFilter", "truview_proxy_filter", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FilterConf?) {
    // Null is refused rather than written as JSON null. Callers who need nullable output must wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tcp_conn_filter_rules")
    listOfConnFilterRuleAdapter.toJson(writer, value_.tcpConnFilterRules)
    writer.name("udp_conn_filter_rules")
    listOfConnFilterRuleAdapter.toJson(writer, value_.udpConnFilterRules)
    writer.name("http_filter")
    httpFilterRulesAdapter.toJson(writer, value_.httpFilterRules)
    writer.name("truview_proxy_filter")
    truViewProxyFilterAdapter.toJson(writer, value_.truViewProxyFilter)
    writer.endObject()
  }
}
