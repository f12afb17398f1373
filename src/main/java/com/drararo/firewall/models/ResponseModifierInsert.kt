/*
 * Holds text content, a target location and an optional nonce flag; the enum values map to the
 * JSON strings "Body", "BodyEnd" and "Head".
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseModifierInsert(
   @Json(name = "location")
   val location: Location,
   @Json(name = "nonce")
   val nonce: Boolean?,
   @Json(name = "content")
   val content: String,
) {
   enum class Location {
      @Json(name = "Body")
      BODY,

      @Json(name = "BodyEnd")
      BODY_END,

      @Json(name = "Head")
      HEAD,
   }
}
