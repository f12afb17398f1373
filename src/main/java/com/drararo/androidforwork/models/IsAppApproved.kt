/*
 * Holds one non-null package name, read from and written to the JSON key "package_name".
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsAppApproved(
    @Json(name = "package_name")
    val packageName: String
)
