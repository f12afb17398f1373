/*
 * Counts failures in the callback itself and re-enqueues the failed call with the same callback,
 * so one counter spans every attempt.
 */
package com.drararo.reportproblem.common.network

import retrofit2.Call
import retrofit2.Callback
import timber.log.Timber

/**
 * A Retrofit callback that re-sends a call that failed (no response: I/O error, timeout) up to
 * TOTAL_RETRIES more times before handing the last failure to onFailureAfterRetries. Responses,
 * successful or not, go to onResponse as usual.
 */
abstract class CallbackWithRetry<T>(private val label: String) : Callback<T> {
    private var retryCount = 0

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Because of the post-increment, failures one to three retry and are logged as 1, 2 and 3
        // of 3; the fourth ends here, so there are at most four attempts. The counter is never
        // reset.
        if (retryCount++ < TOTAL_RETRIES) {
            Timber.w(t, "%s failed, retry %d of %d", label, retryCount, TOTAL_RETRIES)
            // A clone is needed because an executed Retrofit call can't be enqueued again.
            call.clone().enqueue(this)
        } else {
            onFailureAfterRetries(t)
        }
    }

    abstract fun onFailureAfterRetries(throwable: Throwable)

    companion object {
        const val TOTAL_RETRIES = 3
    }
}
