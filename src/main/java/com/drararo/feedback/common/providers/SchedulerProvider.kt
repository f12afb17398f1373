package com.drararo.feedback.common.providers

import io.reactivex.Scheduler

/**
 * Where feedback work runs (io) and where its results are handled (ui).
 */
interface SchedulerProvider {
    fun io(): Scheduler

    fun ui(): Scheduler
}
