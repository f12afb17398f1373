package com.drararo.feedback.common.utilities

import java.util.regex.Pattern

object RegexpUtils {

    /**
     * Matches like PHP's preg_match: [pattern] is written with delimiters and trailing flags, e.g.
     * "/^a+$/i" (flags i, m, s, x, u). The whole match and the groups are put into [matches].
     * Returns true when the pattern is found in [input].
     */
    @JvmStatic
    fun pregMatch(pattern: String, input: String, matches: MutableList<String?>): Boolean {
        val delimiter = pattern[0]
        val end = pattern.lastIndexOf(delimiter)
        require(end > 0) { "No ending delimiter '$delimiter' in $pattern" }
        var flags = 0
        for (flag in pattern.substring(end + 1)) {
            flags = flags or when (flag) {
                'i' -> Pattern.CASE_INSENSITIVE
                'm' -> Pattern.MULTILINE
                's' -> Pattern.DOTALL
                'x' -> Pattern.COMMENTS
                'u' -> Pattern.UNICODE_CASE or Pattern.UNICODE_CHARACTER_CLASS
                else -> throw IllegalArgumentException("Unknown modifier '$flag' in $pattern")
            }
        }
        val matcher = Pattern.compile(pattern.substring(1, end), flags).matcher(input)
        matches.clear()
        if (!matcher.find()) {
            return false
        }
        for (group in 0..matcher.groupCount()) {
            matches.add(matcher.group(group))
        }
        return true
    }
}
