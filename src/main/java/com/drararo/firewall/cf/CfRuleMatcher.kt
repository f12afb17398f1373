/*
 * Selects which content filters apply to a request and counts how often a filter's match rules
 * occur in parsed content. getRules walks the filters and accepts those with no conditions, those
 * whose hosts match, and safe-search filters whose classified categories pass their
 * include/exclude criteria; it then narrows that set using the merge flag and priorities. match
 * sends a rule to one counting routine by its type, and each routine returns a summed score and an
 * occurrence count. Each count is weighted by urlScore for URL text and by score otherwise, and
 * the class keeps no state between calls.
 */
package com.drararo.firewall.cf

import com.drararo.firewall.FirewallLogger
import com.drararo.firewall.cf.CfContentParser.ParseData
import com.drararo.firewall.filters.FilterImplUtils
import com.drararo.firewall.filters.safesearch.ClassificationQueryResult
import com.drararo.firewall.models.ContentFilter
import com.drararo.firewall.models.ContentFilterActionMatch
import com.drararo.firewall.models.ContentFilterActionMatch.Type
import java.util.regex.Pattern

class CfRuleMatcher {

    /**
     * @param hostname request hostname
     * @param referer Referer header
     * @param responseBody response body
     * @param contentFilters list of content filters
     * @return content filters that apply to the request
     */
    fun getRules(
        hostname: String,
        path: String,
        referer: String?,
        responseBody: String?,
        categories: ClassificationQueryResult?,
        contentFilters: List<ContentFilter>
    ): List<ContentFilter> {
        val matched = ArrayList<ContentFilter>()
        // Set when any accepted filter has merge enabled; it makes the method return every matched
        // filter and skip the priority narrowing below.
        var mergeAll = false
        for (contentFilter in contentFilters) {
            // Don't check safe search filters against all requests if hostname is not specified
            if (contentFilter.hostnames.isNullOrEmpty()
                && contentFilter.safeSearch.isNullOrEmpty()
            ) {
                // A filter with neither hostnames nor safe-search criteria applies to every
                // request.
                matched += contentFilter
                continue
            }

            val hostnames = contentFilter.hostnames
            if (hostnames != null) {
                // A host match adds the filter and continues, so its safe-search criteria are not
                // checked and each filter is added at most once.
                if (FilterImplUtils.checkHosts(hostname, path, referer, responseBody, hostnames)) {
                    FirewallLogger.d("matched url: $hostname$path")
                    matched += contentFilter
                    if (contentFilter.merge) {
                        mergeAll = true
                    }
                    continue
                }
            }
            // Check safe search filters
            val safeSearch = contentFilter.safeSearch
            if (safeSearch != null) {
                val categoryIds: MutableSet<Int> =
                    if (categories == null) LinkedHashSet() else (categories.categoryIds union categories.customCategoryIds union categories.originalCategoryIds).toMutableSet()
                val categoriesWithCriteria =
                    safeSearch.keys.filter { it.length > 0 }.map { it.toInt() }
                // Keeps only classified categories that have criteria, e.g. categories {3, 7} with
                // keys "7" and "9" leave {7}.
                categoryIds.retainAll(categoriesWithCriteria.toSet())
                if (categoryIds.isEmpty()) {
                    continue
                }

                for (categoryId in categoryIds) {
                    // Criteria are looked up by the id's decimal string, and the filter matches
                    // only if that category's include/exclude check passes for this request.
                    val criteria = safeSearch[categoryId.toString()]
                    if (criteria != null && FilterImplUtils.isHostNotExcluded(
                            hostname,
                            path,
                            referer,
                            responseBody,
                            criteria.exclude,
                            criteria.include
                        )
                    ) {
                        // contentFilter matched
                        FirewallLogger.d("matched category: $categoryId url: $hostname$path")
                        // The filter is added once, for the first matching category.
                        matched += contentFilter
                        if (contentFilter.merge) {
                            mergeAll = true
                        }
                        break
                    }
                }
            }
        }
        if (mergeAll) {
            return matched
        }
        // Without merge, filters with no priority win and all of them are returned; only if there
        // are none is the single highest-priority filter returned.
        val filtersWithAction = ArrayList<ContentFilter>()
        var highestPriorityFilter: ContentFilter? = null
        for (filter in matched) {
            val priority = filter.priority
            if (priority == null) {
                filtersWithAction += filter
            } else if (filtersWithAction.isEmpty()) {
                // Strict less-than keeps the first of equal priorities, e.g. priorities 3, 5, 5
                // select the first 5; tracking stops once an unprioritized filter is collected,
                // since those are returned instead.
                if (highestPriorityFilter == null || highestPriorityFilter.priority!! < priority) {
                    highestPriorityFilter = filter
                }
            }
        }
        if (filtersWithAction.isNotEmpty()) {
            return filtersWithAction
        }
        if (highestPriorityFilter != null) {
            filtersWithAction.add(highestPriorityFilter)
        }
        // Empty when nothing matched.
        return filtersWithAction
    }

    /**
     * `score` is the total of all occurrences, each weighted by the rule score
     * (or the rule URL score for URL matches). `count` is the number of occurrences.
     * See [ContentFilterActionMatch.score] and [ContentFilterActionMatch.urlScore].
     */
    data class MatchResult(
        val score: Int,
        val count: Int,
    )

