/*
 * Pairs a verdict with its category IDs; printing shows only the verdict.
 */
package com.drararo.firewall.filters.safesearch.komodia

class Classification(val result: ClassificationResult, val categories: Set<Int>) {
    override fun toString(): String {
        return result.toString()
    }
}
