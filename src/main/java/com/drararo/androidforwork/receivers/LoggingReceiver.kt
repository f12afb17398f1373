/*
 * Forwards log entries carried as broadcast extras to LogToServer. The action extra selects the
 * level, message and tags default to empty when absent, and the exception kind folds the stack
 * trace into an error-level message.
 */
package com.drararo.androidforwork.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.api.LogToServer
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Log lines that the feedback and report-problem modules broadcast (their BroadcastLoggingHelper)
 * are passed on to the server log.
 */
class LoggingReceiver : BroadcastReceiver() {
    @Inject
    internal lateinit var logToServer: LogToServer

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)

        // These defaults keep null away from logToServer: a missing message becomes an empty
        // string and missing tags an empty list.
        val message = intent.getStringExtra(BROADCAST_LOGGING_MESSAGE) ?: ""
        val tags: List<String> = intent.getStringArrayListExtra(BROADCAST_LOGGING_TAGS) ?: emptyList()

        // An unknown or missing action matches no branch, so nothing is logged.
        when (intent.getStringExtra(BROADCAST_LOGGING_ACTION)) {
            BROADCAST_LOGGING_INFO -> logToServer.info(message, tags)
            BROADCAST_LOGGING_WARN -> logToServer.warn(message, tags)
            BROADCAST_LOGGING_ERROR -> logToServer.error(message, tags)
            BROADCAST_LOGGING_EXCEPTION -> {
                val stacktrace = intent.getStringArrayListExtra(BROADCAST_LOGGING_STACKTRACE) ?: emptyList<String>()
                // The message comes first, then one frame per line; for example, message m with
                // frames a and b gives three lines m, a, b at error level.
                logToServer.error((listOf(message) + stacktrace).joinToString("\n"), tags)
            }
        }
    }

    /**
     * onReceive never checks ACTION; the key and level strings must match the senders' exactly, or
     * the extras are not found.
     */
    companion object {
        const val ACTION = "com.drararo.androidforwork.receivers.logging_receiver"

        const val BROADCAST_LOGGING_ACTION = "broadcast_logging_action"
        const val BROADCAST_LOGGING_MESSAGE = "broadcast_logging_message"
        const val BROADCAST_LOGGING_STACKTRACE = "broadcast_logging_stacktrace"
        const val BROADCAST_LOGGING_TAGS = "broadcast_logging_tags"

        const val BROADCAST_LOGGING_INFO = "broadcast_logging_info"
        const val BROADCAST_LOGGING_WARN = "broadcast_logging_warn"
        const val BROADCAST_LOGGING_ERROR = "broadcast_logging_error"
        const val BROADCAST_LOGGING_EXCEPTION = "broadcast_logging_exception"
    }
}
