/*
 * Checks the Intent that BroadcastLoggingHelper.prepareException builds from a Throwable and a
 * host package. The Intent must name an explicit component in that package and carry action,
 * message, tag and stack-trace extras. Robolectric gives a working Intent and extras on the JVM.
 */
package com.drararo.reportproblem.common.utilities

import com.drararo.reportproblem.TestReportProblemApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestReportProblemApplication::class)
class BroadcastLoggingHelperTest {

    /**
     * An exception goes to the host app's LoggingReceiver as one CSV line per stack frame, tagged
     * with the frame that threw.
     */
    @Test
    fun anExceptionIsLoggedToTheHostsLoggingReceiverWithItsStack() {
        // The exception is built but never thrown, so its stack trace comes from the constructor
        // and frame 0 is this test method.
        val error = IllegalStateException("broken")
        val intent = BroadcastLoggingHelper.prepareException(error, "com.example.host")

        assertEquals("com.example.host", intent.component!!.packageName)
        assertEquals("com.drararo.androidforwork.receivers.LoggingReceiver", intent.component!!.className)
        assertEquals(BroadcastLoggingHelper.BROADCAST_LOGGING_EXCEPTION, intent.getStringExtra(BroadcastLoggingHelper.BROADCAST_LOGGING_ACTION))
        assertEquals("broken", intent.getStringExtra(BroadcastLoggingHelper.BROADCAST_LOGGING_MESSAGE))
        val top = error.stackTrace[0]
        // The tag list holds exactly one entry, "class::method" of the frame that threw.
        assertEquals(listOf(top.className + "::" + top.methodName), intent.getStringArrayListExtra(BroadcastLoggingHelper.BROADCAST_LOGGING_TAGS))
        // Only the count is compared: there is one CSV line per frame, whatever each line holds.
        assertEquals(error.stackTrace.size, intent.getStringArrayListExtra(BroadcastLoggingHelper.BROADCAST_LOGGING_STACKTRACE)!!.size)
    }
}
