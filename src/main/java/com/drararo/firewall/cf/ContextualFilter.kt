/*
 * Scores content-filter rules against a request URL and, for responses, against the parsed body,
 * then decides whether to block and which inserts to apply. The matcher first picks candidate
 * filters with getRules. The parser turns the URL, and for responses the body, into data that
 * match() scores. Per action, scores are summed and compared with the action's threshold, and
 * CfMatchingLogBuilder records each scored match. The parser and matcher instances are the only
 * state shared across calls.
 */
package com.drararo.firewall.cf

import com.drararo.firewall.FirewallLogger
import com.drararo.firewall.filters.FilterImplUtils
import com.drararo.firewall.filters.safesearch.ClassificationQueryResult
import com.drararo.firewall.models.ContentFilter
import com.drararo.firewall.models.ContentFilterAction
import com.drararo.firewall.models.ResponseModifierInsert

class ContextualFilter {

    private val cfContentParser = CfContentParser()
    private val cfRuleMatcher = CfRuleMatcher()

    /**
     * ruleId carries the id of the blocking filter and is null when nothing blocked; matchingLog
     * is an empty string when no candidate rules were found.
     */
    data class FilterRequestResult(val ruleId: Int?, val isBlocked : Boolean, val blockMessage : String?, val matchingLog : String)
    /**
     * inserts is always empty when isBlocked is true, because the blocking path returns before any
     * collected inserts are used.
     */
    data class FilterResponseAction(val ruleId: Int?, val isBlocked : Boolean, val blockMessage : String?, val inserts : List<ResponseModifierInsert>, val matchingLog : String)

    /**
     * Returns true at the first truviewDisable entry, in any filter, that checkHostMatch accepts
     * for the hostname; filters whose list is null are skipped, and an empty filter list yields
     * false.
     */
    fun isTruViewDisabled(hostname: String, contentFilters:List<ContentFilter>): Boolean {
        contentFilters.forEach { filter ->
            if(filter.truviewDisable != null) {
                filter.truviewDisable.forEach { match ->
                    if (FilterImplUtils.checkHostMatch(hostname, match)) return true
                }
            }
        }
        return false
    }

    fun filterRequest(hostname : String, path: String, referer: String?, categories: ClassificationQueryResult?, contentFilters:List<ContentFilter>) : FilterRequestResult {

        // Requests pass null for the body argument, so only URL-side data is available to getRules
        // here.
        val filters = cfRuleMatcher.getRules(hostname, path, referer, null, categories, contentFilters)
        if(filters.isNotEmpty()) {
            // Hostname and path are joined with no separator added, e.g. "example.com" and "/a"
            // become "example.com/a".
            val parsedUrl = cfContentParser.parseUrl("$hostname$path")
            // The builder is constructed with true here and with false in filterResponse.
            val cfmLogger = CfMatchingLogBuilder(true)
            filters.forEach { filter ->
                if(filter.action != null) {
                    (filter.action).forEach { action ->
                        if(action.doAction == ContentFilterAction.DoAction.BLOCK || action.doAction == ContentFilterAction.DoAction.BLOCK_AND_ALERT) {
                            val logEnties = ArrayList<CfMatchingLogBuilder.LogActionMatches>()
                            // The score starts at zero for each action, so matches never carry
                            // over between actions or filters.
                            var score = 0
                            action.match.forEach {
                                val result = cfRuleMatcher.match(parsedUrl, true, it)
                                // Zero-score matches neither add to the score nor appear in the
                                // log; each logged LogMatch stores the running total after its own
                                // score was added.
                                if(result.score != 0){
                                    score += result.score
                                    logEnties.add(CfMatchingLogBuilder.LogActionMatches(it,
                                        listOf(CfMatchingLogBuilder.LogMatch(true, result, score))))
                                }
                            }
                            // The threshold is inclusive. For example, match scores 3 and 4
                            // against action.score 5 give 7 >= 5, so the action blocks; an
                            // action.score of 0 blocks even when nothing matched.
                            val isBlocked = score >= action.score
                            cfmLogger.addContentFilter(
                                CfMatchingLogBuilder.LogContentFilterAction(
                                    action,
                                    logEnties,
                                    score,
                                    isBlocked
                                )
                            )
                            // The first blocking action in filter order wins, and later actions
                            // and filters are not evaluated.
                            if (isBlocked) {
                                cfmLogger.result = action.doAction.toString()
                                return FilterRequestResult(filter.id, true, action.message, cfmLogger.build())
                            }
                        }
                    }
                }
            }
            // Candidate rules existed but none blocked, so the log built so far is still returned.
            return FilterRequestResult(null, false, null, cfmLogger.build())
        }
        return FilterRequestResult(null, false, null, "")
    }

