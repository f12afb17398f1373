/*
 * Builds explicit broadcast Intents that carry log messages or exception stack traces to a logging
 * receiver class inside the package the caller names; sending them is left to the caller. The
 * receiver package prefix is chosen once, when the object is first used, from the parent package
 * name held in SharedPreferencesContainer. Info, warn and error messages and exceptions all funnel
 * into prepareBroadcast, which stores the level, text, stack lines and tags as extras.
 */
package com.drararo.feedback.common.utilities

import android.content.ComponentName
import android.content.Intent

import com.drararo.feedback.common.preferences.SharedPreferencesContainer

object BroadcastLoggingHelper {

    const val BROADCAST_LOGGING_TAG = "feedback"

    const val BROADCAST_LOGGING_ACTION = "broadcast_logging_action"
    const val BROADCAST_LOGGING_MESSAGE = "broadcast_logging_message"
    const val BROADCAST_LOGGING_STACKTRACE = "broadcast_logging_stacktrace"
    const val BROADCAST_LOGGING_TAGS = "broadcast_logging_tags"

    const val BROADCAST_LOGGING_INFO = "broadcast_logging_info"
    const val BROADCAST_LOGGING_WARN = "broadcast_logging_warn"
    const val BROADCAST_LOGGING_ERROR = "broadcast_logging_error"

    const val BROADCAST_LOGGING_EXCEPTION = "broadcast_logging_exception"

    /**
     * Shared by every Intent built afterwards; it serves as both the action prefix and the
     * receiver class prefix.
     */
    var receiversPackagePrefix: String

    init {
        val sharedPreferencesNoContext = SharedPreferencesContainer()
        // A parent package name containing the marker selects the first prefix; any other name
        // selects the second.
        receiversPackagePrefix =  if (sharedPreferencesNoContext.parentPackageName.contains("s3afw")) "com.drararo.androidforwork.receivers" else "com.drararo.streamline3admin.common.receivers"
    }

    /**
     * Each level helper tags its message with the default tag alone, and prepareMessage then
     * attaches an empty stack trace list.
     */
    fun prepareInfo(message: String, packageName: String): Intent { return prepareMessage(BROADCAST_LOGGING_INFO, message, listOf(BROADCAST_LOGGING_TAG), packageName) }

    fun prepareWarn(message: String, packageName: String): Intent { return prepareMessage(BROADCAST_LOGGING_WARN, message, listOf(BROADCAST_LOGGING_TAG), packageName) }

    fun prepareError(message: String, packageName: String): Intent { return prepareMessage(BROADCAST_LOGGING_ERROR, message, listOf(BROADCAST_LOGGING_TAG), packageName) }

    fun prepareMessage(action: String, message: String, tags: List<String>, packageName: String): Intent {
        return prepareBroadcast(action, message, ArrayList(), tags, packageName)
    }

    fun prepareException(throwable: Throwable, packageName: String): Intent {
        // Without explicit tags the exception is tagged by its top frame, for example "Foo::bar".
        return prepareException(throwable, listOf(getLatestFun(throwable)), packageName)
    }

    fun prepareException(throwable: Throwable, tags: List<String>, packageName: String): Intent {
        // A throwable with a null message is sent with an empty message text.
        return prepareBroadcast(BROADCAST_LOGGING_EXCEPTION, throwable.message ?: "", getStackTraceElementsArrayList(throwable), tags, packageName)
    }

    private fun getLatestFun(throwable: Throwable): String {

        val stackTraceElement = throwable.stackTrace[0]
        return stackTraceElement.className + "::" + stackTraceElement.methodName
    }

    private fun getStackTraceElementsArrayList(throwable: Throwable): ArrayList<String> {
        val result = ArrayList<String>()
        for (stackTraceElement in throwable.stackTrace) {
            val declaringClass = stackTraceElement.className
            val methodName = stackTraceElement.methodName
            val fileName = stackTraceElement.fileName
            val lineNumber = stackTraceElement.lineNumber

            result.add(makeCsvLine(declaringClass, methodName, fileName, lineNumber))
        }
        return result
    }

    private fun makeCsvLine(declaringClass: String, methodName: String, fileName: String, lineNumber: Int): String {
        return "\"$declaringClass\",\"$methodName\",\"$fileName\"," + lineNumber
    }

    private fun prepareBroadcast(action: String, message: String, stacktraceElements: List<String>, tags: List<String>, packageName: String): Intent {

        // Both the action and the receiver class come from the same prefix. For example,
        // "com.drararo.androidforwork.receivers" gives
        // "com.drararo.androidforwork.receivers.logging_receiver" and
        // "com.drararo.androidforwork.receivers.LoggingReceiver".
        val className = "$receiversPackagePrefix.LoggingReceiver"
        val intent = Intent("$receiversPackagePrefix.logging_receiver")
        intent.putExtra(BROADCAST_LOGGING_ACTION, action)
        intent.putExtra(BROADCAST_LOGGING_MESSAGE, message)
        // The lists are copied into ArrayLists because the Intent extra setter takes only that
        // type.
        intent.putStringArrayListExtra(BROADCAST_LOGGING_STACKTRACE, ArrayList(stacktraceElements))
        intent.putStringArrayListExtra(BROADCAST_LOGGING_TAGS, ArrayList(tags))
        // Setting the component makes the broadcast explicit, so it is delivered to that receiver
        // class in packageName.
        intent.component = ComponentName(packageName, className)

        return intent

    }

}
