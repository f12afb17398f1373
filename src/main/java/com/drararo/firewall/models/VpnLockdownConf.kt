/*
 * JSON model whose enabled flag and string allowlist are var, so callers may reassign them.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VpnLockdownConf(
    @Json(name = "enabled") var enabled: Boolean,
    @Json(name = "allowlist") var allowlist: List<String>
) {

}
