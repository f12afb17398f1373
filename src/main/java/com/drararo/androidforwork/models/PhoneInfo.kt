/*
 * Holds a device registration payload as a data class for Moshi, with generateAdapter = true
 * asking for a generated adapter and @Json giving the snake_case keys. Properties without ? must
 * be present and non-null in the JSON. Properties typed with ? accept null.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.androidforwork.models.api.SimCardInfo

/**
 * The Boolean flags are non-null with no defaults, so a payload that omits one fails to decode
 * instead of reading as false.
 */
@JsonClass(generateAdapter = true)
data class PhoneInfo(
  // Registration token used when registering the devices
  @Json(name = "registration_token") val registrationToken: String?,

  @Json(name = "network_id") val networkId: String,

  @Json(name = "gcm_token") val gcmToken: String,

  // SIM card information
  @Json(name = "sim_cards") val simCards: List<SimCardInfo>,

  @Json(name = "device_name") val deviceName: String,

  @Json(name = "device_hardware_serial") val deviceHardwareSerial: String,
  @Json(name = "android_id") val androidId: String,
  @Json(name = "gsf_id")  val gsfId: String?,
  @Json(name = "app_version") val appVersion: String?,

  @Json(name = "os_version") val osVersion: String,
  @Json(name = "os_build") val osBuild: String,
  @Json(name = "is_device_rooted") val isDeviceRooted: Boolean,
  @Json(name = "is_tablet") val isTablet: Boolean,

  @Json(name = "s3_account_number") val s3AccountNumber: String?,

  // true if a DPC token was used
  @Json(name = "dpc_token_used") val isDpcTokenUsed: Boolean,

  // Each device is registered in one of the 3 ways
  @Json(name = "registration_method") val registrationMethod: RegistrationMethod,

  // true if re-registration
  @Json(name = "is_reregistration") val isReRegistration: Boolean
) {

  enum class RegistrationMethod {

    @Json(name = "dpc_token") DPC_TOKEN,
    @Json(name = "zero_touch") ZERO_TOUCH,
    @Json(name = "domain_creds") DOMAIN_CREDS
  }
}
