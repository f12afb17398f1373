/*
 * Holds one installed certificate, read from the JSON key cert.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstalledCertificate(
    @Json(name = "cert") val certBase64: String,
)
