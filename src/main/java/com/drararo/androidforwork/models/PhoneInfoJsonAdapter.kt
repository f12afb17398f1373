/*
 * Converts PhoneInfo to and from a JSON object with snake_case keys through Moshi's streaming
 * reader and writer. Delegate adapters for strings, booleans, the SimCardInfo list and
 * RegistrationMethod are looked up once from the Moshi instance at construction, and both
 * directions reuse them. Reading gathers each key into a nullable local in whatever order keys
 * arrive. Only after the object closes is PhoneInfo built, and a required field that was absent or
 * explicitly null throws. Writing emits every property in one fixed order.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.drararo.androidforwork.models.PhoneInfo.RegistrationMethod
import com.drararo.androidforwork.models.api.SimCardInfo

class PhoneInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PhoneInfo>() {
  /**
   * The key order here fixes the indexes that selectName returns in fromJson: index 0 is
   * registration_token and index 16 is is_reregistration. Inserting or reordering a key shifts
   * every when-branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("registration_token",
      "network_id", "gcm_token", "sim_cards", "device_name", "device_hardware_serial",
      "android_id", "gsf_id", "app_version", "os_version", "os_build", "is_device_rooted",
      "is_tablet", "s3_account_number", "dpc_token_used", "registration_method",
      "is_reregistration")

  /**
   * One adapter serves all four optional string fields (registration_token, gsf_id, app_version,
   * s3_account_number). The third argument only labels lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "registrationToken")

  /**
   * Shared by every required string field, and a null it returns is turned into an unexpectedNull
   * error in fromJson rather than stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "networkId")

  private val listOfSimCardInfoAdapter: JsonAdapter<List<SimCardInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SimCardInfo::class.java),
      emptySet(), "simCards")

  /**
   * Shared by all five boolean fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDeviceRooted")

  private val registrationMethodAdapter: JsonAdapter<RegistrationMethod> =
      moshi.adapter(RegistrationMethod::class.java, emptySet(), "registrationMethod")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(")
      append("PhoneInfo")
      append(')')
   }

  override fun fromJson(reader: JsonReader): PhoneInfo {
    reader.beginObject()
    var registrationToken: String? = null
    var networkId: String? = null
    var gcmToken: String? = null
    var simCards: List<SimCardInfo>? = null
    var deviceName: String? = null
    var deviceHardwareSerial: String? = null
    var androidId: String? = null
    var gsfId: String? = null
    var appVersion: String? = null
    var osVersion: String? = null
    var osBuild: String? = null
    var isDeviceRooted: Boolean? = null
    var isTablet: Boolean? = null
    var s3AccountNumber: String? = null
    var isDpcTokenUsed: Boolean? = null
    var registrationMethod: RegistrationMethod? = null
    var isReRegistration: Boolean? = null
    // Keys may come in any order. A repeated key overwrites the earlier value, because each branch
    // simply reassigns its local.
    while (reader.hasNext()) {
      // selectName matches the current name against options and returns its index, or -1 when the
      // name is not listed.
      when (reader.selectName(options)) {
        // This field is optional, so a JSON null is stored as null without any error.
        0 -> registrationToken = nullableStringAdapter.fromJson(reader)
        1 -> {
            // For a required field, an explicit null fails here at once with unexpectedNull. That
            // differs from an absent key, which is reported only after the loop by
            // missingProperty.
            networkId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networkId", "network_id", reader)
        }
        2 -> {
            gcmToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gcmToken", "gcm_token", reader)
        }
        3 -> {
            simCards = listOfSimCardInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("simCards", "sim_cards", reader)
        }
        4 -> {
            deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName", "device_name", reader)
        }
        5 -> {
            deviceHardwareSerial = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("deviceHardwareSerial", "device_hardware_serial", reader)
        }
        6 -> {
            androidId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidId", "android_id", reader)
        }
        7 -> gsfId = nullableStringAdapter.fromJson(reader)
        8 -> appVersion = nullableStringAdapter.fromJson(reader)
        9 -> {
            osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion", "os_version", reader)
        }
        10 -> {
            osBuild = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osBuild", "os_build", reader)
        }
        11 -> {
            isDeviceRooted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeviceRooted", "is_device_rooted", reader)
        }
        12 -> {
            isTablet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTablet", "is_tablet", reader)
        }
        13 -> s3AccountNumber = nullableStringAdapter.fromJson(reader)
        14 -> {
            isDpcTokenUsed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDpcTokenUsed", "dpc_token_used", reader)
        }
        15 -> {
            registrationMethod = registrationMethodAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("registrationMethod", "registration_method", reader)
        }
        16 -> {
            isReRegistration = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReRegistration", "is_reregistration", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader on the next name, so unknown keys are
          // ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    // The whole object is consumed before validation, so missing-field errors are raised with the
    // reader positioned past its closing brace.
    reader.endObject()
    // For example, an object that has every key except gcm_token leaves gcmToken null, so building
    // stops with missingProperty("gcmToken", "gcm_token"). Values already accepted in the loop are
    // checked here only for absence.
    return PhoneInfo(
        registrationToken = registrationToken,
        networkId = networkId ?: throw Util.missingProperty("networkId", "network_id", reader),
        gcmToken = gcmToken ?: throw Util.missingProperty("gcmToken", "gcm_token", reader),
        simCards = simCards ?: throw Util.missingProperty("simCards", "sim_cards", reader),
        deviceName = deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
        deviceHardwareSerial = deviceHardwareSerial ?: throw Util.missingProperty("deviceHardwareSerial", "device_hardware_serial", reader),
        androidId = androidId ?: throw Util.missingProperty("androidId", "android_id", reader),
        gsfId = gsfId,
        appVersion = appVersion,
        osVersion = osVersion ?: throw Util.missingProperty("osVersion", "os_version", reader),
        osBuild = osBuild ?: throw Util.missingProperty("osBuild", "os_build", reader),
        isDeviceRooted = isDeviceRooted ?: throw Util.missingProperty("isDeviceRooted", "is_device_rooted", reader),
        isTablet = isTablet ?: throw Util.missingProperty("isTablet", "is_tablet", reader),
        s3AccountNumber = s3AccountNumber,
        isDpcTokenUsed = isDpcTokenUsed ?: throw Util.missingProperty("isDpcTokenUsed", "dpc_token_used", reader),
        registrationMethod = registrationMethod ?: throw Util.missingProperty("registrationMethod", "registration_method", reader),
        isReRegistration = isReRegistration ?: throw Util.missingProperty("isReRegistration", "is_reregistration", reader)
    )
  }

  /**
   * A null PhoneInfo is rejected rather than written as JSON null. Callers that need null output
   * must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PhoneInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The names and values are written in the same order as the options list, whatever order
    // fromJson accepted them in.
    writer.beginObject()
    writer.name("registration_token")
    nullableStringAdapter.toJson(writer, value_.registrationToken)
    writer.name("network_id")
    stringAdapter.toJson(writer, value_.networkId)
    writer.name("gcm_token")
    stringAdapter.toJson(writer, value_.gcmToken)
    writer.name("sim_cards")
    listOfSimCardInfoAdapter.toJson(writer, value_.simCards)
    writer.name("device_name")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("device_hardware_serial")
    stringAdapter.toJson(writer, value_.deviceHardwareSerial)
    writer.name("android_id")
    stringAdapter.toJson(writer, value_.androidId)
    writer.name("gsf_id")
    nullableStringAdapter.toJson(writer, value_.gsfId)
    writer.name("app_version")
    nullableStringAdapter.toJson(writer, value_.appVersion)
    writer.name("os_version")
    stringAdapter.toJson(writer, value_.osVersion)
    writer.name("os_build")
    stringAdapter.toJson(writer, value_.osBuild)
    writer.name("is_device_rooted")
    booleanAdapter.toJson(writer, value_.isDeviceRooted)
    writer.name("is_tablet")
    booleanAdapter.toJson(writer, value_.isTablet)
    writer.name("s3_account_number")
    nullableStringAdapter.toJson(writer, value_.s3AccountNumber)
    writer.name("dpc_token_used")
    booleanAdapter.toJson(writer, value_.isDpcTokenUsed)
    writer.name("registration_method")
    registrationMethodAdapter.toJson(writer, value_.registrationMethod)
    writer.name("is_reregistration")
    booleanAdapter.toJson(writer, value_.isReRegistration)
    writer.endObject()
  }
}
