package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The server's answer to POST accounts: whether the managed (work) account must be removed.
 */
@JsonClass(generateAdapter = true)
data class AccountsAction(
    @Json(name = "remove_managed_account")
    val removeManagedAccount: Boolean = false
)
