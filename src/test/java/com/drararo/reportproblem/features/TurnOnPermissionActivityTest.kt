/*
 * Walks TurnOnPermissionActivity's guide by pressing its next button. Along the way it checks the
 * progress text, the skip button and the shadow application's started activities.
 */
package com.drararo.reportproblem.features

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.drararo.reportproblem.R
import com.drararo.reportproblem.TestReportProblemApplication
import com.drararo.reportproblem.features.startvideo.StartVideoActivity
import com.drararo.reportproblem.features.turnonpermission.TurnOnPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestReportProblemApplication::class)
class TurnOnPermissionActivityTest {

    /**
     * The guide's button moves through the four steps, then (as OK) opens the recording screen.
     */
    @Test
    fun theGuideWalksFourStepsThenOpensTheRecordingScreen() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(TurnOnPermissionActivity::class.java).setup().get()
        val next = activity.findViewById<TextView>(R.id.nextOk)!!

        // Three presses from the first step reach the fourth, which is the last.
        repeat(3) { next.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.turn_on_permission_step_4),
            activity.findViewById<TextView>(R.id.tv_turn_on_permission_progress)!!.text.toString())
        // On the last step skip is INVISIBLE: it is hidden but keeps its place in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.skip)!!.visibility)
        // No activity has started while steps remain.
        assertNull(shadowOf(app).nextStartedActivity)

        // On the last step the same button acts as OK.
        next.performClick()
        assertEquals(StartVideoActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
