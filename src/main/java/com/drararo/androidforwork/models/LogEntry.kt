/*
 * A log record whose id defaults to 0 and whose timestamp defaults to creation time in epoch
 * milliseconds.
 */
package com.drararo.androidforwork.models

data class LogEntry(
    val message: String,
    val type: String,
    val tags: List<String>,
    val id: Int = 0,
    val timestamp: Long = System.currentTimeMillis()
) {
    enum class Type { INFO, WARN, ERROR, DEBUG }
}
