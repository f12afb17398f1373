/*
 * Declares read-only fields shared by app responses, every one nullable, including a list of
 * firewall rules, along with the AppState enum, whose four constants each carry a lowercase JSON
 * name.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.drararo.firewall.models.FirewallPackageNameHostPortRule

interface IBaseAppResponse {
    val messageHeading: String?
    val errorMessage: String?
    val successMessage: String?
    val appState: AppState?
    val firewallExclusions: List<FirewallPackageNameHostPortRule>?

    // Enum values are obtained directly from JSON strings.
    // E.g:
    // "mandatory" => AppState.MANDATORY
    enum class AppState {
        @Json(name = "mandatory")
        MANDATORY,

        @Json(name = "visible")
        VISIBLE,

        @Json(name = "hidden")
        HIDDEN,

        @Json(name = "uninstall")
        UNINSTALL
    }
}
