/*
 * Declares a single method returning elapsed real time as a Long, so callers can depend on this
 * interface instead of a concrete clock.
 */
package com.drararo.reportproblem.common.utilities

interface ISystemClock{
    fun getElapsedRealTime(): Long
}
