/*
 * Shared string constants for the empty string, a comma and a single space.
 */
package com.drararo.firewall.common

object Constants {
    const val EMPTY_STRING = ""
    const val COMMA = ","
    const val SPACE = " "
}
