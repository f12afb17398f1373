package com.drararo.firewall.filters

import com.drararo.firewall.Cidr
import com.drararo.firewall.FirewallLogger
import com.drararo.firewall.IpUtil
import com.drararo.firewall.MyTextUtils
import com.drararo.firewall.MyWildcard
import com.drararo.firewall.models.FirewallHostPortRule
import com.drararo.firewall.models.FirewallPackageNameHostPortRule
import com.drararo.firewall.models.HostnameExcludeMatch
import com.drararo.firewall.models.HostnameIncludeMatch
import com.drararo.firewall.models.HostnameMatch
import com.drararo.firewall.models.HostnameMatchType
import com.drararo.firewall.models.IMatch
import java.util.regex.Pattern

/**
 * Static utility functions for Filter Implementation.
 */
object FilterImplUtils {
    /**
     * Check hosts
     *
     * @param hostnames - list of HostnameMatch
     * @return true on matches, otherwise false
     */
    fun checkHosts(
            host: String,
            path: String,
            referer: String?,
            responseBody: String?,
            hostnames: List<HostnameMatch>
    ): Boolean {
        for (hostname in hostnames) {
            if (checkHost(host, path, referer, responseBody, hostname)) {
                return true
            }
        }
        return false
    }

    /**
     * Check host matchrule
     *
     * @param hostnameMatch - HostnameMatch
     * @return true on match, otherwise false
     */
    private fun checkHost(
            host: String,
            path: String,
            referer: String?,
            responseBody: String?,
            hostnameMatch: HostnameMatch
    ): Boolean {
        var matchedHost = false

        // A non-empty matchList wins and the plain match field is ignored. Any single entry
        // matching is enough.
        if (hostnameMatch.matchList.isNotEmpty()) {
            for (match in hostnameMatch.matchList) {
                matchedHost =
                        checkHostMatch(host, path, referer, responseBody, match)
                if (matchedHost) {
                    break
                }
            }
        } else {
            val mh = hostnameMatch.match
            // A null match accepts every host. Otherwise this is a case-sensitive prefix test,
            // unlike the case-insensitive checks in checkHostMatch.
            matchedHost = mh == null || host.startsWith(mh)
        }

        return if (matchedHost) {
            isHostNotExcluded(
                    host,
                    path,
                    referer,
                    responseBody,
                    hostnameMatch.exclude,
                    hostnameMatch.include
            )
        } else false
    }

    /**
     * Check if host is not excluded
     *
     * @param exclude - exclusion rules list
     * @param include - inclusion rules list
     * @return true if not excluded, or false otherwise
     */
    fun isHostNotExcluded(
            host: String,
            path: String,
            referer: String?,
            responseBody: String?,
            exclude: List<HostnameExcludeMatch>?,
            include: List<HostnameIncludeMatch>?
    ): Boolean {
        // With no matching exclusion the host passes, whatever the inclusion list holds.
        val excl = checkHostExclusions(host, path, referer, responseBody, exclude)
                ?: // no exclusions found
                return true
        if (excl.always) {
            // hard exclude
            return false
        }
        // ok now let's check if there's any inclusion
        // if the inclusion match is found, the exclusion is overridden
        val incl = checkHostInclusions(host, path, referer, responseBody, include)
        // A soft exclusion is overridden only by a matching inclusion. A null or empty include
        // list leaves the host excluded.
        return incl != null
    }

    /**
     * Check all exclusion rules
     *
     * @param excludeRules - list of host exclusions
     * @return a [HostnameExcludeMatch] that matches or null if host can't be excluded
     */
    private fun checkHostExclusions(
            host: String,
            path: String,
            referer: String?,
            responseBody: String?,
            excludeRules: List<HostnameExcludeMatch>?
    ): HostnameExcludeMatch? {
        if (excludeRules != null) {
            for (exclude in excludeRules) {
                if (checkHostMatch(host, path, referer, responseBody, exclude)) {
                    return exclude
                }
            }
        }
        return null
    }

    /**
     * Check all inclusion rules
     *
     * @param includeRules - list of host inclusions
     * @return a [HostnameIncludeMatch] that matches or null if host can't be included
     */
    private fun checkHostInclusions(
            host: String,
            path: String,
            referer: String?,
            responseBody: String?,
            includeRules: List<HostnameIncludeMatch>?
    ): HostnameIncludeMatch? {
        if (includeRules != null) {
            for (include in includeRules) {
                if (checkHostMatch(host, path, referer, responseBody, include)) {
                    return include
                }
            }
        }
        return null
    }

    /**
     * Simple host rule check  (for direct matches, not inclusions/exclusions)
     *
     * @param host where on is unspecified, just checks the host
     */
    fun checkHostMatch(host: String, matchRule: IMatch): Boolean {
        return checkHostMatch(host, "/", null, null, matchRule)
    }

