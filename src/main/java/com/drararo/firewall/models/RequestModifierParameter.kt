package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds this class's adapter. A missing "force" key falls back to false, but "key" and
 * "value" are required.
 */
@JsonClass(generateAdapter = true)
data class RequestModifierParameter(

   /**
    * The name of the parameter.
    */
   @Json(name = "key")
   val key: String,

   /**
    * The value of the parameter.
    */
   @Json(name = "value")
   val value: String,

   /**
    * The default value if it is not specified is `false`.
    */
   @Json(name = "force")
   val force: Boolean = false,
)
