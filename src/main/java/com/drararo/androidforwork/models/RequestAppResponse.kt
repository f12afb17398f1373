/*
 * Response model for an app request that carries messages, an optional app state, firewall
 * exclusions and a requested flag, and cannot be built without the message that matches that flag.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.firewall.models.FirewallPackageNameHostPortRule

@JsonClass(generateAdapter = true)
data class RequestAppResponse(
        @Json(name = "success_message") override val successMessage: String?,
        @Json(name = "error_message") override val errorMessage: String?,
        @Json(name = "message_heading") override val messageHeading: String?,
        @Json(name = "set_app_state") override val appState: IBaseAppResponse.AppState?,
        @Json(name = "requested") val requested: Boolean,
        @Json(name = "firewall_exclusions") override val firewallExclusions: List<FirewallPackageNameHostPortRule>?
) : IBaseAppResponse {
    init {
        // When requested is true, successMessage must be non-empty; otherwise errorMessage must
        // be. For example, requested=false with errorMessage="" makes check throw
        // IllegalStateException, so construction fails, including construction from JSON.
        val messageNullCheck = if (requested) successMessage.isNullOrEmpty() else errorMessage.isNullOrEmpty()
        check(!messageNullCheck) { "!(if (requested) successMessage.isNullOrEmpty() else errorMessage.isNullOrEmpty())" }
    }
}
