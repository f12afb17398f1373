package com.drararo.feedback.common.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * User access permissions class
 */
data class AccessPermissions(

        @SerializedName("allow_safe_search_authorization")
        @Expose
        var allowSafeSearchAuthorization: Boolean? = null,

        @SerializedName("allow_administrator_elevation")
        @Expose
        var allowAdministratorElevation: Boolean? = null,

        @SerializedName("allow_social_media")
        @Expose
        var allowSocialMedia: Boolean? = null,

        @SerializedName("allow_beta_release_access")
        @Expose
        var allowBetaReleaseAccess: Boolean? = null,

        @SerializedName("allow_user_creation")
        @Expose
        var allowUserCreation: Boolean? = null,

        @SerializedName("allow_user_deactivation")
        @Expose
        var allowUserDeactivation: Boolean? = null,

        @SerializedName("allow_user_reactivation")
        @Expose
        var allowUserReactivation: Boolean? = null,

        @SerializedName("process_website_requests")
        @Expose
        var processWebsiteRequests: Boolean? = null,

        @SerializedName("process_media_requests")
        @Expose
        var processMediaRequests: Boolean? = null,

        @SerializedName("process_mobile_app_requests")
        @Expose
        var processMobileAppRequests: Boolean? = null,

        @SerializedName("manage_notifications")
        @Expose
        var manageNotifications: Boolean? = null,

        @SerializedName("manage_account")
        @Expose
        var manageAccount: Boolean? = null,

        @SerializedName("manage_users")
        @Expose
        var manageUsers: Boolean? = null,

        @SerializedName("manage_devices")
        @Expose
        var manageDevices: Boolean? = null,

        @SerializedName("allow_machine_config")
        @Expose
        var allowMachineConfig: Boolean? = null,

        @SerializedName("allow_machine_apps")
        @Expose
        var allowMachineApps: Boolean? = null,

        @SerializedName("allow_mobile_config")
        @Expose
        var allowMobileConfig: Boolean? = null,

        @SerializedName("allow_mobile_password_reset")
        @Expose
        var allowMobilePasswordReset: Boolean? = null,

        @SerializedName("manage_server_users")
        @Expose
        var manageServerUsers: Boolean? = null,

        @SerializedName("allow_internet_report_access")
        @Expose
        var allowInternetReportAccess: Boolean? = null,

        @SerializedName("allow_screen_capture_access")
        @Expose
        var allowScreenCaptureAccess: Boolean? = null,

        @SerializedName("allow_mobile_sim_cards_access")
        @Expose
        var allowMobileSimCardsAccess: Boolean? = null,

        @SerializedName("allow_feedback")
        @Expose
        var allowFeedback: Boolean? = null,

        @SerializedName("allow_enable_email_reports")
        @Expose
        var allowEnableEmailReports: Boolean? = null,

        @SerializedName("allow_enable_empty_email_reports")
        @Expose
        var allowEnableEmptyEmailReports: Boolean? = null
)
