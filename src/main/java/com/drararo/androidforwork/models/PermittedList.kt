/*
 * Holds an areAllAllowed flag and an allowed string list. The list defaults to empty when the JSON
 * omits "allowed".
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermittedList(
    @Json(name = "are_all_allowed")
    val areAllAllowed:Boolean,
    @Json(name = "allowed")
    val allowed:List<String> = emptyList()
)
