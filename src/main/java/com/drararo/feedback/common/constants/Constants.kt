/*
 * Holds shared compile-time constants: named numbers, page indexes, one-character strings,
 * swipe-direction codes and delay lengths. Each const val is copied into its callers when they
 * compile.
 */
package com.drararo.feedback.common.constants

object Constants {

    /*** Master numeric constants  */
    const val BADGE_LIMIT: Int = 1000
    const val FIVE: Int = 5
    const val HUNDRED: Int = 100
    const val FIFTY: Int = 50
    const val THOUSAND: Int = 1000
    const val TWO: Int = 2
    /**
     * The page indexes form the unbroken range 0 to 2 (pending, approved, denied), so they can
     * serve as positions in a list.
     */
    const val PAGE_INDEX_PENDING: Int = 0
    const val PAGE_INDEX_APPROVED: Int = 1
    const val PAGE_INDEX_DENIED: Int = 2
    const val ONE: Int = 1
    const val ZERO: Int = 0
    /**
     * UNSET is -1, which is outside that 0-based range.
     */
    const val UNSET: Int = -1


    /*** Master string constants  */
    const val EMPTY_STRING: String = ""
    /**
     * CRLF is carriage return then line feed; NEWLINE is the line feed alone.
     */
    const val CRLF: String = "\r\n"
    const val NEWLINE: String = "\n"
    const val APOST: String = "'"
    const val AMPERSAND: String = "&"
    const val ASTERISK: String = "*"
    const val SPACE: String = " "
    const val COMMA: String = ","
    const val SEMICOLON: String = ";"
    const val SLASH: String = "/"
    const val PERIOD: String = "."
    const val QUESTION_MARK: String = "?"
    const val COLON: String = ":"
    const val HYPHEN: String = "-"
    const val PIPE: String = "|"
    const val QUOTE: String = "\""
    const val UNDERSCORE: String = "_"
    const val LEFT_BRACKET: String = "("
    const val RIGHT_BRACKET: String = ")"
    /**
     * The digits are in ascending order, so each digit's position in the string equals its value.
     */
    const val DIGITS: String = "0123456789"
    const val YES: String = "Yes"
    const val NO: String = "No"
    /**
     * These codes reuse 0 to 2 like the page indexes but are a separate set.
     */
    const val SWIPE_ALLOWED_BOTH_SIDE = 0
    const val SWIPE_ALLOWED_LEFT = 1
    const val SWIPE_ALLOWED_RIGHT = 2

    /*** The number of seconds in a minute.  */
    const val SECONDS_PER_MINUTE: Int = 60

    /*** Delay durations  */
    const val MIN_SHORT_DELAY: Long = 300L
    /**
     * The delays rise from 300 to 500, then 1000 for loop views and 1500 for normal views.
     */
    const val SHORT_DELAY: Long = 500L
    const val STANDARD_DELAY_FOR_NORMAL_VIEW: Long = 1500L
    const val STANDARD_DELAY_FOR_LOOP_VIEW: Long = 1000L

}
