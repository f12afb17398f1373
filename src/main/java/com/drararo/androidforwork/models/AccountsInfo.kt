package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Sent with POST accounts: the primary account (null when there is none) and how many other
 * Google accounts the device holds.
 */
@JsonClass(generateAdapter = true)
data class AccountsInfo(
    @Json(name = "primary_account")
    val primaryAccount: RestAccount?,
    @Json(name = "google_accounts_count")
    val googleAccountsCount: Int
)
