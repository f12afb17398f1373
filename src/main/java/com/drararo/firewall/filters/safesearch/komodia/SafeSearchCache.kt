/*
 * Caches category sets from classifications for 15 minutes in a size-capped map, keyed three ways
 * by verdict: FM results by host, FS results by the URL without query parameters (matched as a
 * prefix), and all others by the exact URL. Lookups try the host entry first, then scan the FS
 * prefixes, then the exact URL, and drop any expired entries they meet on the way. Every public
 * method is synchronized on the instance, so the map is only touched while holding that lock.
 */
package com.drararo.firewall.filters.safesearch.komodia

import com.drararo.firewall.MaxSizeHashMap
import com.drararo.firewall.filters.FilterImplUtils

internal class SafeSearchCache {
    private var cache: MaxSizeHashMap<CacheKey, CacheEntry>
    @Synchronized
    fun clearCache() {
        cache.clear()
    }

    @Synchronized
    fun add(host: String, url: String, classification: Classification) {
        when (classification.result) {
            ClassificationResult.FM -> {
                // A host-wide entry: later lookups for any URL on this host hit it before the
                // other kinds of key are checked.
                cache[CacheKey(host, classification.result)] = CacheEntry(classification.categories)
            }
            ClassificationResult.FS -> {
                // Stored under whatever stripQueryParameters returns; get() then matches any URL
                // that starts with this string.
                val strippedUrl = FilterImplUtils.stripQueryParameters(url)
                cache[CacheKey(strippedUrl, classification.result)] = CacheEntry(classification.categories)
            }
            else -> {
                // Key with a null verdict, which matches only a key for the same URL that also has
                // a null verdict.
                cache[CacheKey(url)] = CacheEntry(classification.categories)
            }
        }
    }

    @Synchronized
    operator fun get(host: String, url: String): Set<Int>? {
        val cacheKey = CacheKey(host, ClassificationResult.FM)
        var result: CacheEntry? = cache[cacheKey]
        var categories: Set<Int>? = null
        if (result != null) {
            categories = if (result.isValid) {
                result.categories
            } else {
                cache.remove(cacheKey)
                null
            }
        }
        // Linear scan over every key, so its cost grows with the size of the cache.
        if (categories == null) {
            // Iterator is used so that expired entries can be removed while scanning
            val iterator = cache.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (key.result == ClassificationResult.FS && url.startsWith(key.hostUrl)) {
                    // Keys with no stored value are skipped.
                    result = cache[key] ?: continue
                    if (result.isValid) {
                        categories = result.categories
                        break
                    }
                    // Reached only for an expired prefix entry. Removing it through the iterator
                    // avoids changing the key set while it is being iterated.
                    iterator.remove()
                }
            }
        }
        // Last resort: the exact-URL entry stored under a null verdict.
        if (categories == null) {
            val key = CacheKey(url)
            result = cache[key]
            if (result != null) {
                categories = if (result.isValid) {
                    result.categories
                } else {
                    cache.remove(key)
                    null
                }
            }
        }
        return categories
    }

    /**
     * The timestamp is set when the entry is created. add always builds a new entry, so adding the
     * same key again restarts its lifetime.
     */
    private class CacheEntry(var categories: Set<Int>) {
        var timestamp = System.currentTimeMillis()
        /**
         * For example, an entry created at t=0 stays valid while now - 0 < 900000, that is, until
         * just under 15 minutes have passed.
         */
        val isValid: Boolean get() = TTL_MSECS > System.currentTimeMillis() - timestamp
    }

    private class CacheKey {
        var hostUrl: String
        var result: ClassificationResult?

        constructor(hostUrl: String) {
            this.hostUrl = hostUrl
            result = null
        }

        constructor(hostUrl: String, result: ClassificationResult) {
            this.hostUrl = hostUrl
            this.result = result
        }
        /**
         * Keys are equal when their URLs match ignoring case and their verdicts are either both
         * null or the same enum constant.
         */
        override fun equals(other: Any?): Boolean {
            if (other is CacheKey) {
                if (getNotNullStringValue(hostUrl).equals(other.hostUrl, ignoreCase = true)) {
                    return result == null && other.result == null ||
                            result != null && result === other.result
                }
            }
            return false
        }

        override fun hashCode(): Int {
            // A null verdict hashes as 1, and the URL hash is added to it.
            val result = if (result == null) 1 else result.hashCode()
            return result + getNotNullStringValue(hostUrl).hashCode()
        }

        private fun getNotNullStringValue(value: String?): String {
            return value ?: ""
        }

    }

    companion object {
        private const val MAX_ENTRIES = 50
        /**
         * 15 minutes in milliseconds.
         */
        private const val TTL_MSECS = 900000
    }

    init {
        cache = MaxSizeHashMap(MAX_ENTRIES)
    }
}
