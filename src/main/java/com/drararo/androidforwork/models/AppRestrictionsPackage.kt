/*
 * Holds a package name and its optional restriction items, mapped to the JSON keys package_name
 * and restrictions.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppRestrictionsPackage(
    @Json(name = "package_name")
    val packageName: String,
    @Json(name = "restrictions")
    val restrictions: List<RestrictionItem>?
)
