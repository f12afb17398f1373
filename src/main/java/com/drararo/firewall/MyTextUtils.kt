/*
 * Null-tolerant emptiness check: true for null or a zero-length sequence.
 */
package com.drararo.firewall

object MyTextUtils {
    fun isEmpty(str: CharSequence?): Boolean = str == null || str.isEmpty()
}
