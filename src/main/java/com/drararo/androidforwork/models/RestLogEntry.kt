/*
 * Log entry shape for JSON. createFromLogEntry copies every field from a LogEntry, so the
 * current-time default for timestamp applies only when the constructor is called without it.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestLogEntry(
    val message: String,
    val type: String,
    val tags: List<String>,
    val timestamp: Long = System.currentTimeMillis()
) {
    companion object {
        fun createFromLogEntry(logEntry: LogEntry): RestLogEntry {
            return RestLogEntry(
                message = logEntry.message,
                type = logEntry.type,
                tags = logEntry.tags,
                timestamp = logEntry.timestamp
            )
        }
    }
}
