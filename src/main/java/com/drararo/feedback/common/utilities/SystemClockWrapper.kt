package com.drararo.feedback.common.utilities

import android.os.SystemClock

/**
 * The device clock behind [ISystemClock]: milliseconds since boot.
 */
class SystemClockWrapper : ISystemClock {
    override val elapsedRealTime: Long
        get() = SystemClock.elapsedRealtime()
}
