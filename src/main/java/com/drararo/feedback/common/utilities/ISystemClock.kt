package com.drararo.feedback.common.utilities

/**
 * An interface for accessing the system clock.
 */
interface ISystemClock {

    val elapsedRealTime: Long

}
