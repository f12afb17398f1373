/*
 * Process-wide holder of agreements awaiting acceptance. enqueue swaps in a new list and returns
 * its head; the Context overload then opens TermsAcceptActivity for that head.
 */
package com.drararo.androidforwork.common.utilities

import android.content.Context
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity
import com.drararo.androidforwork.models.api.Agreement

/**
 * Agreements the user still has to accept, in the server's order. Queuing a new list replaces the
 * old one.
 */
object AgreementsQueue {
    private val queue = ArrayDeque<Agreement>()

    /** Queues the agreements and returns the first one to accept, null for an empty list. */
    @Synchronized
    fun enqueue(agreements: List<Agreement>): Agreement? {
        // Clearing first drops any agreement still waiting from an earlier call.
        queue.clear()
        queue.addAll(agreements)
        return queue.firstOrNull()
    }

    /** Queues the agreements and opens the screen of the first one. */
    fun enqueue(context: Context, agreements: List<Agreement>) {
        // For an empty list enqueue returns null, so no screen opens.
        enqueue(agreements)?.let { TermsAcceptActivity.start(context, it) }
    }

}
