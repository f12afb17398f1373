/*
 * Holds a password policy exchanged as JSON, with each snake_case key mapped to a camelCase
 * property by its @Json name; every field is nullable, so an absent or null key leaves that rule
 * unset.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * expirationTimeout is the only Long field; the other eleven are Int.
 */
@JsonClass(generateAdapter = true)
data class PasswordConf(
    @Json(name = "max_failed_attempts_for_wipe") val maxFailedAttemptsForWipe: Int?,
    @Json(name = "expiration_timeout") val expirationTimeout: Long?,
    @Json(name = "history_length") val historyLength: Int?,
    @Json(name = "min_length") val minLength: Int?,
    @Json(name = "min_letters") val minLetters: Int?,
    @Json(name = "min_lowercase_letters") val minLowercaseLetters: Int?,
    @Json(name = "min_nonletters") val minNonletters: Int?,
    @Json(name = "min_numeric") val minNumeric: Int?,
    @Json(name = "min_symbols") val minSymbols: Int?,
    @Json(name = "min_uppercase") val minUppercase: Int?,
    @Json(name = "quality") val quality: Int?,
    @Json(name = "complexity") val complexity: Int?,
)
