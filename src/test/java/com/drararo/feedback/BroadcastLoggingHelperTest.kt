/*
 * Checks how BroadcastLoggingHelper.prepareException turns an exception's stack trace into
 * broadcast extras: one CSV line per frame and one class::method tag per frame.
 */
package com.drararo.feedback

import com.drararo.feedback.common.utilities.BroadcastLoggingHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestFeedbackApplication::class)
class BroadcastLoggingHelperTest {

    @Test
    fun exceptionBroadcastCarriesEachStackFrameAsOneCsvLine() {
        val failure = IllegalStateException("boom")
        // A one-frame trace makes the expected extras exact, instead of depending on where the
        // test ran.
        failure.stackTrace = arrayOf(StackTraceElement("com.example.Sender", "send", "Sender.kt", 42))

        val intent = BroadcastLoggingHelper.prepareException(failure, "com.example")

        // Class, method and file are quoted and the line number is not, which gives
        // "com.example.Sender","send","Sender.kt",42.
        assertEquals(
            listOf("\"com.example.Sender\",\"send\",\"Sender.kt\",42"),
            intent.getStringArrayListExtra(BroadcastLoggingHelper.BROADCAST_LOGGING_STACKTRACE)
        )
        // The tag joins class and method with ::.
        assertEquals(listOf("com.example.Sender::send"),
            intent.getStringArrayListExtra(BroadcastLoggingHelper.BROADCAST_LOGGING_TAGS))
    }
}
