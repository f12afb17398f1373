/*
 * Decides HTTP-level filtering outcomes from the rules in a FirewallConf. It answers whether an
 * app package skips filtering, whether classification category ids are allowed or blocked, and
 * whether a URL or page text hits referrer lists or phrase rules. It also builds rewritten
 * requests and responses. The class holds no state: every method reads
 * firewallConf.filterConf.httpFilterRules from its arguments. Results come back as BoolAndReason,
 * CategoryResult, Redirect, or a rewritten string where null means nothing changed, and rule lists
 * are scanned in order with the first hit usually deciding.
 */
package com.drararo.firewall.filters

import com.drararo.firewall.BoolAndReason
import com.drararo.firewall.FirewallLogger
import com.drararo.firewall.MiscUtils
import com.drararo.firewall.UrlUtils
import com.drararo.firewall.extentions.decodeFromUrl
import com.drararo.firewall.filters.safesearch.ClassificationQueryResult
import com.drararo.firewall.models.FirewallConf
import com.drararo.firewall.models.RedirectRule
import com.drararo.firewall.models.RequestModifierParameter
import com.drararo.firewall.models.ResponseModifierInsert
import com.drararo.firewall.models.SafeSearchCategory
import com.drararo.firewall.models.SafeSearchFilterRules
import java.util.regex.PatternSyntaxException

internal class HttpFilter {

    /**
     * The exact lookup uses the lowercased package name, so excludedApps only matches lowercase
     * entries, while each wildcard is tested against the name as passed.
     */
    fun isExcludedFromHttpFilter(packageName: String, excludedApps: Set<String>, excludedWildcardApps: List<String>): Boolean {
        // First, let's detect easy cases
        if (excludedApps.contains(packageName.lowercase())) {
            return true
        }
        // Now we should match package name with the list of wildcards
        for (wildcard in excludedWildcardApps) {
            if (FilterImplUtils.checkWildcardRegexpPattern(packageName, wildcard)) {
                return true
            }
        }
        return false
    }

    /**
     * The category config is keyed by the id as a decimal string, so id 5 is looked up as "5"; an
     * id with no entry or no name falls back to that same string.
     */
    fun getCategoryNames(categories: Set<Int>, firewallConf: FirewallConf): HashMap<Int, String> {
        val categoriesName = hashMapOf<Int, String>()
        val safeSearchConf: SafeSearchFilterRules = firewallConf.filterConf.httpFilterRules.safeSearchRules
        for (category in categories) {
            val name: String? = safeSearchConf.categories[category.toString()]?.name
            categoriesName[category] = name ?: category.toString()
        }
        return categoriesName
    }

    /**
     * A null classification yields null rather than an empty map; standard and custom ids are
     * merged first, so an id present in both appears once.
     */
    fun getCategoryNames(categories: ClassificationQueryResult?, firewallConf: FirewallConf): HashMap<Int, String>? {
        if (null == categories) {
            return null
        }
        return getCategoryNames(categories.categoryIds.union(categories.customCategoryIds), firewallConf)
    }

    /**
     * Mutable holder whose booleanRes means "allowed" or "whitelist-blocked" depending on which
     * check built it.
     */
    data class CategoryResult(var booleanRes: Boolean = false,
                              var category: SafeSearchCategory? = null,
                              var hasReferrerWhitelist: Boolean = false)

    /**
     * Ids absent from the config are skipped. Any known category that is blocked or
     * whitelist-blocked returns false at once, even after an allowed one was seen. Otherwise the
     * first known category in set order is the match, and hasReferrerWhitelist reflects only that
     * category. An empty or all-unknown set gives false with a null category.
     */
    fun isInAllowedCategories(categories: Set<Int>, firewallConf: FirewallConf): CategoryResult {
        val safeSearchConf: SafeSearchFilterRules = firewallConf.filterConf.httpFilterRules.safeSearchRules
        var category: SafeSearchCategory? = null
        var hasReferrerWhitelist = false
        var matchingCategory: SafeSearchCategory? = null
        for (c in categories) {
            category = safeSearchConf.categories[c.toString()]
            if (null == category) { // Unknown category
                continue
            }
            if (category.blocked || category.isWhitelistBlocked) {
                // hasReferrerWhitelist may already be true here; for {3, 7} with 3 allowed and
                // carrying a referrer whitelist and 7 blocked, the result is false, category 7,
                // flag true.
                return CategoryResult(false, category, hasReferrerWhitelist)
            }
            if (null == matchingCategory) { // The first allowed category is the matching one
                if (category.refererWhitelist.isNotEmpty()) {
                    hasReferrerWhitelist = true
                }
                matchingCategory = category
            }
        }
        return CategoryResult(null != matchingCategory, matchingCategory, hasReferrerWhitelist)
    }