    /**
     * Check if the part of the request selected by the rule's "on" field matches the rule.
     *
     * @param host         domain name without scheme and path
     * @param responseBody response content, used when the rule is applied on content
     * @return true if it matches, false if not or the selected part is missing
     */
    private fun checkHostMatch(
            host: String,
            path: String,
            referer: String?,
            responseBody: String?,
            matchRule: IMatch
    ): Boolean {
        // The rule's "on" field picks the text to test. A missing referer or body fails the rule
        // before its match type is looked at.
        val source = when(matchRule.nonNullOn) {
            IMatch.On.HOSTNAME -> host
            IMatch.On.PATH -> stripPathForMatching(path)
            IMatch.On.URL -> {
                // Only the query is cut here, so a fragment stays in the URL. For example, host
                // "a.com" and path "/p?q=1#f" give "a.com/p".
                host + stripQueryParameters(path)
            }
            IMatch.On.REFERER -> referer ?: return false
            IMatch.On.CONTENT -> responseBody ?: return false
        }
        return when(matchRule.nonNullType) {
            HostnameMatchType.EXACT -> source.equals(matchRule.content, true)
            HostnameMatchType.CONTAINS -> source.contains(matchRule.content, true)
            HostnameMatchType.ENDS_WITH -> source.endsWith(matchRule.content, true)
            HostnameMatchType.STARTS_WITH -> source.startsWith(matchRule.content, true)
            // Behaves the same as CONTAINS.
            HostnameMatchType.PARTIAL -> source.contains(matchRule.content, true)
            HostnameMatchType.REGEX -> {
                // The pattern is compiled once and cached on the rule. It is case-sensitive,
                // unlike the other types, and find() accepts a match anywhere in the source.
                if (matchRule.compiledRegex == null) {
                    matchRule.compiledRegex = Pattern.compile(matchRule.content)
                }
                val match = matchRule.compiledRegex?.matcher(source)
                return match?.find() ?: false
            }
            HostnameMatchType.WILDCARD -> {
                MyWildcard.wildcardMatch(source, matchRule.content)
            }
        }
    }

    fun stripHttp(url: String): String {
        if (url.startsWith("https://")) {
            return url.substring(8)
        } else if (url.startsWith("http://")) {
            return url.substring(7)
        }
        return url
    }

    fun isWildcardUrlRule(rule: String): Boolean {
        if (rule.contains('*')) {
            return true
        }
        // Any '*' makes a wildcard. With no '*', the first '?' is only a wildcard when nothing
        // before it contains a '/'.
        val idx = rule.indexOf('?')
        if (idx == -1) {
            return false
        }
        if (idx == 0) {
            return true
        }
        val substr = rule.substring(0, idx)
        // After a '/', the first '?' is read as a query separator, so only a later '?' counts. For
        // example, "a.com/p?id=1" is not a wildcard but "a.com/p?x?" is.
        if (-1 != substr.indexOf('/')) {
            val substr2 = rule.substring(idx + 1)
            if (-1 != substr2.indexOf('?')) {
                return true
            }
            return false
        }
        return true
    }

    fun isHardExclusion(exclusion: FirewallPackageNameHostPortRule): Boolean {
        val rules = exclusion.rules
        // Only a single rule that covers every host and every port, with no exclusions, counts as
        // a hard exclusion.
        if (rules != null && 1 == rules.size) {
            val rule = rules[0]
            return rule.host == "*" && rule.hostExclusions == null && rule.port == "*" && rule.portExclusions == null
        }
        return false
    }

    /**
     * Match the url against the list of rules
     *
     * @param url
     * @param rules
     * @return true if any rule matches
     */
    fun urlMatch(url: String, rules: List<String>): Boolean {
        for (rule in rules) {
            if (urlMatch(url, rule)) {
                return true
            }
        }
        return false
    }

    fun isRegexpRule(rule: String): Boolean {
        return rule.startsWith("!#")
    }

    fun isWildcardRule(rule: String): Boolean {
        return rule.contains('*') || rule.contains('?')
    }

