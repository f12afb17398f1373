/*
 * Runs a whole report through the real Application. Each activity is built from the intent its
 * predecessor started, and each service from the intent it was started with. Every network call
 * goes to a local HTTP server whose answers setUp registers per method and path. Preferences point
 * the app's endpoint at that server and name this app as the parent package. Checks read the
 * requests the server received, polling because uploads run on other threads, and tearDown closes
 * the server.
 */
package com.drararo.reportproblem.features

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.drararo.feedback.standin.SwcApiStandInServer
import com.drararo.reportproblem.R
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.TestSingletons
import com.drararo.reportproblem.common.network.swc.SwcApiClient
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.common.services.AwsUploadService
import com.drararo.reportproblem.common.services.ScreenCaptureEnhancedService
import com.drararo.reportproblem.common.services.ScreenCaptureService
import com.drararo.reportproblem.common.utilities.BroadcastHelper
import com.drararo.reportproblem.common.utilities.FileHelper
import com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedActivity
import com.drararo.reportproblem.features.reportproblem.ReportProblemActivity
import com.drararo.reportproblem.features.startvideo.StartVideoActivity
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportProblemFlowTest {

    private lateinit var server: SwcApiStandInServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = SwcApiStandInServer()
        SwcApiClient.reset()
        val container = SharedPreferencesContainer(app)
        // The URL ends in /api/, and the server strips that prefix before matching. For example, a
        // POST to /api/feedback/report_problem/create matches "POST
        // feedback/report_problem/create".
        container.mainApiEndpointUrl = server.url()
        container.parentPackageName = app.packageName
        // The key in this answer is what later appears in the video's file name.
        server.serve("POST", "feedback/report_problem/create", 200, "{\"key\":\"RP-7\"}")
        // The upload URL points back at this same server, so the video's PUT is recorded too. The
        // download URL is what the update must carry.
        server.serve("POST", "file_upload/generate_url", 200,
            "{\"url\":\"${server.url()}upload/video\",\"download_url\":\"https://downloads.example/video\"}")
        // An empty body makes the server answer 200 with no body at all.
        server.serve("PUT", "upload/video", 200, "")
        server.serve("POST", "feedback/report_problem/update", 200, "")
    }

    @After
    fun tearDown() {
        server.close()
        TestSingletons.reset()
    }

    /**
     * From ReportProblemActivity.start through the report form, the debug-log consent, a
     * recording (the file written where the recorder writes it) and "proceed": the issue is
     * created on the SWC API, the video (renamed with the issue key) uploaded to the presigned
     * URL and the issue updated with the link.
     */
    @Test
    fun aReportWithARecordedFileCreatesTheIssueAndUploadsTheFile() {
        // A plain Activity acts as the caller. start is therefore checked through the intent it
        // produces, which nextActivity hands to the real ReportProblemActivity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReportProblemActivity.start(host)
        val report = Robolectric.buildActivity(ReportProblemActivity::class.java, nextActivity()).setup().get()

        report.top<View>(R.id.select_app_container).performClick()
        idle()
        report.top<EditText>(R.id.edt_describe_the_problem).setText("The app closes")
        // After this press the top fragment is the consent screen, where the checkbox pressed next
        // is looked up.
        report.top<View>(R.id.verifyButton).performClick()
        idle()
        report.top<View>(R.id.acceptCheckBox).performClick()
        // Granted before the second press, so the consent leads to recording rather than to the
        // permission guide.
        ShadowSettings.setCanDrawOverlays(true)
        report.top<View>(R.id.verifyButton).performClick()
        idle()
        assertTrue(report.isFinishing)

        // StartVideoActivity: start asks for the screen capture; the grant starts the recording service
        val startVideo = Robolectric.buildActivity(StartVideoActivity::class.java, nextActivity()).setup().get()
        startVideo.top<View>(R.id.startButton).performClick()
        idle()
        // This is the capture request made by the start button. Answering it with RESULT_OK and an
        // empty Intent plays the user's grant.
        val captureRequest = shadowOf(startVideo).nextStartedActivityForResult
        shadowOf(startVideo).receiveResult(captureRequest.intent, Activity.RESULT_OK, Intent())
        idle()
        // the grant starts the host app's logging for the report (its ReportProblemReceiver)
        assertTrue(ConfManager.getInstance().isFirewallLogDebugOptionEnabled)
        val recordIntent = shadowOf(app).nextStartedService
        assertEquals(ScreenCaptureEnhancedService::class.java.name, recordIntent.component!!.className)
        // Flags 0, start id 1. The stop below goes to this same instance with start id 2.
        val recorder = Robolectric.buildService(ScreenCaptureEnhancedService::class.java, recordIntent).create().startCommand(0, 1)

        // what MediaRecorder would have written
        val video = ByteArray(4096) { (it % 251).toByte() }
        // Written at the path built from the stored videoFileName, which is where the test expects
        // the recorder's output.
        File(FileHelper.getVideoFileSpec(app, SharedPreferencesContainer(app).videoFileName)).writeBytes(video)

        recorder.withIntent(ScreenCaptureService.createStopIntent(app)).startCommand(0, 2)
        idle()
        val clearLogOrProceed = Robolectric.buildActivity(ClearLogOrProceedActivity::class.java, nextActivity()).setup().get()
        clearLogOrProceed.findViewById<View>(R.id.proceedButton)!!.performClick()
        idle()
        val uploadIntent = shadowOf(app).nextStartedService
        assertEquals(AwsUploadService::class.java.name, uploadIntent.component!!.className)
        Robolectric.buildService(AwsUploadService::class.java, uploadIntent).create().startCommand(0, 1)

        // take searches all received requests rather than a queue, so these calls check that each
        // request arrived, not their order.
        val create = take("/feedback/report_problem/create")
        // The create call is multipart. text reads the part named summary, or returns null when
        // none came, which !! turns into a failure.
        assertTrue(create.text("summary")!!.isNotEmpty())
        assertTrue(create.text("description")!!.contains("The app closes"))
        take("/file_upload/generate_url")
        val upload = take("/upload/video")
        assertEquals("PUT", upload.method)
        // The server un-gzips gzip-encoded bodies, so this compares the bytes exactly as they were
        // written to the file.
        assertArrayEquals(video, upload.body)
        val update = take("/feedback/report_problem/update")
        assertTrue(String(update.body).contains("https://downloads.example/video"))
        assertTrue(SharedPreferencesContainer(app).videoFileName.contains("RP-7"))
        // An empty file name gives the video directory itself. listFiles returns null if it is
        // missing; otherwise it must be empty after the upload.
        assertTrue(File(FileHelper.getVideoFileSpec(app, "")).listFiles()!!.isEmpty())
    }

    /**
     * When the SWC API refuses the issue, nothing is uploaded: the recording is marked stopped,
     * the video dropped and the host app's logging stopped (its ReportProblemReceiver).
     */
    @Test
    fun aRefusedIssueStopsTheUploadAndTheLogging() {
        // serve replaces the route set in setUp, so create now fails with 500.
        server.serve("POST", "feedback/report_problem/create", 500, "{\"errors\":[{\"message\":\"down\"}]}")
        val container = SharedPreferencesContainer(app)
        // Marked as recording so the test can see the flag cleared afterwards.
        container.registerStartRecording()
        container.videoFileName = "report.3gp"
        val video = File(FileHelper.getVideoFileSpec(app, "report.3gp")).apply { writeText("video") }

        Robolectric.buildService(AwsUploadService::class.java, AwsUploadService.createStartIntent(app, "report.3gp")).create().startCommand(0, 1)

        // Polls for up to 10 s, idling the main looper between tries, because the refusal comes
        // back from another thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(app).broadcastIntents.none { it.getStringExtra(BroadcastHelper.REPORT_PROBLEM_ACTION) != null } && System.currentTimeMillis() < deadline) {
            idle(); Thread.sleep(20)
        }
        // single fails if no such broadcast, or more than one, was sent.
        val stop = shadowOf(app).broadcastIntents.single { it.getStringExtra(BroadcastHelper.REPORT_PROBLEM_ACTION) != null }
        assertEquals(BroadcastHelper.REPORT_PROBLEM_LOGGING_ALL_STOP, stop.getStringExtra(BroadcastHelper.REPORT_PROBLEM_ACTION))
        assertFalse(container.reportProblemIsRecording)
        assertFalse(video.exists())
        assertTrue(server.requests().none { it.path.endsWith("/file_upload/generate_url") })
    }

    /**
     * Takes the next started activity off the shadow's queue; !! fails when none was started.
     */
    private fun nextActivity(): Intent = shadowOf(app).nextStartedActivity!!

    private fun <T : View> FragmentActivity.top(id: Int): T =
        supportFragmentManager.fragments.last().requireView().findViewById(id)!!

    /**
     * Returns the first received request whose path ends with the given one, polling every 20 ms
     * for up to 10 s. On timeout the error lists every path received.
     */
    private fun take(path: String): SwcApiStandInServer.ReceivedRequest {
        // the upload runs on OkHttp's threads; its callbacks come back through the main looper
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            server.requests().firstOrNull { it.path.endsWith(path) }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no request to $path; got " + server.requests().map { it.path })
    }

    // binding listeners are installed on the next frame
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
