/*
 * Holds the firewall configuration, with each property mapped by @Json to a snake_case JSON key.
 * Non-null properties such as mode and filterConf reject JSON null. The nullable DNS, lockdown and
 * Boolean settings accept it. nonSniTrafficBlacklist and vpnLockdown are var and can be replaced
 * after parsing.
 */
package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirewallConf(
  @Json(name = "mode")
  val mode: Mode,

  @Json(name = "non_sni_traffic_blacklist")
  var nonSniTrafficBlacklist: List<FirewallPackageNameHostPortRule>,

  @Json(name = "exclusions")
  val exclusions: List<FirewallPackageNameHostPortRule>,

  @Json(name = "proxy_exclusions")
  val proxyExclusions: List<FirewallPackageNameHostPortRule>,

  @Json(name = "filter_announce_rules")
  val filterAnnounceRules: List<FirewallPackageNameHostPortRule>,

  @Json(name = "filter")
  val filterConf: FilterConf,

  @Json(name = "dns")
  val dnsConfig: DnsConf?,

  @Json(name = "always_disable_metered_vpn")
  val alwaysDisableMeteredVpn: Boolean?,

  @Json(name = "restart_vpn_on_network_change")
  val restartVpnOnNetworkChange: Boolean?,

  @Json(name = "exclusions_installed_apps_only")
  val exclusionsInstalledAppsOnly: Boolean?,

  @Json(name = "ipv6_route_all")
  val ipv6RouteAll: Boolean?,

  @Json(name = "vpn_lockdown")
  var vpnLockdown: VpnLockdownConf?
) {
  enum class Mode {
    @Json(name = "open_internet") OPEN_INTERNET,
    @Json(name = "whitelist") WHITELIST,
    @Json(name = "safe_search") SAFE_SEARCH,
    @Json(name = "no_internet") NO_INTERNET,
  }
}
