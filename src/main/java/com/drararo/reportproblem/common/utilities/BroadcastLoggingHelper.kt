/*
 * Builds explicit intents that carry log entries to a logging receiver in another package, with
 * levels info, warn, error or exception. The level methods wrap the message with the single
 * default tag. The exception methods add the throwable's message and one CSV line per stack frame.
 * Every path ends in prepareBroadcast, which puts the level, message, stack lines and tags into
 * extras and targets a fixed receiver class in the given package.
 */
package com.drararo.reportproblem.common.utilities

import android.content.ComponentName
import android.content.Intent

object BroadcastLoggingHelper {
    const val BROADCAST_LOGGING_TAG = "report_problem"
    const val BROADCAST_LOGGING_INFO = "broadcast_logging_info"
    const val BROADCAST_LOGGING_WARN = "broadcast_logging_warn"
    const val BROADCAST_LOGGING_ERROR = "broadcast_logging_error"
    const val BROADCAST_LOGGING_EXCEPTION = "broadcast_logging_exception"
    const val BROADCAST_LOGGING_MESSAGE = "broadcast_logging_message"
    const val BROADCAST_LOGGING_STACKTRACE = "broadcast_logging_stacktrace"
    const val BROADCAST_LOGGING_TAGS = "broadcast_logging_tags"
    const val BROADCAST_LOGGING_ACTION = "broadcast_logging_action"
    fun prepareInfo(message: String, packageName: String): Intent {
        return prepareMessage(BROADCAST_LOGGING_INFO, message, listOf(BROADCAST_LOGGING_TAG), packageName)
    }

    fun prepareWarn(message: String, packageName: String): Intent {
        return prepareMessage(BROADCAST_LOGGING_WARN, message, listOf(BROADCAST_LOGGING_TAG), packageName)
    }

    fun prepareError(message: String, packageName: String): Intent {
        return prepareMessage(BROADCAST_LOGGING_ERROR, message, listOf(BROADCAST_LOGGING_TAG), packageName)
    }

    fun prepareMessage(action: String, message: String, tags: List<String>, packageName: String): Intent {
        // Passes an empty stack list, so plain message entries still carry the stack extra, just
        // empty.
        return prepareBroadcast(action, message, ArrayList(), tags, packageName)
    }

    fun prepareException(throwable: Throwable, packageName: String): Intent {
        // Tags the entry with the class and method of the top stack frame, for example
        // "com.example.Foo::bar".
        return prepareException(throwable, listOf(getLatestFun(throwable)), packageName)
    }

    fun prepareException(throwable: Throwable, tags: List<String>, packageName: String): Intent {
        val message = throwable.message
        // A throwable without a message is sent with an empty string.
        return prepareBroadcast(BROADCAST_LOGGING_EXCEPTION, message ?: "",
                getStackTraceElementsArrayList(throwable), tags, packageName)
    }

    private fun getLatestFun(exception: Throwable): String {
        // Index 0 is the frame where the throwable's stack trace was filled in.
        val stackTraceElement = exception.stackTrace[0]
        return stackTraceElement.className + "::" + stackTraceElement.methodName
    }

    private fun getStackTraceElementsArrayList(exception: Throwable): ArrayList<String> {
        val ret = ArrayList<String>()
        for (stackTraceElement in exception.stackTrace) {
            ret.add(makeCsvLine(stackTraceElement.className, stackTraceElement.methodName, stackTraceElement.fileName, stackTraceElement.lineNumber))
        }
        return ret
    }

    private fun makeCsvLine(className: String, methodName: String, fileName: String, lineNumber: Int): String {
        return "\"$className\",\"$methodName\",\"$fileName\",$lineNumber"
    }

    private fun prepareBroadcast(action: String, message: String?, stackTraceElements: List<String>, tags: List<String>, packageName: String): Intent {
        val intent = Intent("com.drararo.androidforwork.receivers.logging_receiver")
        intent.putExtra(BROADCAST_LOGGING_ACTION, action)
        intent.putExtra(BROADCAST_LOGGING_MESSAGE, message)
        // Both lists are copied into new ArrayLists because putStringArrayListExtra takes an
        // ArrayList, while callers may pass any List.
        intent.putStringArrayListExtra(BROADCAST_LOGGING_STACKTRACE, ArrayList(stackTraceElements))
        intent.putStringArrayListExtra(BROADCAST_LOGGING_TAGS, ArrayList(tags))
        intent.component = ComponentName(packageName, "com.drararo.androidforwork.receivers.LoggingReceiver")
        return intent
    }
}