    /**
     * Only the whitelist-blocked flag counts here; the first such known category is returned, and
     * hasReferrerWhitelist is always false.
     */
    fun isInWhitelistBlockedCategories(categories: Set<Int>, firewallConf: FirewallConf): CategoryResult {
        val safeSearchConf: SafeSearchFilterRules = firewallConf.filterConf.httpFilterRules.safeSearchRules
        var category: SafeSearchCategory? = null
        for (c in categories) {
            category = safeSearchConf.categories[c.toString()]
            if (null == category) { // Unknown category
                continue
            }
            if (category.isWhitelistBlocked) {
                return CategoryResult(true, category, false)
            }
        }
        return CategoryResult(false)
    }

    /**
     * True only when an entry's referer pattern matches the referrer and the url matches one of
     * that same entry's blacklist patterns; a miss moves on to the next entry.
     */
    fun checkReferrerBlackList(url: String, referrer: String, firewallConf: FirewallConf): Boolean {
        for (item in firewallConf.filterConf.httpFilterRules.refererBlacklist) {
            if (FilterImplUtils.urlMatch(referrer, item.referer)) {
                val check = checkUrlList(url, item.blacklist)
                if (check.booleanRes) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The reason reads "referer -> pattern". The blacklist veto does not depend on the entry, so
     * once it applies, no entry can return true.
     */
    fun checkReferrerWhiteList(url: String, referrer: String, firewallConf: FirewallConf): BoolAndReason {
        for (item in firewallConf.filterConf.httpFilterRules.refererWhitelist) {
            if (FilterImplUtils.urlMatch(referrer, item.referer)) {
                val check = checkUrlList(url, item.whitelist)
                if (check.booleanRes) {
                    if (!checkReferrerBlackList(url, referrer, firewallConf)) {
                        return BoolAndReason(true, item.referer + " -> " + check.reason)
                    }
                }
            }
        }
        return BoolAndReason(false)
    }

    /**
     * The first matching pattern in list order becomes the reason.
     */
    fun checkUrlList(url: String, list: List<String>): BoolAndReason {
        for (item in list) {
            if (FilterImplUtils.urlMatch(url, item)) {
                return BoolAndReason(true, item)
            }
        }
        return BoolAndReason(false)
    }

    /**
     * The sense is inverted: false means blocked, with the phrase as reason. Regexp rules drop
     * their first two characters and must match the whole url, while plain phrases are
     * case-insensitive substrings.
     */
    fun checkUrlPhraseBlockRules(url: String, firewallConf: FirewallConf): BoolAndReason {
        for (phrase in firewallConf.filterConf.httpFilterRules.urlPhraseBlockRules) {
            if (if (FilterImplUtils.isRegexpRule(phrase)) Regex(phrase.substring(2)).matches(url) else url.contains(phrase, true)) {
                return BoolAndReason(false, phrase)
            }
        }
        return BoolAndReason(true)
    }

    /**
     * Same inverted result as the URL check, but a regexp rule must match the entire response
     * body, not just part of it.
     */
    fun checkPhraseBlockRules(responseBody: String, firewallConf: FirewallConf): BoolAndReason {
        for (phrase in firewallConf.filterConf.httpFilterRules.pagePhraseBlock) {
            if (FilterImplUtils.isRegexpRule(phrase)) {
                if (Regex(phrase.substring(2)).matches(responseBody)) {
                    return BoolAndReason(false, phrase)
                }
            } else {
                if (responseBody.contains(phrase, true)) {
                    return BoolAndReason(false, phrase)
                }
            }
        }
        return BoolAndReason(true)
    }

    /**
     * rule is a label: "#" plus the rule id, or the rule serialized to JSON.
     */
    class Redirect(var redirect: String, var rule: String, var blockMessage: String? = null)

    /**
     * These four entry points differ only in which redirect rule list they pass to the shared
     * matcher.
     */
    fun checkWhitelistRedirectRules(host: String, path: String, referer: String?, firewallConf: FirewallConf): Redirect? {
        return checkRedirectRules(host, path, referer, firewallConf.filterConf.httpFilterRules.redirectRules.whitelist)
    }

    fun checkAlwaysRedirectRules(host: String, path: String, referer: String?, firewallConf: FirewallConf): Redirect? {
        return checkRedirectRules(host, path, referer, firewallConf.filterConf.httpFilterRules.redirectRules.always)
    }

    fun checkBlockedRedirectRules(host: String, path: String, referer: String?, firewallConf: FirewallConf): Redirect? {
        return checkRedirectRules(host, path, referer, firewallConf.filterConf.httpFilterRules.redirectRules.blocked)
    }

    fun checkSafeSearchRedirectRules(host: String, path: String, referer: String?, firewallConf: FirewallConf): Redirect? {
        return checkRedirectRules(host, path, referer, firewallConf.filterConf.httpFilterRules.redirectRules.safeSearch)
    }

    private fun checkRedirectRules(host: String, path: String, referer: String?, redirectRules: List<RedirectRule>): Redirect? {
        rules@ for (rule in redirectRules) {
            for (h in rule.hosts) {
                if (host.contains(h)) {
                    if (null != referer) {
                        for (r in rule.nonNullExcludeReferer) {
                            if (referer.contains(r)) {
                                // A referrer containing any excluded fragment skips the whole
                                // rule, including its remaining hosts.
                                continue@rules
                            }
                        }
                    }
                    try {
                        val url: String = host + path
                        val redirectUrl = Regex(rule.match).replace(url, rule.replace)
                        if (url != redirectUrl) {
                            // We have redirect rule
                            if (null != rule.blockMessage) {
                                return Redirect(redirectUrl,
                                        "#${rule.id}",
                                        rule.blockMessage)
                            } else if (rule.urlDecode == true) {
                                return Redirect(redirectUrl.decodeFromUrl,
                                        if (rule.id != null) "#${rule.id}" else MiscUtils.toJsonString(rule),
                                        null)
                            }
                            return Redirect(redirectUrl,
                                    if (rule.id != null) "#${rule.id}" else MiscUtils.toJsonString(rule),
                                    null)
                        } else {
                            // An unchanged URL ends this rule's host loop, so later hosts of the
                            // same rule are not tried.
                            break
                        }
                    } catch (e: PatternSyntaxException) {
                        // An invalid match pattern is logged with the rule JSON, and the rule is
                        // skipped.
                        FirewallLogger.e("checkRedirectRules: ${e.message} rule: ${MiscUtils.toJsonString(rule)}")
                        break
                    }
                }
            }
        }
        return null
    }


    /**
     * Hosts are matched against the lowercased path, while the rewrite uses the original-case
     * path. The first rule that actually changes parameters wins, labelled with its JSON.
     */
    fun updateUrl(host: String, lcPath: String, path: String, referer: String?, firewallConf: FirewallConf): Redirect? {
        for (rule in firewallConf.filterConf.httpFilterRules.requestModifiers) {
            if (FilterImplUtils.checkHosts(host, lcPath, referer, null, rule.hostnames)) {
                val url = updateParameters(host + path, rule.parameters)
                if (null != url) {
                    return Redirect(url, MiscUtils.toJsonString(rule), null)
                }
            }
        }
        return null
    }

    /**
     * Query parameters are parsed into a mutable map. An existing key with a different value is
     * overwritten, and a missing key is added only when force is set. With "h/p?a=1" and rules a=2
     * and b=3 (not forced), the result is "h/p?" plus a query holding a=2. Null means no change,
     * so the caller keeps scanning.
     */
    private fun updateParameters(url: String, parameterRules: List<RequestModifierParameter>): String? {
        FirewallLogger.d("updateParameters: url: $url")
        val params = UrlUtils.parseParams(url).toMutableMap()
        var needUpdate = false
        for (parameter in parameterRules) {
            if (params.containsKey(parameter.key)) {
                if (params[parameter.key] != parameter.value) {
                    needUpdate = true
                    params[parameter.key] = parameter.value
                }
            } else if (parameter.force) {
                params[parameter.key] = parameter.value
                needUpdate = true
            }
        }
        FirewallLogger.d("updateParameters: updated url: $url")
        return if (needUpdate)
            "${UrlUtils.stripParams(url)}?${UrlUtils.paramsMap2Query(params)}"
        else
            null
    }

    /**
     * Host conditions are checked against the original body, but inserts apply to the accumulated
     * result. Each matching rule therefore stacks on the previous ones, and null is returned if
     * none changed anything.
     */
    fun checkHostsAndUpdateResponse(host: String,
                                    path: String,
                                    referer: String?,
                                    responseBody: String,
                                    scriptNonce: String?,
                                    styleNonce: String?,
                                    firewallConf: FirewallConf): String? {
        var needUpdate = false
        var injectedPageData: String = responseBody
        for (rule in firewallConf.filterConf.httpFilterRules.responseModifiers) {
            if (FilterImplUtils.checkHosts(host, path, referer, responseBody, rule.hostnames)) {
                val body = updateResponseBody(injectedPageData, scriptNonce, styleNonce, rule.inserts)
                if (null != body) {
                    injectedPageData = body
                    needUpdate = true
                }
            }
        }
        return if (needUpdate) injectedPageData else null
    }

    /**
     * Each insert searches the current body, so earlier inserts can shift later positions. HEAD
     * goes before the first "</head>" and BODY_END before the first "</body>", both
     * case-sensitive. A missing marker skips that insert.
     */
    fun updateResponseBody(responseBody: String, scriptNonce: String?, styleNonce: String?, inserts: List<ResponseModifierInsert>): String? {
        var needUpdate = false
        var body = responseBody
        for (insert in inserts) {
            var index = -1
            when (insert.location) {
                ResponseModifierInsert.Location.HEAD -> {
                    index = body.indexOf("</head>")
                }
                ResponseModifierInsert.Location.BODY -> {
                    // The scan runs from just after "<body" to the first '>' outside double
                    // quotes, so in <body class="a>b"> the quoted '>' is ignored. Single quotes
                    // are not tracked.
                    val pos = body.indexOf("<body")
                    if (-1 != pos) {
                        index = pos + "<body".length
                        // We should move position for skip body arguments data, if any
                        var insideQuotas = false
                        var found = false
                        val bodyLen = body.length
                        while (index < bodyLen) {
                            if (body[index] == '"') {
                                insideQuotas = !insideQuotas
                            } else if (body[index] == '>' && !insideQuotas) {
                                // Stepping past '>' puts the content just inside the body, before
                                // its first child.
                                index++
                                found = true
                                break
                            }
                            index++
                        }
                        if (found) {
                            // We have matched all elements and have valid body tag
                        } else {
                            // An unterminated body tag leaves no insertion point.
                            index = -1
                        }
                    }
                }
                ResponseModifierInsert.Location.BODY_END -> {
                    index = body.indexOf("</body>")
                }
            }
            if (-1 != index) {
                var content: String = insert.content
                // Only bare "<script>" and "<style>" tags receive the nonce attribute; tags that
                // already have attributes are left as written, and each nonce applies only when
                // present.
                if (true == insert.nonce) {
                    scriptNonce?.let { content = content.replace("<script>", "<script nonce=\"$scriptNonce\">") }
                    styleNonce?.let { content = content.replace("<style>", "<style nonce=\"$styleNonce\">") }
                }
                // Content is spliced in at index, so everything from the marker onward follows it.
                val prefix = body.substring(0, index)
                val postfix = body.substring(index)
                body = prefix + content + postfix
                needUpdate = true
            }
        }
        return if (needUpdate) body else null
    }
}
