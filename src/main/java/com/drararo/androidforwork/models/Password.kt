/*
 * Wraps one PasswordConf under the JSON key conf, with a generated Moshi adapter.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Password(
    @Json(name = "conf")
    val conf: PasswordConf
)
