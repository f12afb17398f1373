/*
 * A single callback through which a screen recorder is asked to stop.
 */
package com.drararo.reportproblem.features.recordscreen

/**
 * Implemented by what records the screen, to be told to stop.
 */
interface OnRecordScreenStop {
    fun stopRecord()
}
