/*
 * Pairs an integer request_id with an action that is written in JSON as the string approve or
 * deny.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRequest(
    @Json(name = "request_id")
    val requestId: Int,

    @Json(name = "action")
    val action: Action
) {

    enum class Action {
        @Json(name = "approve")
        APPROVE,

        @Json(name = "deny")
        DENY
    }

}
