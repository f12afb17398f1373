/*
 * Reports SystemClock's elapsed real time through ISystemClock, counting deep sleep.
 */
package com.drararo.reportproblem.common.utilities

import android.os.SystemClock

class SystemClockWrapper : ISystemClock {
    override fun getElapsedRealTime(): Long {
        return SystemClock.elapsedRealtime()
    }
}
