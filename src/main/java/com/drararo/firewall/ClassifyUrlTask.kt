/*
 * Runs one URL classification as a no-argument function and stores the answer in a shared
 * Ref.ObjectRef, so whoever holds the ref can read element after the task has run.
 */
package com.drararo.firewall

import com.drararo.firewall.filters.safesearch.ClassificationQueryResult
import kotlin.jvm.internal.Ref

internal class ClassifyUrlTask(
    private val classificationQueryResult: Ref.ObjectRef<ClassificationQueryResult?>,
    private val filter: FirewallFilter,
    private val hostname: String,
    private val url: String,
    private val connId: Int
) : () -> Unit {
    override fun invoke() {
        classify()
    }

    /**
     * The url is first rewritten by getClassifyUrl with connId, then classified under hostname.
     */
    private fun classify() =
        run { classificationQueryResult.element = filter.safeSearchFilter.classifyUrl(hostname, filter.getClassifyUrl(url, connId)) }
}
