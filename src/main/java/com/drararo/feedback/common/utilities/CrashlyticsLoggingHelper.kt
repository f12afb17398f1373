/*
 * Exposes two fixed flags: disabled is always false, so enabled is always true.
 */
package com.drararo.feedback.common.utilities

object CrashlyticsLoggingHelper {

    val isCrashlyticsEnabled: Boolean
    val isCrashlyticsDisabled: Boolean

    init {

        isCrashlyticsDisabled = false

        isCrashlyticsEnabled = !isCrashlyticsDisabled
    }
}
