/*
 * Converts FirewallConf to and from a JSON object with snake_case keys through Moshi's streaming
 * reader and writer. Reading walks the object once and dispatches each key, through a fixed option
 * table, to a delegate adapter for that key's type. The values are held in locals, and the object
 * is built only after the six required ones have been checked. Writing emits all twelve keys in
 * the same order as the option table. The delegate adapters are fetched once, at construction, and
 * both directions reuse them.
 */
package com.drararo.firewall.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FirewallConfJsonAdapter(moshi: Moshi) : JsonAdapter<FirewallConf>() {
    /**
     * selectName returns the position of a matched key in this list, so this order must stay in
     * step with the numbered branches in fromJson. Inserting a key at the front would shift every
     * index and send, for example, exclusions into the proxy_exclusions slot.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mode",
            "non_sni_traffic_blacklist", "exclusions", "proxy_exclusions",
            "filter_announce_rules", "filter", "dns", "always_disable_metered_vpn",
            "restart_vpn_on_network_change", "exclusions_installed_apps_only", "ipv6_route_all",
            "vpn_lockdown")

    private val modeAdapter: JsonAdapter<FirewallConf.Mode> =
            moshi.adapter(FirewallConf.Mode::class.java, emptySet(), "mode")

    /**
     * One adapter serves all four rule lists, because they share an element type. A JSON null for
     * any of them comes back as null and is rejected by the checks in fromJson.
     */
    private val listOfFirewallPackageNameHostPortRuleAdapter:
            JsonAdapter<List<FirewallPackageNameHostPortRule>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    FirewallPackageNameHostPortRule::class.java), emptySet(), "nonSniTrafficBlacklist")

    private val filterConfAdapter: JsonAdapter<FilterConf> =
            moshi.adapter(FilterConf::class.java, emptySet(), "filterConf")

    private val nullableDnsConfAdapter: JsonAdapter<com.drararo.firewall.models.DnsConf?> =
            moshi.adapter(com.drararo.firewall.models.DnsConf::class.java, emptySet(),
                    "dnsConfig")

    /**
     * Asking for the boxed Boolean type gives an adapter that reads and writes JSON null, which
     * the four optional flags rely on. The primitive type would reject null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "alwaysDisableMeteredVpn")

    private val nullableVpnLockdownConfAdapter: JsonAdapter<com.drararo.firewall.models.VpnLockdownConf?> =
            moshi.adapter(com.drararo.firewall.models.VpnLockdownConf::class.java, emptySet(),
                    "vpnLockdown")

    /**
     * The capacity of 34 is the exact length of the result: 21 characters of prefix, 12 of class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FirewallConf").append(')')
    }

    /**
     * Every local starts as null, so a required local that is still null after the loop means its
     * key never appeared. A key that is seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): FirewallConf? {
        var mode: FirewallConf.Mode? = null
        var nonSniTrafficBlacklist: List<FirewallPackageNameHostPortRule>? = null
        var exclusions: List<FirewallPackageNameHostPortRule>? = null
        var proxyExclusions: List<FirewallPackageNameHostPortRule>? = null
        var filterAnnounceRules: List<FirewallPackageNameHostPortRule>? = null
        var filterConf: FilterConf? = null
        var dnsConfig: com.drararo.firewall.models.DnsConf? = null
        var alwaysDisableMeteredVpn: Boolean? = null
        var restartVpnOnNetworkChange: Boolean? = null
        var exclusionsInstalledAppsOnly: Boolean? = null
        var ipv6RouteAll: Boolean? = null
        var vpnLockdown: com.drararo.firewall.models.VpnLockdownConf? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mode = modeAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here, at the reader's current
                    // position, instead of being reported later as a missing property.
                    if (mode == null) {
                        throw Util.unexpectedNull("mode", "mode", reader)
                    }
                }
                1 -> {
                    nonSniTrafficBlacklist = listOfFirewallPackageNameHostPortRuleAdapter.fromJson(reader)
                    if (nonSniTrafficBlacklist == null) {
                        throw Util.unexpectedNull("nonSniTrafficBlacklist",
                                "non_sni_traffic_blacklist", reader)
                    }
                }
                2 -> {
                    exclusions = listOfFirewallPackageNameHostPortRuleAdapter.fromJson(reader)
                    if (exclusions == null) {
                        throw Util.unexpectedNull("exclusions", "exclusions", reader)
                    }
                }
                3 -> {
                    proxyExclusions = listOfFirewallPackageNameHostPortRuleAdapter.fromJson(reader)
                    if (proxyExclusions == null) {
                        throw Util.unexpectedNull("proxyExclusions", "proxy_exclusions",
                                reader)
                    }
                }
                4 -> {
                    filterAnnounceRules = listOfFirewallPackageNameHostPortRuleAdapter.fromJson(reader)
                    if (filterAnnounceRules == null) {
                        throw Util.unexpectedNull("filterAnnounceRules",
                                "filter_announce_rules", reader)
                    }
                }
                5 -> {
                    filterConf = filterConfAdapter.fromJson(reader)
                    if (filterConf == null) {
                        throw Util.unexpectedNull("filterConf", "filter", reader)
                    }
                }
                // The optional sections take whatever the delegate returns, null included. They
                // stay null when their key is absent.
                6 -> dnsConfig = nullableDnsConfAdapter.fromJson(reader)
                7 -> alwaysDisableMeteredVpn = nullableBooleanAdapter.fromJson(reader)
                8 -> restartVpnOnNetworkChange = nullableBooleanAdapter.fromJson(reader)
                9 -> exclusionsInstalledAppsOnly = nullableBooleanAdapter.fromJson(reader)
                10 -> ipv6RouteAll = nullableBooleanAdapter.fromJson(reader)
                11 -> vpnLockdown = nullableVpnLockdownConfAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so the name and then
                    // its value must both be skipped before the next hasNext. Dropping either call
                    // would leave the reader out of step with the input.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required checks run only after the whole object has been consumed and closed, and
        // they run in declaration order. An object that lacks both mode and filter therefore
        // reports mode.
        reader.endObject()
        if (mode == null) {
            throw Util.missingProperty("mode", "mode", reader)
        }
        if (nonSniTrafficBlacklist == null) {
            throw Util.missingProperty("nonSniTrafficBlacklist", "non_sni_traffic_blacklist",
                    reader)
        }
        if (exclusions == null) {
            throw Util.missingProperty("exclusions", "exclusions", reader)
        }
        if (proxyExclusions == null) {
            throw Util.missingProperty("proxyExclusions", "proxy_exclusions", reader)
        }
        if (filterAnnounceRules == null) {
            throw Util.missingProperty("filterAnnounceRules", "filter_announce_rules", reader)
        }
        if (filterConf == null) {
            throw Util.missingProperty("filterConf", "filter", reader)
        }
        // The checks above smart-cast the six required locals to non-null, so they pass straight
        // into the constructor. The optional ones go through as read.
        return FirewallConf(
                mode = mode,
                nonSniTrafficBlacklist = nonSniTrafficBlacklist,
                exclusions = exclusions,
                proxyExclusions = proxyExclusions,
                filterAnnounceRules = filterAnnounceRules,
                filterConf = filterConf,
                dnsConfig = dnsConfig,
                alwaysDisableMeteredVpn = alwaysDisableMeteredVpn,
                restartVpnOnNetworkChange = restartVpnOnNetworkChange,
                exclusionsInstalledAppsOnly = exclusionsInstalledAppsOnly,
                ipv6RouteAll = ipv6RouteAll,
                vpnLockdown = vpnLockdown
        )
    }

    override fun toJson(writer: JsonWriter, value_: FirewallConf?) {
        // A null top-level value is refused here. Callers that need null support wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, in the same order as the option table, so output read back by
        // fromJson lands in the same fields.
        writer.beginObject()
        writer.name("mode")
        modeAdapter.toJson(writer, value_.mode)
        writer.name("non_sni_traffic_blacklist")
        listOfFirewallPackageNameHostPortRuleAdapter.toJson(writer, value_.nonSniTrafficBlacklist)
        writer.name("exclusions")
        listOfFirewallPackageNameHostPortRuleAdapter.toJson(writer, value_.exclusions)
        writer.name("proxy_exclusions")
        listOfFirewallPackageNameHostPortRuleAdapter.toJson(writer, value_.proxyExclusions)
        writer.name("filter_announce_rules")
        listOfFirewallPackageNameHostPortRuleAdapter.toJson(writer, value_.filterAnnounceRules)
        writer.name("filter")
        filterConfAdapter.toJson(writer, value_.filterConf)
        writer.name("dns")
        // Null optional values are handed to the nullable adapters as null. Whether the key then
        // appears with a null value or is dropped depends on the writer's serializeNulls setting.
        nullableDnsConfAdapter.toJson(writer, value_.dnsConfig)
        writer.name("always_disable_metered_vpn")
        nullableBooleanAdapter.toJson(writer, value_.alwaysDisableMeteredVpn)
        writer.name("restart_vpn_on_network_change")
        nullableBooleanAdapter.toJson(writer, value_.restartVpnOnNetworkChange)
        writer.name("exclusions_installed_apps_only")
        nullableBooleanAdapter.toJson(writer, value_.exclusionsInstalledAppsOnly)
        writer.name("ipv6_route_all")
        nullableBooleanAdapter.toJson(writer, value_.ipv6RouteAll)
        writer.name("vpn_lockdown")
        nullableVpnLockdownConfAdapter.toJson(writer, value_.vpnLockdown)
        writer.endObject()
    }
}
