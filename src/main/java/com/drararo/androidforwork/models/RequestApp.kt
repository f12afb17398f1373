/*
 * Holds one app entry keyed by its package name, with an approval URL and approve-all-permissions,
 * auto-assign and mandatory flags that may each be null, mapped to snake_case JSON keys.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RequestApp(@Json(name = "package_name") val packageName: String,
                               @Json(name = "approval_url") val approvalUrl: String?,
                               @Json(name = "approve_all_permissions") val approveAllPermissions: Boolean?,
                               @Json(name = "auto_assign") val autoAssign: Boolean?,
                               @Json(name = "mandatory") val mandatory: Boolean?)
