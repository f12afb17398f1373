/*
 * Gives the current Unix time as whole seconds in an Int, truncating milliseconds.
 */
package com.drararo.reportproblem.common.utilities

object DateTimeHelper {
    /**
     * Whole seconds since the Unix epoch (UTC).
     */
    @JvmStatic
    fun getUnixUtcTimeStampSecondsNow(): Int {
        return (System.currentTimeMillis() / 1000L).toInt()
    }
}
