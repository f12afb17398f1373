package com.drararo.reportproblem.common.utilities

/**
 * Starts and stops the screen recording of a screen.
 */
interface MediaProjectionHelper {
    fun startMediaProjection(videoFileName: String)
    fun stopMediaProjection()
}
