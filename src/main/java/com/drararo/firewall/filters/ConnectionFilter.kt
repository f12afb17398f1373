/*
 * Matches a connection, given by app package name, IP address, optional hostname and port, against
 * rule lists in FirewallConf. Each check walks its list in order and stops at the first match.
 * Methods that return BoolAndReason put the matching rule, serialized by MiscUtils.toJsonString,
 * into reasonJson. Package and host/port matching are handed to FilterImplUtils, and the class
 * keeps no state, so its methods can be called in any order.
 */
package com.drararo.firewall.filters

import com.squareup.moshi.Moshi
import com.drararo.firewall.BoolAndReason
import com.drararo.firewall.MiscUtils
import com.drararo.firewall.filters.FilterImplUtils.checkHostPortRule
import com.drararo.firewall.filters.FilterImplUtils.checkHostPortRules
import com.drararo.firewall.filters.FilterImplUtils.checkPackageNameList
import com.drararo.firewall.filters.FilterImplUtils.checkWildcardRegexpPattern
import com.drararo.firewall.models.ConnFilterRule
import com.drararo.firewall.models.FirewallConf
import com.drararo.firewall.models.FirewallHostPortRule
import com.drararo.firewall.models.FirewallPackageNameHostPortRule

class ConnectionFilter {
    /**
     * Runs nonSniTrafficBlacklist as wildcard rules, with no hostname and no per-package map, and
     * negates the result. It returns true only when no blacklist rule matches this package,
     * address and port.
     */
    fun isTcpNonSniConnectionExcludedFromIntercepting(
        packageName: String,
        ipAddr: String,
        port: Int,
        firewallConf: FirewallConf
    ): Boolean {
        return !isExcludedImpl(
            packageName,
            ipAddr,
            null,
            port,
            null,
            firewallConf.nonSniTrafficBlacklist
        ).booleanRes
    }

    fun isExcluded(
        packageName: String,
        ipAddr: String?,
        hostname: String?,
        port: Int,
        exclusions: Map<String, List<FirewallPackageNameHostPortRule>>,
        wildcardExclusions: List<FirewallPackageNameHostPortRule>
    ): BoolAndReason {
        return isExcludedImpl(
            packageName,
            ipAddr,
            hostname,
            port,
            exclusions,
            wildcardExclusions
        )
    }

    /**
     * First tries the rules stored under the exact package name, without checking their own
     * packageNames. Then it tries the wildcard rules, which must also match packageNames by
     * pattern. The first rule that passes checkExclusion wins. A null map means only wildcard
     * rules are tried, and when nothing matches the result is false with a null reason.
     */
    private fun isExcludedImpl(
        packageName: String,
        ipAddr: String?,
        hostname: String?,
        port: Int,
        exclusions: Map<String, List<FirewallPackageNameHostPortRule>>?,
        wildcardExclusions: List<FirewallPackageNameHostPortRule>
    ): BoolAndReason {
        if (exclusions?.get(packageName) != null) {
            exclusions[packageName]?.forEach { exclusion ->
                if (checkExclusion(packageName, ipAddr, hostname, port, exclusion)) {
                    return BoolAndReason(
                        true,
                        reasonJson = MiscUtils.toJsonString(exclusion)
                    )
                }
            }
        }

        wildcardExclusions.forEach {
            if (checkPackageName(packageName, it.packageNames) && checkExclusion(packageName, ipAddr, hostname, port, it)) {
                return BoolAndReason(
                    true,
                    reasonJson = MiscUtils.toJsonString(it)
                )
            }
        }

        return BoolAndReason(false, null)
    }

    /**
     * A package matching any packageNameExclusions pattern turns the rule off for that app, giving
     * false before any address check. A null list skips this step.
     */
    private fun checkExclusion(
        packageName: String,
        ipAddr: String?,
        hostname: String?,
        port: Int,
        exclusion: FirewallPackageNameHostPortRule
    ): Boolean {
        return if (exclusion.packageNameExclusions != null && checkPackageName(
                packageName,
                exclusion.packageNameExclusions
            )
        ) {
            false
        } else {
            checkHostPortRules(ipAddr, hostname, port, exclusion.rules)
        }
    }

    /**
     * Gives false for an empty list, since any finds nothing.
     */
    private fun checkPackageName(packageNameToCheck: String, packageNames: List<String>): Boolean {
        return packageNames.any { checkWildcardRegexpPattern(packageNameToCheck, it) }
    }

    /**
     * Picks the TCP or UDP list by the tcp flag. It returns false with the first rule whose app
     * lists accept the package and whose filters match the address. True with no reason means no
     * rule matched.
     */
    fun checkConnRules(
        packageName: String,
        ipAddr: String,
        hostname: String?,
        port: Int,
        tcp: Boolean,
        firewallConf: FirewallConf
    ): BoolAndReason {
        val rules = if (tcp) {
            firewallConf.filterConf.tcpConnFilterRules
        } else {
            firewallConf.filterConf.udpConnFilterRules
        }

        rules.forEach {
            if (checkPackageNameList(it.includeApps, it.excludeApps, packageName)) {
                if (checkFilterRules(ipAddr, hostname, port, it.filters)) {
                    return BoolAndReason(
                        false,
                        reasonJson = MiscUtils.toJsonString(it)
                    )
                }
            }
        }

        return BoolAndReason(true)
    }

    /**
     * Gives true as soon as one host/port rule matches, and false for an empty list.
     */
    private fun checkFilterRules(
        ipAddr: String,
        hostname: String?,
        port: Int,
        rules: List<FirewallHostPortRule>
    ): Boolean {
        rules.forEach {
            if (checkHostPortRule(ipAddr, hostname, port, it)) {
                return true
            }
        }

        return false
    }

    /**
     * Gives true when an announce rule names the package by pattern and one of its host/port rules
     * matches the address, otherwise false.
     */
    fun isDeviceIdEnabled(
        packageName: String,
        ipAddr: String,
        hostname: String,
        port: Int,
        firewallConf: FirewallConf
    ): Boolean {
        firewallConf.filterAnnounceRules.forEach {
            if (checkPackageName(packageName, it.packageNames)) {
                if (checkHostPortRules(ipAddr, hostname, port, it.rules)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Looks only at the app list: the include list of the TruView proxy filter, with no exclude
     * list, decides the result.
     */
    fun isTruViewProxyEnabled(
        packageName: String,
        firewallConf: FirewallConf
    ): Boolean {
        return checkPackageNameList(
            firewallConf.filterConf.truViewProxyFilter.includeApps,
            null,
            packageName
        )
    }

    /**
     * Unlike the package-only overload, walks the proxy filter's rules and needs both a package
     * pattern match and a host/port match. The first such rule becomes the reason.
     */
    fun isTruViewProxyEnabled(
        packageName: String,
        ipAddr: String,
        hostname: String,
        port: Int,
        firewallConf: FirewallConf
    ): BoolAndReason {
        firewallConf.filterConf.truViewProxyFilter.rules.forEach {
            if (checkPackageName(packageName, it.packageNames)) {
                if (checkHostPortRules(ipAddr, hostname, port, it.rules)) {
                    return BoolAndReason(
                        true,
                        reasonJson = MiscUtils.toJsonString(it)
                    )
                }
            }
        }

        return BoolAndReason(false)
    }
}
