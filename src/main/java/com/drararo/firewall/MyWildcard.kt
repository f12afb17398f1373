/*
 * Matches glob patterns greedily, backtracking only to the most recent '*'.
 */
package com.drararo.firewall

object MyWildcard {
    /**
     * Case-sensitive match of the whole string: '*' stands for any run of characters (empty too),
     * '?' for exactly one character.
     */
    fun wildcardMatch(str: String, pattern: String): Boolean {
        var s = 0
        var p = 0
        // starP is the last '*' seen, and starS is the string index where that '*' currently
        // stops.
        var starP = -1
        var starS = 0
        while (s < str.length) {
            if (p < pattern.length && (pattern[p] == '?' || pattern[p] == str[s])) {
                s++; p++
            } else if (p < pattern.length && pattern[p] == '*') {
                starP = p++; starS = s
            } else if (starP != -1) {
                // let the last '*' take one more character
                p = starP + 1; s = ++starS
            } else {
                return false
            }
        }
        // Trailing '*'s match the empty rest, so "ab" matches "ab**".
        while (p < pattern.length && pattern[p] == '*') p++
        return p == pattern.length
    }
}
