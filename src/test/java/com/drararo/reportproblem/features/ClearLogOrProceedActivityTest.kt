/*
 * Builds ClearLogOrProceedActivity under Robolectric with the app's real Application class and
 * presses one button. It then reads what the shadow application recorded: sent broadcasts and
 * started activities. It also checks whether the video file is still on disk. No receiver runs;
 * the broadcasts are only inspected. TestSingletons.reset runs after every test.
 */
package com.drararo.reportproblem.features

import android.os.Looper
import android.view.View
import com.drararo.reportproblem.R
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.TestSingletons
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.common.utilities.BroadcastHelper
import com.drararo.reportproblem.common.utilities.FileHelper
import com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedActivity
import com.drararo.reportproblem.features.startvideo.StartVideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClearLogOrProceedActivityTest {
    @After
    fun tearDown() = TestSingletons.reset()

    /**
     * "Clear log and restart" drops the recorded video, stops the host app's logging (to its
     * ReportProblemReceiver; the next capture grant starts it once) and records again.
     */
    @Test
    fun clearLogAndRestartDropsTheVideoRestartsLoggingAndRecordsAgain() {
        val app = RuntimeEnvironment.getApplication()
        // The preference is stored before the activity is built, so it is in place when the
        // activity starts.
        SharedPreferencesContainer(app).parentPackageName = app.packageName
        val video = File(FileHelper.getVideoFileSpec(app, "report.3gp")).apply { writeText("video") }
        val activity = Robolectric.buildActivity(ClearLogOrProceedActivity::class.java).setup().get()
        // Advancing the main looper 50 ms runs the work the activity posted on start before the
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        activity.findViewById<View>(R.id.clearLogAndRestartButton)!!.performClick()
        // Runs the tasks the click queued on the main looper, without moving the clock, before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(video.exists())
        val commands = shadowOf(app).broadcastIntents.map { it.getStringExtra(BroadcastHelper.REPORT_PROBLEM_ACTION) }
        // Broadcasts without the action extra map to null, so this also proves that only one
        // broadcast was sent in all: the stop, with no start.
        assertEquals(listOf(BroadcastHelper.REPORT_PROBLEM_LOGGING_ALL_STOP), commands)
        assertEquals("com.drararo.androidforwork.receivers.ReportProblemReceiver", shadowOf(app).broadcastIntents[0].component!!.className)
        // nextStartedActivity takes the first started activity off the shadow's queue.
        assertEquals(StartVideoActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
