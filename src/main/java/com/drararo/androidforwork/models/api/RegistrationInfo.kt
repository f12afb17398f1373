/*
 * Models the device registration record exchanged as JSON through a Moshi adapter generated at
 * compile time. Each property is bound to a snake_case key. Nullable properties may be absent or
 * null; non-null ones without a default must be present. The status text comes with a severity
 * type that falls back to INFO.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.androidforwork.models.AppSetupUnlock

/**
 * The generated adapter fails with a JsonDataException when a non-null field without a default,
 * such as status or frp_password_hash, is missing or null. Only user_id may be omitted, and it
 * becomes null.
 */
@JsonClass(generateAdapter = true)
data class RegistrationInfo(
    @Json(name = "user_id")
    val userId: Int? = null,

    @Json(name = "device_serial")
    val deviceSerial: String?,

    @Json(name = "device_serial_key")
    val deviceSerialKey: String?,

    @Json(name = "registered_to")
    val registeredTo: String?,

    @Json(name = "registered_country")
    val registeredCountry: String?,

    @Json(name = "device_name")
    val deviceName: String?,

    @Json(name = "device_user")
    val deviceUser: String?,

    @Json(name = "user_email")
    val userEmail: String?,

    @Json(name = "status")
    val status: String,

    @Json(name = "status_type")
    val statusType: StatusType?,

    @Json(name = "play_enabled")
    val isPlayEnabled: Boolean,

    @Json(name = "company_logo_data")
    val companyLogoData: String?,

    @Json(name = "is_emm_managed")
    val isEmmManaged: Boolean,

    @Json(name = "app_setup_unlock")
    val appSetupUnlock: AppSetupUnlock?,

    @Json(name = "emm_auth_token")
    val emmAuthToken: String?,

    @Json(name = "google_user_id")
    val googleUserId: String?,

    @Json(name = "google_user_recreate")
    val googleUserRecreate: Boolean?,

    @Json(name = "google_user")
    val googleUser: String?,

    @Json(name = "knox_activation_key")
    val knoxActivationKey: String?,

    @Json(name = "knox_backward_compatible_activation_key")
    val knoxBackwardCompatibleActivationKey: String?,

    @Json(name = "account_admins")
    val accountAdmins: List<AccountAdmin>?,

    @Json(name = "frp_username")
    val frpUsername: String,

    @Json(name = "frp_password_hash")
    val frpPasswordHash: String,

    @Json(name = "auth_apps")
    val authApps: List<AuthApp>?,

    @Json(name = "feedback_enabled")
    val feedbackEnabled: Boolean,

    @Json(name = "report_problem_enabled")
    val reportProblemEnabled: Boolean
) {
    // An absent or null status_type reads as INFO, so callers always get a severity.
    val nonNullStatusType get() = statusType ?: StatusType.INFO

    // Constants are matched against these lowercase JSON strings; any other string fails parsing.
    enum class StatusType {
        @Json(name = "info") INFO,

        @Json(name = "warn") WARN,

        @Json(name = "error") ERROR
    }

    companion object {
        const val DEACTIVATED_STATUS = "Deactivated"
    }
}
