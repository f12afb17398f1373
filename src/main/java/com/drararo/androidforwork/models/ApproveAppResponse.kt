/*
 * Models the server's reply to an app approval request as a Moshi-serialized record that
 * implements IBaseAppResponse. It carries an approved flag, optional messages, an optional app
 * state and optional firewall exclusions.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.firewall.models.FirewallPackageNameHostPortRule

@JsonClass(generateAdapter = true)
data class ApproveAppResponse(
	@Json(name = "success_message") override val successMessage: String?,
	@Json(name = "error_message") override val errorMessage: String?,
	@Json(name = "message_heading") override val messageHeading: String?,
	@Json(name = "set_app_state") override val appState: IBaseAppResponse.AppState?,
	@Json(name = "approved") val approved: Boolean,
	@Json(name = "firewall_exclusions") override val firewallExclusions: List<FirewallPackageNameHostPortRule>?
) : IBaseAppResponse {
	init {
		// The approved flag decides which message must be present. For example, approved=true with
		// success_message null or "" throws IllegalStateException at construction, and that
		// includes construction during JSON parsing.
		check(if (approved) !successMessage.isNullOrEmpty() else !errorMessage.isNullOrEmpty()) {
			"!(if (requested) successMessage.isNullOrEmpty() else errorMessage.isNullOrEmpty())"
		}
	}
}
