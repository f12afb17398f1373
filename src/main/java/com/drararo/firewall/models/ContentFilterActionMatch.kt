package com.drararo.firewall.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.drararo.firewall.FirewallLogger
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * A single match rule of a content filter action. The [type] decides how [match] is read:
 * Words (default, space separated words), Word (a single word; a Words match without spaces
 * is turned into this), Contains, Wildcard, Regex and WordsRegex.
 */
@JsonClass(generateAdapter = true)
data class ContentFilterActionMatch(
    @Json(name = "score")
    val score: Int = 0,
    @Json(name = "url_score")
    val urlScore: Int = 0,
    @Json(name = "type")
    var type: Type = Type.WORDS,
    @Json(name = "match")
    val match: String,
    @Json(name = "case_sensitive")
    val caseSensitive: Boolean = false,
    @Transient
    private var words: List<String>? = null,
    @Transient
    private var regexPattern: Pattern? = null,
) {
    enum class Type {
        @Json(name = "Words")
        WORDS,
        @Json(name = "Word")
        WORD,
        @Json(name = "Contains")
        CONTAINS,
        @Json(name = "Wildcard")
        WILDCARD,
        @Json(name = "Regex")
        REGEX,
        @Json(name = "WordsRegex")
        WORDS_REGEX,
    }

    init {
        // A Words match with no space is a single word, e.g. "cat" becomes WORD while "cat dog"
        // stays WORDS. An empty match also becomes WORD.
        if (type == Type.WORDS && match.indexOf(' ') == -1) {
            type = Type.WORD // optimized form used.
        }
    }

    /**
     * Computed once and cached in words. Splitting on single spaces yields empty pieces for runs
     * of spaces, which are dropped, e.g. "Foo  Bar" gives ["foo", "bar"]. Words are lowercased
     * whatever caseSensitive says.
     */
    val lowerCaseWords: List<String>
        get() {
            val w = words
            // return if we already have it.
            if (w != null) {
                return w
            }
            val words = match.split(" ")

            val newWords = words.filter { aWord ->
                aWord.isNotEmpty()
            }.map {
                it.lowercase()
            }
            this.words = newWords
            return newWords
        }

    val regex: Pattern
        get() = getRegexImpl(match, !caseSensitive)

    val wildcardRegex: Pattern
        get() = getRegexImpl(wildcard2Regex(match), !caseSensitive)

    /**
     * Convert wildcard chars to a regex string.
     *
     * '*' matches any run of characters, '?' matches 1 character only and '#' matches 1 digit only.
     * Other regex special characters are escaped.
     */
    private fun wildcard2Regex(wildcard: String): String {
        // Extra room for escapes and expansions, e.g. "*.jpg" becomes ".*\.jpg" and "a?#" becomes
        // "a.\d".
        val regexStr = StringBuilder(wildcard.length + 12)
        wildcard.forEach {
            when (it) {
                '*' -> {
                    regexStr.append(".*")
                }
                '?' -> {
                    regexStr.append('.')
                }
                '#' -> {
                    regexStr.append("\\d")
                }
                else -> {
                    if ("\\.[]{}()+-^$|".indexOf(it) >= 0) {
                        regexStr.append('\\') // escape
                    }
                    regexStr.append(it)
                }
            }
        }
        return regexStr.toString()
    }

    private fun getRegexImpl(regex: String, ignoreCase: Boolean): Pattern {
        // Once a pattern is compiled, every later call returns it, whatever regex and ignoreCase
        // are passed.
        regexPattern?.let {
            return it
        }
        var flags = 0
        if (ignoreCase) {
            flags = Pattern.CASE_INSENSITIVE
        }

        // An invalid pattern is logged and replaced by a fallback, so a bad rule never matches
        // instead of throwing out of the getter.
        try {
            regexPattern = Pattern.compile(regex, flags)
        } catch (e: PatternSyntaxException) {
            e.message?.let {
                FirewallLogger.e(it)
            }
            // a^ is supposed to be impossible.
            regexPattern = Pattern.compile("a^")
            return regexPattern!!
        }
        return regexPattern!!
    }
}
