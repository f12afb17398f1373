/*
 * Verdict codes; SafeSearchCache keys FM, FS and other verdicts differently.
 */
package com.drararo.firewall.filters.safesearch.komodia

enum class ClassificationResult {
    FM, FR, NF, FS, FP, UNKNOWN
}
