/*
 * Models a JSON object with id, token, activation type, EMM flag and agreement list. Moshi builds
 * its adapter from the Json-annotated names.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.androidforwork.models.api.Agreement

@JsonClass(generateAdapter = true)
data class PhoneInfoResult(
    @Json(name = "id") val id: String,
    @Json(name = "token") val token: String,
    @Json(name = "activation_type") val activationType: ActivationType,
    @Json(name = "is_emm_managed") val isEmmManaged: Boolean,
    @Json(name = "agreements") val agreements: List<Agreement>
) {

    /**
     * Only device_owner and single_use map to constants, and any other string fails decoding.
     */
    enum class ActivationType {
        @Json(name = "device_owner") DEVICE_OWNER,
        @Json(name = "single_use") SINGLE_USE
    }
}
