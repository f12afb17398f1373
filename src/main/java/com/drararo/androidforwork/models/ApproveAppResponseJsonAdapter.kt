/*
 * Converts ApproveAppResponse to and from JSON with Moshi, mapping snake_case keys to constructor
 * properties. fromJson collects each field into a local variable and builds the object only after
 * the closing brace is read, so the model's init check runs once the whole object has been parsed.
 * toJson writes all six keys in a fixed order and hands each value to a per-type adapter taken
 * from the Moshi instance at construction.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.drararo.firewall.models.FirewallPackageNameHostPortRule

class ApproveAppResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApproveAppResponse>() {
    /**
     * The order of these keys matters: selectName returns an index into this list, and the when
     * branches in fromJson match on that number, so 0 is success_message and 5 is
     * firewall_exclusions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success_message",
            "error_message", "message_heading", "set_app_state", "approved",
            "firewall_exclusions")

    /**
     * One nullable String adapter serves all three message fields; the last argument names the
     * property for Moshi's error reporting.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "successMessage")

    private val nullableAppStateAdapter: JsonAdapter<IBaseAppResponse.AppState?> =
            moshi.adapter(IBaseAppResponse.AppState::class.java, emptySet(), "appState")

    /**
     * This Boolean adapter is non-null, so fromJson rejects a JSON null for approved instead of
     * accepting it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "approved")

    private val nullableListOfFirewallPackageNameHostPortRuleAdapter:
            JsonAdapter<List<FirewallPackageNameHostPortRule>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            FirewallPackageNameHostPortRule::class.java), emptySet(), "firewallExclusions")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ApproveAppResponse").append(')') }

    override fun fromJson(reader: JsonReader): ApproveAppResponse {
        var successMessage: String? = null
        var errorMessage: String? = null
        var messageHeading: String? = null
        var appState: IBaseAppResponse.AppState? = null
        // Kept as Boolean? so that an absent key can be told apart from false and reported as
        // missing.
        var approved: Boolean? = null
        var firewallExclusions: List<FirewallPackageNameHostPortRule>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> successMessage = this.nullableStringAdapter.fromJson(reader)
                1 -> errorMessage = this.nullableStringAdapter.fromJson(reader)
                2 -> messageHeading = this.nullableStringAdapter.fromJson(reader)
                3 -> appState = this.nullableAppStateAdapter.fromJson(reader)
                4 -> {
                    // An explicit "approved": null throws the JsonDataException from
                    // unexpectedNull instead of falling back to a default.
                    approved = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("approved", "approved", reader)
                }
                5 -> firewallExclusions = this.nullableListOfFirewallPackageNameHostPortRuleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields from
                    // the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Building the object here runs the model's init check. For example, {"approved":false}
        // with no error_message throws IllegalStateException even though the JSON itself was read
        // without error. If a key appears more than once, its last value is kept.
        return ApproveAppResponse(
                successMessage = successMessage,
                errorMessage = errorMessage,
                messageHeading = messageHeading,
                appState = appState,
                approved = approved ?: throw Util.missingProperty("approved", "approved",
                        reader),
                firewallExclusions = firewallExclusions
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApproveAppResponse?) {
        // Writing a null value is refused here; wrap the adapter with nullSafe() to write null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success_message")
        this.nullableStringAdapter.toJson(writer, value_.successMessage)
        writer.name("error_message")
        this.nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("message_heading")
        this.nullableStringAdapter.toJson(writer, value_.messageHeading)
        writer.name("set_app_state")
        this.nullableAppStateAdapter.toJson(writer, value_.appState)
        writer.name("approved")
        this.booleanAdapter.toJson(writer, value_.approved)
        writer.name("firewall_exclusions")
        this.nullableListOfFirewallPackageNameHostPortRuleAdapter.toJson(writer,
                value_.firewallExclusions)
        writer.endObject()
    }
}