    fun filterResponse(hostname : String, path: String, referer: String?, categories: ClassificationQueryResult?, responseBody : String, contentFilters:List<ContentFilter>) : FilterResponseAction {
        // Unlike the request path, the response body is handed to getRules along with the URL
        // data.
        val filters = cfRuleMatcher.getRules(hostname, path, referer, responseBody, categories, contentFilters)
        val cfmLogger = CfMatchingLogBuilder(false)

        val inserts = ArrayList<ResponseModifierInsert>()

            if (filters.isNotEmpty()) {
                val parsedUrl = cfContentParser.parseUrl("$hostname$path")
                // Script and style parsing are enabled for the single shared parse if any
                // candidate filter asks for them, so the body is parsed once for all filters.
                val parseScripts = filters.any { it.nonNullParseScripts }
                val parseStyles = filters.any { it.nonNullParseStyles }
                val parsedResponse = cfContentParser.parseResponse(
                    responseBody,
                    parseScripts,
                    parseStyles
                )

                filters.forEach { filter ->
                    if (filter.action != null) {
                        filter.action.forEach { action ->
                            // test-only actions are skipped
                            if (action.doAction != ContentFilterAction.DoAction.TEST) {
                                val logEnties = ArrayList<CfMatchingLogBuilder.LogActionMatches>()
                                var score = 0
                                action.match.forEach {
                                    val logEntryMatches = ArrayList<CfMatchingLogBuilder.LogMatch>()

                                    // The URL is scored with the same call and flag as in
                                    // filterRequest; body data below is scored with the flag set
                                    // to false.
                                    val result = cfRuleMatcher.match(parsedUrl, true, it)
                                    if (result.score != 0) {
                                        score += result.score
                                        logEntryMatches.add(
                                            CfMatchingLogBuilder.LogMatch(
                                                true,
                                                result,
                                                score
                                            )
                                        )
                                    }
                                    // Body and embedded-URL results for one match entry are
                                    // combined so they appear as a single response-side LogMatch.
                                    var responseScore = 0
                                    var responseCount = 0
                                    val resultResp =
                                        cfRuleMatcher.match(parsedResponse.parseData, false, it)
                                    if (resultResp.score != 0){
                                        responseScore += resultResp.score
                                        responseCount += resultResp.count
                                    }
                                    // Embedded URLs count by default and are skipped only when the
                                    // action opts out.
                                    if (!action.nonNullIgnoreEmbeddedUrls) {
                                        val resultEmbeddedUrls = cfRuleMatcher.match(parsedResponse.parseDataEmbeddedUrls, false, it)
                                        if (resultEmbeddedUrls.score != 0){
                                            responseScore += resultEmbeddedUrls.score
                                            responseCount += resultEmbeddedUrls.count
                                        }
                                    }

                                    if(responseScore != 0) {
                                        // For example, a URL score of 2 followed by a body score
                                        // of 3 and an embedded-URL score of 1 raises the running
                                        // score from 2 to 6.
                                        score += responseScore
                                        logEntryMatches.add(
                                            CfMatchingLogBuilder.LogMatch(
                                                false,
                                                CfRuleMatcher.MatchResult(responseScore, responseCount),
                                                score
                                            )
                                        )
                                    }
                                    if(logEntryMatches.isNotEmpty()) logEnties.add(CfMatchingLogBuilder.LogActionMatches(it, logEntryMatches))
                                }
                                val isBlocked = score >= action.score

                                // Unlike filterRequest, actions with no scoring match are left out
                                // of the log.
                                if(logEnties.isNotEmpty()) {
                                    cfmLogger.addContentFilter(
                                        CfMatchingLogBuilder.LogContentFilterAction(
                                            action,
                                            logEnties,
                                            score,
                                            isBlocked
                                        )
                                    )
                                }

                                if (isBlocked) { // if action blocked request, then process asap
                                    // Returning here discards any inserts already gathered from
                                    // earlier filters or MODIFY actions.
                                    if (action.doAction == ContentFilterAction.DoAction.BLOCK || action.doAction == ContentFilterAction.DoAction.BLOCK_AND_ALERT) {
                                        cfmLogger.result = action.doAction.toString()
                                        return FilterResponseAction(
                                            filter.id,
                                            true,
                                            action.message,
                                            emptyList(),
                                            cfmLogger.build()
                                        )
                                    } else if(action.doAction == ContentFilterAction.DoAction.MODIFY){
                                        // Each matching MODIFY action overwrites the logged
                                        // result, and evaluation continues so inserts from later
                                        // actions and filters can accumulate.
                                        cfmLogger.result = action.doAction.toString()
                                        if(action.inserts != null) inserts.addAll(action.inserts)
                                        else FirewallLogger.d("despite action is modify, inserts are not provided")
                                        // not break here if modifier has inserts
                                    }
                                }
                            }
                        }
                    }

                    // Now pick up any potential inserts in this filter
                    if(filter.inserts != null){
                        // Filter-level inserts are added for every candidate filter that is
                        // reached, whether or not any of its actions scored.
                        inserts.addAll(filter.inserts)
                    }

                }
            }
        // Reached only when nothing blocked, so ruleId is null even if MODIFY actions contributed
        // inserts.
        return FilterResponseAction(null, false, null, inserts, cfmLogger.build())
    }



    companion object {
        /**
         * Both constants hold the same values that the two filter methods return when they produce
         * no block, no inserts and no log.
         */
        val EMPTY_REQUEST_RESULT = FilterRequestResult(null, false,null, "")
        val EMPTY_RESPONSE_RESULT = FilterResponseAction(null, false,null, emptyList(), "")
    }
}
