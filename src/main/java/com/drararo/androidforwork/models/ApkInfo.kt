/*
 * Maps a JSON object with six required string fields, such as url, checksum and package_name, onto
 * an immutable value with camelCase properties.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApkInfo(
    @Json(name = "url") val url: String,
    @Json(name = "checksum") val checksum: String,
    @Json(name = "package_name") val packageName: String,
    @Json(name = "component_name") val componentName: String,
    @Json(name = "version_name") val versionName: String,
    @Json(name = "version_code") val versionCode: String
)
