/*
 * Bundles fixed network client settings: an endpoint, a token that may be null, debug and logging
 * switches, and timeouts in milliseconds.
 */
package com.drararo.reportproblem.common.network

data class ConnectionSettings(
    val endpoint: String,
    val token: String?,
    val debugModeEnabled: Boolean,
    val chuckLoggingEnabled: Boolean,
    val connectTimeoutInMSecs: Int,
    val readTimeoutInMSecs: Int,
    val writeTimeoutInMSecs: Int,
)
