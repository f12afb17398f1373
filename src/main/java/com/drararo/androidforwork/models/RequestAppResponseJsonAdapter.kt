/*
 * Converts RequestAppResponse to and from a JSON object with Moshi. fromJson matches each key
 * against the options table by position, decodes the value with a delegate adapter fetched from
 * Moshi at construction, and keeps it in a local variable until the object ends, then builds the
 * response. toJson writes the six keys in a fixed order through the same delegates. Apart from
 * those delegates, no state carries over between calls.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.drararo.firewall.models.FirewallPackageNameHostPortRule

class RequestAppResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RequestAppResponse>() {
  /**
   * selectName returns an index into this list, and fromJson uses that index as its case label, so
   * reordering these names changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success_message",
      "error_message", "message_heading", "set_app_state", "requested", "firewall_exclusions")

  /**
   * One nullable String adapter serves all three message fields; the field name passed here only
   * labels error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "successMessage")

  private val nullableAppStateAdapter: JsonAdapter<IBaseAppResponse.AppState?> =
      moshi.adapter(IBaseAppResponse.AppState::class.java, emptySet(), "appState")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "requested")

  private val nullableListOfFirewallPackageNameHostPortRuleAdapter:
      JsonAdapter<List<FirewallPackageNameHostPortRule>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FirewallPackageNameHostPortRule::class.java), emptySet(), "firewallExclusions")

  /**
   * Capacity 40 equals the built text's length: 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RequestAppResponse").append(')') }

  override fun fromJson(reader: JsonReader): RequestAppResponse? {
    var successMessage: String? = null
    var errorMessage: String? = null
    var messageHeading: String? = null
    var appState: IBaseAppResponse.AppState? = null
    var requested: Boolean? = null
    var firewallExclusions: List<FirewallPackageNameHostPortRule>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 marks an unknown key, whose name and value are skipped, so {"requested":true,"extra":1}
      // yields requested true and every other field null; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> successMessage = nullableStringAdapter.fromJson(reader)
        1 -> errorMessage = nullableStringAdapter.fromJson(reader)
        2 -> messageHeading = nullableStringAdapter.fromJson(reader)
        3 -> appState = nullableAppStateAdapter.fromJson(reader)
        // requested is the only non-nullable field: an explicit JSON null throws here, and an
        // absent key throws when the response is built below.
        4 -> requested = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requested",
            "requested", reader)
        5 -> firewallExclusions = nullableListOfFirewallPackageNameHostPortRuleAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return RequestAppResponse(
        successMessage = successMessage,
        errorMessage = errorMessage,
        messageHeading = messageHeading,
        appState = appState,
        requested = requested ?: throw Util.missingProperty("requested", "requested", reader),
        firewallExclusions = firewallExclusions
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestAppResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written, null values included; whether a null value's key actually appears
    // depends on the writer's serializeNulls setting.
    writer.name("success_message")
    nullableStringAdapter.toJson(writer, value_.successMessage)
    writer.name("error_message")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("message_heading")
    nullableStringAdapter.toJson(writer, value_.messageHeading)
    writer.name("set_app_state")
    nullableAppStateAdapter.toJson(writer, value_.appState)
    writer.name("requested")
    booleanAdapter.toJson(writer, value_.requested)
    writer.name("firewall_exclusions")
    nullableListOfFirewallPackageNameHostPortRuleAdapter.toJson(writer, value_.firewallExclusions)
    writer.endObject()
  }
}
