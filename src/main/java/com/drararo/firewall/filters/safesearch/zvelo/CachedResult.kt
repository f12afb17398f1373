/*
 * Serializable classification entry with an absolute expiry time.
 */
package com.drararo.firewall.filters.safesearch.zvelo

import java.io.Serializable

/** A classification kept in catCache.dat until expires (ms since the epoch). */
class CachedResult(val categoryIds: Set<Int>, val expires: Long) : Serializable {
    /**
     * Expired only once expires lies strictly in the past.
     */
    fun expired(): Boolean = expires < System.currentTimeMillis()

    companion object {
        // A fixed serialVersionUID keeps already-written cache files readable while the fields
        // stay compatible.
        private const val serialVersionUID = 1L
    }
}
