/*
 * Holds one firewall log entry in a JSON-ready form, with @Json names mapping each property and
 * enum constant to a lowercase key. The companion turns a FirewallLog into this shape by
 * translating its protocol and action one-to-one and passing its app field on as the package name.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.firewall.models.FirewallLog

@JsonClass(generateAdapter = true)
data class FirewallLogError(
    @Json(name = "timestamp") var timestamp: Long,
    @Json(name = "host") var host: String,
    @Json(name = "port") var port: Int,
    @Json(name = "type") var type: Type,
    @Json(name = "package_name") var packageName: String?,
    @Json(name = "entry_type") var entryType: EntryType
) {
    enum class Type {
        @Json(name = "tcp") TCP,
        @Json(name = "udp") UDP
    }

    enum class EntryType {
        @Json(name = "excluded") EXCLUDED,
        @Json(name = "allowed") ALLOWED,
        @Json(name = "truview_allowed") ALLOWED_THROUGH_TRUVIEW_PROXY,
        @Json(name = "disallowed") DISALLOWED,
        @Json(name = "redirected") REDIRECTED,
        @Json(name = "ssl") SSL_ERROR,
        @Json(name = "warning") WARNING
    }

    companion object {
        fun fromFirewallLog(log: FirewallLog): FirewallLogError {
            // Both when expressions list constants without an else, so adding a constant to
            // FirewallLog.Proto or Action stops compilation here until it is mapped.
            val type = when(log.proto) {
                FirewallLog.Proto.TCP -> Type.TCP
                FirewallLog.Proto.UDP -> Type.UDP
            }

            val entryType = when(log.action) {
                FirewallLog.Action.EXCLUDED -> EntryType.EXCLUDED
                FirewallLog.Action.ALLOWED -> EntryType.ALLOWED
                FirewallLog.Action.ALLOWED_THROUGH_TRUVIEW_PROXY -> EntryType.ALLOWED_THROUGH_TRUVIEW_PROXY
                FirewallLog.Action.DISALLOWED -> EntryType.DISALLOWED
                FirewallLog.Action.REDIRECTED -> EntryType.REDIRECTED
                FirewallLog.Action.SSL_ERROR -> EntryType.SSL_ERROR
                FirewallLog.Action.WARNING -> EntryType.WARNING
            }

            // The arguments are positional, so log.app lands in packageName only while the
            // constructor order stays the same.
            return FirewallLogError(log.timestamp, log.host, log.port, type, log.app, entryType)
        }
    }
}
