/*
 * Runs ScreenCaptureService and ScreenCaptureEnhancedService under Robolectric with the test
 * application. Tests start the services from their start and stop intents and find the overlay
 * windows through ShadowWindowManagerImpl. They tap the widget with synthesized touch events and
 * check the SharedPreferencesContainer flags, the next started activity and the orientation hint
 * that HintShadow catches. record builds a granted media projection without the system, so the
 * enhanced service can start recording.
 */
package com.drararo.reportproblem.common.services

import android.app.Activity
import android.app.Instrumentation
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.drararo.reportproblem.R
import com.drararo.reportproblem.TestReportProblemApplication
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedActivity
import androidx.test.platform.app.InstrumentationRegistry
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = TestReportProblemApplication::class)
class ScreenCaptureServiceTest {

    /**
     * A tap on the recording widget stops the recording, removes the overlays and opens
     * ClearLogOrProceedActivity; the service then stops without removing the overlays a second
     * time (which threw on every stop).
     */
    @Test
    fun tapOnTheWidgetStopsTheRecordingAndTheServiceStopsCleanly() {
        val app = RuntimeEnvironment.getApplication()
        // create alone must set reportProblemIsRecording, before any start command.
        val controller = Robolectric.buildService(ScreenCaptureService::class.java).create()
        assertTrue(SharedPreferencesContainer(app).reportProblemIsRecording)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(controller.get().getSystemService(Context.WINDOW_SERVICE)).views
        // The widget is the overlay window that holds root_container.
        val widget = windows.first { it.findViewById<View>(R.id.root_container) != null }

        val now = SystemClock.uptimeMillis()
        val target = widget.findViewById<View>(R.id.root_container)!!
        // A down event and an up event 50 ms later at the same point make a tap.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Runs the work the tap posted to the main looper, so the activity start gets recorded.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ClearLogOrProceedActivity::class.java.name,
            shadowOf(app).nextStartedActivity.component!!.className)

        // destroy must not throw, and the widget must already be detached.
        controller.destroy()
        assertNull(widget.parent)
    }

    /**
     * A granted recording at ROTATION_0 gets the hint that ORIENTATIONS holds for it (90).
     */
    @Test
    @Config(shadows = [HintShadow::class])
    fun theRecordingTakesTheOrientationHintOfTheDisplayRotation() {
        record()
        assertEquals(90, HintShadow.hint)
    }

    /**
     * Stop ends the recording before it opens ClearLogOrProceedActivity (its PendingIntent).
     */
    @Test
    fun stopEndsTheRecordingBeforeTheNextScreenOpens() {
        val app = RuntimeEnvironment.getApplication()
        val recorder = record()
        val recordingAtOpen = mutableListOf<Boolean>()
        InstrumentationRegistry.getInstrumentation().addMonitor(object : Instrumentation.ActivityMonitor() {
            override fun onStartActivity(intent: Intent): Instrumentation.ActivityResult? {
                recordingAtOpen += SharedPreferencesContainer(app).isRecording
                return null
            }
        })

        recorder.withIntent(ScreenCaptureService.createStopIntent(app)).startCommand(0, 2)

        // Exactly one activity start is expected, and isRecording is already false when it
        // happens. The stop command uses startId 2, after the 1 used by record.
        assertEquals(listOf(false), recordingAtOpen)
    }

    /** Starts ScreenCaptureEnhancedService as StartVideoActivity does after the user's grant. */
    private fun record(): ServiceController<ScreenCaptureEnhancedService> {
        val app = RuntimeEnvironment.getApplication()
        // the system's grant: the projection binder that MediaProjectionManager.getMediaProjection reads
        val projection = Proxy.newProxyInstance(IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java)) { _, method, _ ->
            when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
        } as IMediaProjection
        val grant = Intent().putExtras(Bundle().apply {
            // attachInterface makes queryLocalInterface hand back the proxy, so the projection is
            // read in-process with no IPC.
            putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder().apply { attachInterface(projection, "android.media.projection.IMediaProjection") })
        })
        // From API 31, PendingIntent requires FLAG_IMMUTABLE or FLAG_MUTABLE.
        val onStop = PendingIntent.getActivity(app, 0, ClearLogOrProceedActivity.createIntent(app, true), PendingIntent.FLAG_IMMUTABLE)
        val controller = Robolectric.buildService(ScreenCaptureEnhancedService::class.java,
            ScreenCaptureService.createStartIntent(app, Activity.RESULT_OK, grant, "report.3gp", onStop)).create().startCommand(0, 1)
        // The single start command must already have set isRecording.
        assertTrue(SharedPreferencesContainer(app).isRecording)
        return controller
    }

    /** Keeps the hint that MediaRecorder passes to its native side. */
    @Implements(MediaRecorder::class)
    class HintShadow : ShadowMediaRecorder() {
        @Implementation
        protected fun setOrientationHint(degrees: Int) {
            // Replaces MediaRecorder's method, so no native call is made; it only records the
            // degrees.
            hint = degrees
        }

        companion object {
            /**
             * Stays -1 until setOrientationHint is called.
             */
            var hint = -1
        }
    }
}