    /**
     * Simple hostname/url-matching method. Matches the url for the rule only
     *
     * @param url         - hostname/url
     * @param rule        - matching rule (starts with, wildcard, regex)
     * @returns true if url matches the rule
     */
    fun urlMatch(url: String, rule: String): Boolean {
        if (url.isEmpty() || rule.isEmpty()) {
            FirewallLogger.e("urlMatch: url/hostname is empty")
            return false
        }

        if (isRegexpRule(rule)) {
            val regexp = rule.substring(2)
            // The regex must match the whole URL, unlike the find() used by the REGEX match type.
            return regexp.toRegex().matches(url)
        } else if (isWildcardUrlRule(rule)) {
            // A '*' is appended so the wildcard acts as a prefix match.
            val pattern = if (rule.endsWith("*")) rule else "${rule}*"
            return MyWildcard.wildcardMatch(url, pattern)
        } else {
            // This is case-insensitive; the first occurrence at a domain label boundary is examined.
            var matchIndex = url.indexOf(rule, 0, true)
            while (matchIndex > 0 && '.' != rule[0] && '.' != url[matchIndex - 1]) {
                matchIndex = url.indexOf(rule, matchIndex + 1, true)
            }
            if (-1 == matchIndex) {
                return false
            }

            if (matchIndex == 0) {
                return true
            }

            // the rule must start at a domain label boundary
            if ('.' == rule[0] || '.' == url[matchIndex - 1]) {
                // if before there are any symbols that can't be there in the domain name then no match
                url.substring(0, matchIndex).forEach {
                    if (!it.isDigit() && !it.isLetter() && '.' != it && '-' != it) {
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    fun checkPackageNameList(
            includeApps: Set<String>?,
            excludeApps: Set<String>?,
            packageName: String
    ): Boolean {
        // The package must be included and not excluded. A null include set therefore always
        // rejects.
        return (checkPackageNameList(includeApps, packageName)
                && !checkPackageNameList(excludeApps, packageName))
    }

    fun checkPackageNameList(list: Set<String>?,
                             packageName: String): Boolean {
        if (list == null) {
            return false
        }
        if (list.contains("*")) {
            return true
        }
        for (rule in list) {
            if (checkWildcardRegexpPattern(packageName, rule)) {
                return true
            }
        }
        return false
    }

    fun checkWildcardRegexpPattern(host: String,
                                  pattern: String): Boolean {
        if (pattern.startsWith("!#")) {
            val regexpr = pattern.substring(2)
            return regexpr.toRegex().matches(host)
        }
        // Only the pattern is lowercased, so the host has to be in lowercase already for letters
        // to match.
        return pattern.contentEquals("*") || MyWildcard.wildcardMatch(host, pattern.lowercase())
    }

    fun checkHostPortRules(ipAddr: String?,
                          hostname: String?,
                          port: Int,
                          rules: List<FirewallHostPortRule>): Boolean {
        for (rule in rules) {
            if (checkHostPortRule(ipAddr, hostname, port, rule)) {
                return true
            }
        }
        return false
    }

    fun checkHostPortRule(ipAddr: String?,
                         hostname: String?,
                         port: Int,
                         rule: FirewallHostPortRule): Boolean {
        // Both the host and the port must match, and neither exclusion list may match. A null
        // exclusion list excludes nothing.
        return (checkHostRule(ipAddr, hostname, rule.host)
                && (rule.hostExclusions == null || !checkHostRules(ipAddr, hostname, rule.hostExclusions))
                && checkPortRule(port, rule.port)
                && (rule.portExclusions == null || !checkPortRules(port, rule.portExclusions)))
    }

    private fun checkPortRules(port: Int,
                              rules: List<String>): Boolean {
        for (rule in rules) {
            if (checkPortRule(port, rule)) {
                return true
            }
        }
        return false
    }

    private fun checkPortRule(port: Int, rule: String): Boolean {
        try {
            // The comparison is numeric, so "080" matches port 80. Any other non-numeric rule is
            // logged and does not match.
            if (rule == "*" || rule.toInt() == port) {
                return true
            }
        } catch (e: NumberFormatException) {
            FirewallLogger.e("checkPortRule: ${e.message}")
        }
        return false
    }

    private fun checkHostRules(ipAddr: String?,
                              hostname: String?, rules: List<String>): Boolean {
        for (rule in rules) {
            if (checkHostRule(ipAddr, hostname, rule)) {
                return true
            }
        }
        return false
    }

    private fun checkHostRule(ipAddr: String?, hostname: String?, rule: String): Boolean {
        if (rule == "*") {
            return true
        }
        // CIDR is tested before a plain IP. A CIDR rule never falls back to the hostname, and a
        // parsing failure is logged and treated as no match.
        if (IpUtil.isIpV4OrV6CidrAddress(rule)) {
            if (!MyTextUtils.isEmpty(ipAddr)) {
                try {
                    val cidr = Cidr(rule)
                    if (cidr.isInRange(ipAddr)) {
                        return true
                    }
                } catch (e: Throwable) {
                    FirewallLogger.e(e)
                }
            }
            return false
        } else if (IpUtil.isValidIpAddress(rule)) {
            // Plain string equality, so the rule and the address must use the same textual form.
            return (!ipAddr.isNullOrEmpty() && rule == ipAddr)
        }
        // Only rules that are neither "*" nor IP rules are compared against the hostname.
        return (!hostname.isNullOrEmpty() &&
                urlMatch(hostname, rule))
    }

    private fun stripPathForMatching(path: String): String {
        // Only the fragment is removed, so a PATH rule still sees the query string.
        val hashAt = path.indexOf("#")
        return if (-1 != hashAt) {
            path.substring(0, hashAt)
        } else path
    }

    internal fun stripQueryParameters(path: String): String {
        // Everything from the first '?' is dropped, fragment included. For example, "/a?b#c"
        // becomes "/a".
        val qAt = path.indexOf("?")
        return if (-1 != qAt) {
            path.substring(0, qAt)
        } else path
    }
}
