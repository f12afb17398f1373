package com.drararo.reportproblem.common.services

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.drararo.reportproblem.R
import com.drararo.reportproblem.TestReportProblemApplication
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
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
        val controller = Robolectric.buildService(ScreenCaptureService::class.java).create()
        assertTrue(SharedPreferencesContainer(app).reportProblemIsRecording)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(controller.get().getSystemService(Context.WINDOW_SERVICE)).views
        val widget = windows.first { it.findViewById<View>(R.id.root_container) != null }

        val now = SystemClock.uptimeMillis()
        val target = widget.findViewById<View>(R.id.root_container)!!
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ClearLogOrProceedActivity::class.java.name,
            shadowOf(app).nextStartedActivity.component!!.className)

        controller.destroy()
        assertNull(widget.parent)
    }
}
