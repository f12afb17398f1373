/*
 * Carries a secret string, a period as Long and a digit count as Int, mapped from snake_case JSON
 * keys.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class S3Auth (

    @Json(name = "totp_secret")
    val totpSecret: String,

    @Json(name = "totp_period")
    val totpPeriod: Long,

    @Json(name = "totp_digits")
    val totpDigits: Int

)
