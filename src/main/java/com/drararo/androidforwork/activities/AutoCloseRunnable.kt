/*
 * Closes an activity after a delay: schedule creates a one-thread executor and queues this
 * runnable to call finish after the given milliseconds.
 */
package com.drararo.androidforwork.activities

import android.app.Activity

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class AutoCloseRunnable(private val activity: Activity) : Runnable {
    companion object {
        fun schedule(activity: Activity, timeoutMilliseconds: Long) {
            val executor = Executors.newScheduledThreadPool(1)
            executor.schedule(
                AutoCloseRunnable(activity),
                timeoutMilliseconds,
                TimeUnit.MILLISECONDS
            )
            // Shutdown still lets the already scheduled task run, and the executor's thread ends
            // after it.
            executor.shutdown()
        }
    }

    override fun run() {
        activity.finish()
    }
}
