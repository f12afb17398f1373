/*
 * Holds one nullable recorder configuration in a static field visible to Java and Kotlin.
 */
package com.drararo.reportproblem.features.recordscreen.utilities

/**
 * Process-wide reference to the current recorder configuration.
 */
object SRef {
    @JvmField
    var config: RecorderConfig? = null
}
