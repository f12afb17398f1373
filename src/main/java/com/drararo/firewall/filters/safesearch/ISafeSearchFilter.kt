/*
 * Contract for URL classifiers: set up, classify a host and URL into category IDs, report the
 * engine, and clear the cache.
 */
package com.drararo.firewall.filters.safesearch

import com.drararo.firewall.models.SafeSearchConfig

interface ISafeSearchFilter {
    fun initialize()
    fun classifyUrl(host: String, url: String): ClassificationQueryResult
    val engine: SafeSearchConfig.Engine
    fun clearCache()
}
