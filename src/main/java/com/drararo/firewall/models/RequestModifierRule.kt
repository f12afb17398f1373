/*
 * Holds a required list of hostname matches together with a required list of request modifier
 * parameters.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestModifierRule(

   @Json(name = "hostnames")
   val hostnames: List<HostnameMatch>,

   @Json(name = "parameters")
   val parameters: List<RequestModifierParameter>,
)
