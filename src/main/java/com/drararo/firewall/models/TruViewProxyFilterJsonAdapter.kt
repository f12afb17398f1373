/*
 * Converts TruViewProxyFilter to and from a JSON object with the keys include_apps and rules,
 * handing each value to a Moshi adapter fetched once at construction. Reading collects values into
 * nullable locals in whatever order the keys arrive and skips unknown keys. It builds the model
 * only after the object closes, so both keys must be present and non-null. Writing emits both keys
 * in a fixed order that reading accepts.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class TruViewProxyFilterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TruViewProxyFilter>() {
  /**
   * selectName returns the position of the key in this list, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("include_apps",
      "rules")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "includeApps")

  private val listOfFirewallPackageNameHostPortRuleAdapter:
      JsonAdapter<List<FirewallPackageNameHostPortRule>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FirewallPackageNameHostPortRule::class.java), emptySet(), "rules")

  /**
   * Capacity 40 is the exact length of the finished text: 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TruViewProxyFilter").append(')') }

  override fun fromJson(reader: JsonReader): TruViewProxyFilter {
    var includeApps: Set<String>? = null
    var rules: List<FirewallPackageNameHostPortRule>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A duplicate key overwrites the earlier value, and repeated names inside the array
        // collapse into one entry because the target is a Set.
        0 -> includeApps = setOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("includeApps", "include_apps", reader)
        1 -> rules = listOfFirewallPackageNameHostPortRuleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("rules", "rules", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TruViewProxyFilter(
        includeApps = includeApps ?: throw Util.missingProperty("includeApps", "include_apps",
        reader),
        rules = rules ?: throw Util.missingProperty("rules", "rules", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TruViewProxyFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("include_apps")
    setOfStringAdapter.toJson(writer, value_.includeApps)
    writer.name("rules")
    listOfFirewallPackageNameHostPortRuleAdapter.toJson(writer, value_.rules)
    writer.endObject()
  }
}
