/*
 * Pairs a permission name with an integer grant state, stored in JSON as "permission" and
 * "grant_state".
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermissionGrantState(
    @Json(name = "permission")
    val permission:String,
    @Json(name = "grant_state")
    val grantState:Int
)
