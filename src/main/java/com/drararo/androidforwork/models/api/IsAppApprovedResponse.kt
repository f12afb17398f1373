/*
 * Describes a server reply on whether an app is approved, with Moshi mapping each snake_case JSON
 * key to a property. The reply also carries messages, an app state, firewall exclusions and
 * details about the app. It implements IBaseAppResponse, so code that handles that interface can
 * read its shared fields. The isDeviceAdminResponse method reads only approvalUrl.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.androidforwork.models.IBaseAppResponse
import com.drararo.firewall.models.FirewallPackageNameHostPortRule

/**
 * With the generated adapter, a JSON reply that lacks "approved" fails to parse, because
 * isApproved is a non-null Boolean with no default. A missing "install_count" leaves installCount
 * at 0.
 */
@JsonClass(generateAdapter = true)
data class IsAppApprovedResponse(
    @Json(name = "approved")
    val isApproved: Boolean,

    @Json(name = "success_message")
    override val successMessage: String?,

    @Json(name = "error_message")
    override val errorMessage: String?,

    @Json(name = "message_heading")
    override val messageHeading: String?,

    @Json(name = "set_app_state")
    override val appState: IBaseAppResponse.AppState?,

    // firewall exclusions
    @Json(name = "firewall_exclusions")
    override val firewallExclusions: List<FirewallPackageNameHostPortRule>?,

    @Json(name = "approval_url")
    val approvalUrl: String?,

    @Json(name = "approval_action")
    val approvalAction: ApprovalAction?,

    @Json(name = "unapproved_on")
    val unapprovedOn: Long?,

    // ----------------------------------------------------------------------------------------
    // Individual fields.
    @Json(name = "title")
    val title: String?,

    @Json(name = "version")
    val version: String?,

    @Json(name = "icon_url")
    val iconUrl: String?,

    @Json(name = "vendor")
    val vendor: String?,

    @Json(name = "rating")
    val rating: String?,

    @Json(name = "pricing")
    val pricing: String?,

    @Json(name = "classification")
    val classification: String?,

    @Json(name = "install_count")
    val installCount: Int = 0,

    @Json(name = "approve_warn")
    val approveWarn: String?,

    // ----------------------------------------------------------------------------------------
    // Should the app be auto-assigned to the user?
    @Json(name = "can_auto_assign")
    val canAutoAssign: Boolean?,

    // ----------------------------------------------------------------------------------------
    @Json(name = "hide_approval_settings")
    val hideApprovalSettings: Boolean?,

    // ----------------------------------------------------------------------------------------
    @Json(name = "hide_permissions_frame")
    val hidePermissionsFrame: Boolean?,

    ) : IBaseAppResponse {

    /**
     * Returns true only for a non-empty approvalUrl. For example, null or "" gives false, and
     * "unmanaged" gives true.
     */
    fun isDeviceAdminResponse() = approvalUrl.isNullOrEmpty().not()

    @Suppress("EnumEntryName")
    enum class ApprovalAction {
        // Moshi maps the JSON value "approve" to APPROVE and "request" to REQUEST.
        @Json(name = "approve")
        APPROVE,

        @Json(name = "request")
        REQUEST
    }

    companion object {
        /**
         * This value is non-empty, so an approvalUrl equal to it still makes isDeviceAdminResponse
         * return true.
         */
        const val UNMANAGED_URL = "unmanaged"
    }

}