    fun match(
        parseData: ParseData,
        isUrl: Boolean,
        rule: ContentFilterActionMatch,
    ): MatchResult {
        /**
         * && binds tighter than ||, so the rule is skipped without scanning when its weight for
         * the current context (URL or body) is zero.
         */
        if (isUrl && rule.urlScore == 0 || !isUrl && rule.score == 0) {
            return MatchResult(0, 0)
        }

        return when (rule.type) {
            Type.WORDS -> matchWords(parseData, isUrl, rule)
            Type.WORD -> matchWord(parseData, isUrl, rule)
            Type.CONTAINS -> matchContains(parseData, isUrl, rule)
            Type.WILDCARD -> matchWildcard(parseData, isUrl, rule)
            Type.REGEX -> matchRegex(parseData, isUrl, rule, withWords = false)
            Type.WORDS_REGEX -> matchRegex(parseData, isUrl, rule, withWords = true)
        }
    }

    private fun matchWords(
        parseData: ParseData,
        isUrl: Boolean,
        rule: ContentFilterActionMatch,
    ): MatchResult {
        if (rule.type != Type.WORDS) {
            throw IllegalStateException("matchWords: type is not WORDS")
        }
        // An empty phrase or empty word list yields no occurrences.
        if (rule.lowerCaseWords.isEmpty() || parseData.wordList.isEmpty()) {
            return MatchResult(0, 0)
        }

        val score = if (isUrl) rule.urlScore else rule.score
        var occurrences = 0
        var totalOccurrenceScore = 0

        var idx = 0
        // Every start index is tried, so overlapping phrases count: rule words [a, a] over [a, a,
        // a] match at 0 and 1, giving count 2 and score 2 × score.
        while (idx < parseData.wordList.size) {
            var matched = true
            // compare the rule words against the consecutive words starting at idx
            var wordIdx = idx
            for (word in rule.lowerCaseWords) {
                // A phrase that would run past the end of the word list is a miss at that start.
                if (wordIdx >= parseData.wordList.size || word != parseData.wordList[wordIdx]) {
                    // doesn't match
                    matched = false
                    break
                }
                wordIdx++
            }
            if (matched) {
                totalOccurrenceScore += score
                occurrences++
            }
            idx++
        }
        return MatchResult(totalOccurrenceScore, occurrences)
    }

    private fun matchWord(
        parseData: ParseData,
        isUrl: Boolean,
        rule: ContentFilterActionMatch,
    ): MatchResult {
        if (rule.type != Type.WORD) {
            throw IllegalStateException("matchWord: type is not WORD")
        }
        // wordDict maps a word to its occurrence count, so one lookup gives the count; e.g. count
        // 3 with score 4 gives (12, 3).
        val cnt = parseData.wordDict[rule.match.lowercase()]
        if (cnt != null) {
            val score = if (isUrl) rule.urlScore else rule.score
            return MatchResult(score * cnt, cnt)
        }
        return MatchResult(0, 0)
    }

    private fun matchContains(
        parseData: ParseData,
        isUrl: Boolean,
        rule: ContentFilterActionMatch,
    ): MatchResult {
        if (rule.type != Type.CONTAINS) {
            throw IllegalStateException("matchContains: type is not CONTAINS")
        }
        val score = if (isUrl) rule.urlScore else rule.score
        val strippedLowerCase = parseData.stripped
        val match = rule.match
        // Matching ignores case unless the rule is case sensitive.
        val ignoreCase = !rule.caseSensitive

        // startIndex represents current last characters that we checked.
        // we don't need recheck them again. similar to sliding window algo.
        var startIndex = strippedLowerCase.indexOf(match, startIndex = 0, ignoreCase)
        val ruleLength = rule.match.length
        // an empty rule would be found at the same index forever
        if (ruleLength == 0) return MatchResult(0, 0)

        var totalOccurrenceScore = 0
        var occurrences = 0
        // Each search resumes just past the previous match, so occurrences do not overlap: "aa" in
        // "aaaa" is found at 0 and 2, giving 2 rather than 3.
        while (-1 != startIndex) {
            totalOccurrenceScore += score
            occurrences++
            startIndex = parseData.stripped.indexOf(
                rule.match,
                startIndex + ruleLength,
                !rule.caseSensitive
            )
        }
        return MatchResult(totalOccurrenceScore, occurrences)
    }

    private fun matchWildcard(
        parseData: ParseData,
        isUrl: Boolean,
        rule: ContentFilterActionMatch,
    ): MatchResult {
        if (rule.type != Type.WILDCARD) {
            throw IllegalStateException("matchWildcard: type is not WILDCARD")
        }
        // The wildcard rule runs as its precompiled regex over the stripped text.
        val cnt = matchRegexImpl(parseData.stripped, rule.wildcardRegex)
        val score = if (isUrl) rule.urlScore else rule.score
        return MatchResult(cnt * score, cnt)
    }

    private fun matchRegex(
        parseData: ParseData,
        isUrl: Boolean,
        rule: ContentFilterActionMatch,
        withWords: Boolean,
    ): MatchResult {
        if (rule.type != Type.REGEX && rule.type != Type.WORDS_REGEX) {
            throw IllegalStateException("matchContains: type is not REGEX")
        }
        // WORDS_REGEX runs against the words text and REGEX against the stripped text; both use
        // the shared counting loop.
        val inputString = if (withWords) parseData.words else parseData.stripped
        val cnt = matchRegexImpl(inputString, rule.regex)
        val score = if (isUrl) rule.urlScore else rule.score
        return MatchResult(cnt * score, cnt)
    }

    private fun matchRegexImpl(
        strippedContent: String,
        pattern: Pattern,
    ): Int {
        val matcher = pattern.matcher(strippedContent)
        var occurrences = 0
        // Each find resumes after the previous match, so the count is of non-overlapping matches.
        while (matcher.find()) {
            occurrences++
        }
        return occurrences
    }
}
