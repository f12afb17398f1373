/*
 * Indexes url rules of every list type. add normalises a rule, then files plain rules in the
 * UrlTree under an EnumMap keyed by type and regex rules in a flat list, filling each MatchedRule
 * through a callback. lookup gathers matches from both stores into a fresh result map.
 */
package com.drararo.firewall

import com.drararo.firewall.filters.FilterImplUtils
import com.drararo.firewall.models.SafeSearchCategory
import java.util.EnumMap

/**
 * The conf's url lists in one UrlTree: one lookup of a url tells every list it is in. Regex rules
 * ("!#…") can't live in the tree and are matched one by one.
 */
class FirewallUrlFilter {
    enum class UrlRuleType {
        WHITELIST,
        BLACKLIST,
        OVERRIDE_WHITELIST,
        OVERRIDE_BLACKLIST,
        DISABLE_CONTENT_FILTER,
        OVERWRITE_REFERRER_POLICY,
        USE_PER_PAGE_CLASSIFICATION,
        SAFE_SEARCH_CUSTOM_CATEGORY,
        REFERER_WHITELIST_CATEGORIES,
        REFERER_WHITELIST_EXCLUDED_CATEGORIES,
    }

    /**
     * The first (most specific) rule that matched, with the custom categories and category ids of
     * every matching rule of its type.
     */
    class MatchedRule(val rule: String) {
        var customCategories: MutableList<SafeSearchCategory>? = null
        val categories: MutableSet<Int> = LinkedHashSet()

        fun merge(other: MatchedRule) {
            other.customCategories?.forEach { category ->
                val list = customCategories ?: mutableListOf<SafeSearchCategory>().also { customCategories = it }
                if (category !in list) list += category
            }
            categories += other.categories
        }

        override fun toString() = rule
    }

    /**
     * There is one node value per rule text, so a rule added to several lists shares one EnumMap.
     */
    private val tree = UrlTree<EnumMap<UrlRuleType, MatchedRule>>()
    private val regexRules = mutableListOf<Pair<UrlRuleType, MatchedRule>>()

    fun addUrlTreeRule(rule: String, type: UrlRuleType) = add(rule, type) {}

    /** A whitelist entry of category id; an entry "-url" lists the url as excluded instead. */
    fun addRefererWhitelistCategory(referer: String, categoryId: Int) =
        if (referer.startsWith("-")) add(referer.substring(1), UrlRuleType.REFERER_WHITELIST_EXCLUDED_CATEGORIES) { it.categories += categoryId }
        else add(referer, UrlRuleType.REFERER_WHITELIST_CATEGORIES) { it.categories += categoryId }

    fun addCustomCategory(url: String, category: SafeSearchCategory) =
        add(url, UrlRuleType.SAFE_SEARCH_CUSTOM_CATEGORY) { it.merge(MatchedRule("").apply { customCategories = mutableListOf(category) }) }

    private fun add(rule: String, type: UrlRuleType, fill: (MatchedRule) -> Unit) {
        val trimmed = FilterImplUtils.stripHttp(rule.trim())
        if (trimmed.isEmpty()) return
        if (FilterImplUtils.isRegexpRule(trimmed)) {
            // Reuses the entry with the same type and text, so repeated adds fill one MatchedRule
            // instead of piling up duplicates.
            fill(regexRules.firstOrNull { it.first == type && it.second.rule == trimmed }?.second
                ?: MatchedRule(trimmed).also { regexRules += type to it })
            return
        }
        // A null old value gets a new EnumMap. The type's MatchedRule is created on first use and
        // then filled.
        tree.addRule(trimmed) { old ->
            (old ?: EnumMap(UrlRuleType::class.java)).also { fill(it.getOrPut(type) { MatchedRule(trimmed) }) }
        }
    }

    /** Every list the url (host and path, scheme optional) is in, with the rule that matched. */
    fun lookup(url: String): Map<UrlRuleType, MatchedRule> {
        val result = EnumMap<UrlRuleType, MatchedRule>(UrlRuleType::class.java)
        fun collect(type: UrlRuleType, matched: MatchedRule) {
            // The first match of a type creates the result entry as a fresh copy named after it.
            // Later matches only add their categories, so the stored rules are left unchanged.
            result.getOrPut(type) { MatchedRule(matched.rule) }.merge(matched)
        }
        val schemeless = FilterImplUtils.stripHttp(url)
        // A host without a path is looked up with a trailing slash, so "example.com" is looked up
        // as "example.com/".
        tree.lookup(if (schemeless.contains('/')) schemeless else "$schemeless/",
            object : UrlTree.EnumerateNodesCallback<EnumMap<UrlRuleType, MatchedRule>> {
                override fun onMatched(rule: String, value: EnumMap<UrlRuleType, MatchedRule>): Boolean {
                    value.forEach { (type, matched) -> collect(type, matched) }
                    return true
                }
            })
        // Regex rules run after the tree, so when both match the same type, the tree rule names
        // the entry.
        regexRules.forEach { (type, matched) -> if (FilterImplUtils.urlMatch(schemeless, matched.rule)) collect(type, matched) }
        return result
    }
}
