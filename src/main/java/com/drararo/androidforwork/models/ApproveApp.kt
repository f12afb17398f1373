/*
 * Describes one app approval keyed by package name, where only package_name and auto_assign are
 * required and the other three may be absent or null.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApproveApp(
    @Json(name = "package_name")
    val packageName: String,
    @Json(name = "approval_url")
    val approvalUrl: String?,
    @Json(name = "approve_all_permissions")
    val approveAllPermissions: Boolean?,
    @Json(name = "auto_assign")
    val autoAssign: Boolean,
    @Json(name = "mandatory")
    val mandatory: Boolean?
)
