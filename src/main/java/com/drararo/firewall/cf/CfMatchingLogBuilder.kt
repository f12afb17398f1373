/*
 * Collects content-filter match records and renders them as an indented, JSON-like text report.
 * Callers add one LogContentFilterAction per filter action, may overwrite result, and then call
 * build. build walks the records in insertion order and nests, for each one, its category, one
 * entry per rule hit, and a score summary. The isRequest flag, fixed at construction, decides
 * whether each rule's urlScore or its score is printed.
 */
package com.drararo.firewall.cf

import com.drararo.firewall.models.ContentFilterAction
import com.drararo.firewall.models.ContentFilterActionMatch

internal class CfMatchingLogBuilder (private val isRequest: Boolean){
    private val contentFiltersActions = mutableListOf<LogContentFilterAction>()
    /**
     * Defaults to "NotMatched" and is written verbatim as the top-level Result, so it must be set
     * before build.
     */
    var result = "NotMatched"

    /**
     * One hit of a rule; isUrl selects the label "Url" or "Content" in the report.
     */
    data class LogMatch(
        val isUrl: Boolean,
        val matchResult: CfRuleMatcher.MatchResult,
        val runningScore: Int
    )

    data class LogActionMatches(
        val action: ContentFilterActionMatch,
        val matches: List<LogMatch>
    )
    /**
     * One filter action's outcome: matchedScore is printed as Score, and matched decides that
     * action's Result.
     */
    data class LogContentFilterAction(
        val contentFilterAction: ContentFilterAction,
        val matches: List<LogActionMatches>,
        val matchedScore: Int,
        val matched: Boolean
    )

    fun addContentFilter(logContentFilterAction: LogContentFilterAction) {
        contentFiltersActions.add(logContentFilterAction)
    }

    fun build(): String {
        // Four spaces per level, so level 3 gives 12 spaces.
        fun makeIndentStr(indent: Int) = " ".repeat(indent * 4)

        val builder = StringBuilder().append("{\n")
        builder.append(makeIndentStr(1)+"\"Result\": \"${result}\"\n")
        builder.append(makeIndentStr(1)+"\"Filters\": [\n")

        for (contentFilterAction in contentFiltersActions) {
            builder.append(makeIndentStr(2)+"{\n")
            // The Category line is left out entirely when the category is null.
            contentFilterAction.contentFilterAction.category?.let{ builder.append(makeIndentStr(3)+"\"Category\": \"${it}\"\n") }
            builder.append(makeIndentStr(3)+"\"Matches\": [\n")
            for (matchedAction in contentFilterAction.matches) {
                val ruleStr = matchedAction.action.match
                val ruleKind = matchedAction.action.type
                // Chosen once per rule and repeated on every hit under it, e.g. isRequest true
                // with urlScore 5 and score 2 prints "Score": "5".
                val score = if (isRequest) matchedAction.action.urlScore else matchedAction.action.score
                // A rule whose matches list is empty produces no entry at all.
                for (match in matchedAction.matches) {
                    builder.append(makeIndentStr(4)+"{\n")
                    builder.append(makeIndentStr(5)+"\"Rule\": \"${ruleStr}\"\n")
                    builder.append(makeIndentStr(5)+"\"Type\": \"${ruleKind}\"\n")
                    builder.append(makeIndentStr(5)+"\"Count\": \"${match.matchResult.count}\"\n")
                    builder.append(makeIndentStr(5)+"\"Score\": \"${score}\"\n")
                    builder.append(makeIndentStr(5)+"\"RunningScore\": \"${match.runningScore}\"\n")
                    builder.append(makeIndentStr(5)+"\"On\": \"${if (match.isUrl) "Url" else "Content"}\"\n")
                    builder.append(makeIndentStr(4)+"}\n")
                }
            }
            builder.append(makeIndentStr(3)+"]\n")

            builder.append(makeIndentStr(3)+"\"Score\": \"${contentFilterAction.matchedScore}\"\n")
            builder.append(makeIndentStr(3)+"\"MaxScore\": \"${contentFilterAction.contentFilterAction.score}\"\n")
            // Prints the action's doAction only when matched is true, and "NotMatched" otherwise.
            builder.append(makeIndentStr(3)+"\"Result\": \"${if (contentFilterAction.matched) contentFilterAction.contentFilterAction.doAction.toString() else "NotMatched"}\"\n")
            builder.append(makeIndentStr(2)+"}\n")
        }

        builder.append(makeIndentStr(1)+"]\n")
        builder.append("}")

        return builder.toString()
    }
}
