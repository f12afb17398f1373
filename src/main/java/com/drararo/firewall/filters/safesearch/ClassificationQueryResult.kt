/*
 * Category IDs from a URL classification, plus reserved single-ID sets for unclassified,
 * unavailable and IP-address results.
 */
package com.drararo.firewall.filters.safesearch

data class ClassificationQueryResult(
    val categoryIds: Set<Int> = emptySet(),
    val originalCategoryIds: Set<Int> = emptySet(),
    var customCategoryIds: Set<Int> = emptySet()
) {
    companion object {
        val UNCLASSIFIED = setOf(15000)
        val UNAVAILABLE = setOf(15001)
        val IPADDRESS = setOf(15002)
    }
}
