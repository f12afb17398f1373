/*
 * Converts IsAppApprovedResponse to and from a JSON object whose snake_case keys map onto its
 * Kotlin properties. Each value type gets its own Moshi adapter, built once from the supplied
 * Moshi instance, and both directions hand the per-field work to those adapters. Reading gathers
 * every field into locals, then builds the object with the regular constructor, or with a
 * reflective defaults constructor cached in constructorRef when install_count was absent. Writing
 * emits all 21 keys in a fixed order.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.drararo.androidforwork.models.IBaseAppResponse
import com.drararo.firewall.models.FirewallPackageNameHostPortRule
import java.lang.reflect.Constructor

/**
 * Takes a Moshi so that the nested types (app state, approval action, firewall rules) resolve
 * through whatever adapters that instance has registered.
 */
class IsAppApprovedResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IsAppApprovedResponse>() {
  /**
   * The position of each key here is the index selectName returns, so the when branches in
   * fromJson must keep this exact order; inserting a name shifts every later case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("approved",
      "success_message", "error_message", "message_heading", "set_app_state",
      "firewall_exclusions", "approval_url", "approval_action", "unapproved_on", "title",
      "version", "icon_url", "vendor", "rating", "pricing", "classification", "install_count",
      "approve_warn", "can_auto_assign", "hide_approval_settings", "hide_permissions_frame")

  /**
   * Boolean::class.java is the primitive boolean type, so this adapter fits the required approved
   * key; the third argument names the property for Moshi's error messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isApproved")

  /**
   * Shared by all twelve string properties; a JSON null read through it becomes a Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "successMessage")

  private val nullableAppStateAdapter: JsonAdapter<IBaseAppResponse.AppState> =
      moshi.adapter(IBaseAppResponse.AppState::class.java, emptySet(), "appState")

  private val nullableListOfFirewallPackageNameHostPortRuleAdapter:
      JsonAdapter<List<FirewallPackageNameHostPortRule>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, FirewallPackageNameHostPortRule::class.java), emptySet(),
      "firewallExclusions")

  private val nullableApprovalActionAdapter: JsonAdapter<IsAppApprovedResponse.ApprovalAction> =
      moshi.adapter(IsAppApprovedResponse.ApprovalAction::class.java, emptySet(),
      "approvalAction")

  /**
   * javaObjectType asks for the boxed Long, so a JSON null maps to null instead of failing as a
   * primitive long would.
   */
  private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "unapprovedOn")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "installCount")

  /**
   * Uses the same boxed-type choice as the Long adapter, so the three optional flags can stay
   * null, unlike the value read through booleanAdapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "canAutoAssign")

  @Volatile
  private var constructorRef: Constructor<IsAppApprovedResponse>? = null

  /**
   * Capacity 43 is the exact result length: 20 characters for "GeneratedJsonAdapter", 2
   * parentheses and 21 for "IsAppApprovedResponse".
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter")
      append('(')
      append("IsAppApprovedResponse")
      append(')')
    }

  /**
   * Fails with a JsonDataException when approved is missing or null, or when install_count is
   * null; a repeated key keeps the last value read.
   */
  override fun fromJson(reader: JsonReader): IsAppApprovedResponse {
    var isApproved: Boolean? = null
    var successMessage: String? = null
    var errorMessage: String? = null
    var messageHeading: String? = null
    var appState: IBaseAppResponse.AppState? = null
    var firewallExclusions: List<FirewallPackageNameHostPortRule>? = null
    var approvalUrl: String? = null
    var approvalAction: IsAppApprovedResponse.ApprovalAction? = null
    var unapprovedOn: Long? = null
    var title: String? = null
    var version: String? = null
    var iconUrl: String? = null
    var vendor: String? = null
    var rating: String? = null
    var pricing: String? = null
    var classification: String? = null
    var installCount: Int = 0
    var approveWarn: String? = null
    var canAutoAssign: Boolean? = null
    var hideApprovalSettings: Boolean? = null
    var hidePermissionsFrame: Boolean? = null
    // Bit 16 stays set while installCount has not been read, so its default is used.
    var mask0 = -1
    // beginObject throws unless the next token opens an object, so a top-level array or null fails
    // here rather than yielding an empty response.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here is rejected at once, while an absent key is caught only after the
          // whole object has been read.
          isApproved = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isApproved",
              "approved", reader)
        }
        1 -> successMessage = nullableStringAdapter.fromJson(reader)
        2 -> errorMessage = nullableStringAdapter.fromJson(reader)
        3 -> messageHeading = nullableStringAdapter.fromJson(reader)
        4 -> appState = nullableAppStateAdapter.fromJson(reader)
        5 -> firewallExclusions = nullableListOfFirewallPackageNameHostPortRuleAdapter.fromJson(reader)
        6 -> approvalUrl = nullableStringAdapter.fromJson(reader)
        7 -> approvalAction = nullableApprovalActionAdapter.fromJson(reader)
        8 -> unapprovedOn = nullableLongAdapter.fromJson(reader)
        9 -> title = nullableStringAdapter.fromJson(reader)
        10 -> version = nullableStringAdapter.fromJson(reader)
        11 -> iconUrl = nullableStringAdapter.fromJson(reader)
        12 -> vendor = nullableStringAdapter.fromJson(reader)
        13 -> rating = nullableStringAdapter.fromJson(reader)
        14 -> pricing = nullableStringAdapter.fromJson(reader)
        15 -> classification = nullableStringAdapter.fromJson(reader)
        16 -> {
          installCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("installCount", "install_count", reader)
          // Clearing bit 16 (value 65536) records that install_count appeared; for example, -1 and
          // 0xfffeffff gives 0xfffeffff, the value the check after endObject looks for.
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> approveWarn = nullableStringAdapter.fromJson(reader)
        18 -> canAutoAssign = nullableBooleanAdapter.fromJson(reader)
        19 -> hideApprovalSettings = nullableBooleanAdapter.fromJson(reader)
        20 -> hidePermissionsFrame = nullableBooleanAdapter.fromJson(reader)
      }
    }
    // isApproved is still null here if approved never appeared; both return paths check for that
    // before constructing.
    reader.endObject()
    // Only bit 16 is ever cleared, so this holds exactly when install_count was read and every
    // argument can go to the primary constructor directly.
    if (mask0 == 0xfffeffff.toInt()) {
      return IsAppApprovedResponse(
          isApproved ?: throw Util.missingProperty("isApproved", "approved", reader),
          successMessage,
          errorMessage,
          messageHeading,
          appState,
          firewallExclusions,
          approvalUrl,
          approvalAction,
          unapprovedOn,
          title,
          version,
          iconUrl,
          vendor,
          rating,
          pricing,
          classification,
          installCount,
          approveWarn,
          canAutoAssign,
          hideApprovalSettings,
          hidePermissionsFrame
      )
    } else {
      // Use the synthetic defaults constructor so the declared default of installCount applies.
      val localConstructor: Constructor<IsAppApprovedResponse> = this.constructorRef
          ?: IsAppApprovedResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          IBaseAppResponse.AppState::class.java, List::class.java, String::class.java,
          IsAppApprovedResponse.ApprovalAction::class.java, Long::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the declared parameter types: the 21 property values, then mask0 to
      // tell the constructor which defaults to apply, then null for the marker parameter in that
      // constructor's signature. The installCount of 0 passed here stands unused because bit 16 is
      // still set.
      return localConstructor.newInstance(
          isApproved ?: throw Util.missingProperty("isApproved", "approved", reader),
          successMessage,
          errorMessage,
          messageHeading,
          appState,
          firewallExclusions,
          approvalUrl,
          approvalAction,
          unapprovedOn,
          title,
          version,
          iconUrl,
          vendor,
          rating,
          pricing,
          classification,
          installCount,
          approveWarn,
          canAutoAssign,
          hideApprovalSettings,
          hidePermissionsFrame,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every key in the order of options, whatever the value; for a null property, whether the
   * key appears depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: IsAppApprovedResponse?) {
    // A null here means the adapter was used without nullSafe(); throwing before beginObject
    // leaves nothing half-written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("approved")
    booleanAdapter.toJson(writer, value_.isApproved)
    writer.name("success_message")
    nullableStringAdapter.toJson(writer, value_.successMessage)
    writer.name("error_message")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("message_heading")
    nullableStringAdapter.toJson(writer, value_.messageHeading)
    writer.name("set_app_state")
    nullableAppStateAdapter.toJson(writer, value_.appState)
    writer.name("firewall_exclusions")
    nullableListOfFirewallPackageNameHostPortRuleAdapter.toJson(writer, value_.firewallExclusions)
    writer.name("approval_url")
    nullableStringAdapter.toJson(writer, value_.approvalUrl)
    writer.name("approval_action")
    nullableApprovalActionAdapter.toJson(writer, value_.approvalAction)
    writer.name("unapproved_on")
    nullableLongAdapter.toJson(writer, value_.unapprovedOn)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("vendor")
    nullableStringAdapter.toJson(writer, value_.vendor)
    writer.name("rating")
    nullableStringAdapter.toJson(writer, value_.rating)
    writer.name("pricing")
    nullableStringAdapter.toJson(writer, value_.pricing)
    writer.name("classification")
    nullableStringAdapter.toJson(writer, value_.classification)
    writer.name("install_count")
    // installCount is a plain Int, so unlike the nullable fields this key always carries a number.
    intAdapter.toJson(writer, value_.installCount)
    writer.name("approve_warn")
    nullableStringAdapter.toJson(writer, value_.approveWarn)
    writer.name("can_auto_assign")
    nullableBooleanAdapter.toJson(writer, value_.canAutoAssign)
    writer.name("hide_approval_settings")
    nullableBooleanAdapter.toJson(writer, value_.hideApprovalSettings)
    writer.name("hide_permissions_frame")
    nullableBooleanAdapter.toJson(writer, value_.hidePermissionsFrame)
    writer.endObject()
  }
}
