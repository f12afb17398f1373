/*
 * A filter that does nothing: initialize and clearCache have no effect, and every URL gets the
 * UNAVAILABLE set as both its current and original categories, with no lookup.
 */
package com.drararo.firewall.filters.safesearch

import com.drararo.firewall.models.SafeSearchConfig

class EmptySafeSearchFilter : ISafeSearchFilter {
    override fun initialize() {
    }

    override fun classifyUrl(host: String, url: String): ClassificationQueryResult {
        return ClassificationQueryResult(
            categoryIds = ClassificationQueryResult.UNAVAILABLE,
            originalCategoryIds = ClassificationQueryResult.UNAVAILABLE
        )
    }

    override fun clearCache() {
        return
    }

    override val engine: SafeSearchConfig.Engine
        get() = SafeSearchConfig.Engine.KOMODIA
}
