/*
 * Opens BaseFragmentActivity with the DEBUG fragment type. It checks that the debug options
 * fragment fills the container and that its lock task switch shows lock task as required. Merely
 * opening the screen must leave the system outside lock task mode.
 */
package com.drararo.androidforwork.fragments

import android.app.ActivityManager
import android.content.Intent
import android.widget.Switch
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.activities.BaseFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class DebugOptionsFragmentTest {

    @Test
    fun openingShowsTheRequiredLtmStateWithoutStartingLockTask() {
        // The fragment_type extra is a FragmentType enum value, read by the activity to pick the
        // fragment placed in R.id.container.
        val intent = Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity::class.java)
            .putExtra("fragment_type", BaseFragmentActivity.FragmentType.DEBUG)
        val activity = Robolectric.buildActivity(BaseFragmentActivity::class.java, intent).setup().get()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is DebugOptionsFragment)
        // not activated: lock task is required, and the switch shows it
        assertTrue(activity.findViewById<Switch>(R.id.switchIsLtmModeEnabled)!!.isChecked)
        val am = activity.getSystemService(ActivityManager::class.java)!!
        // LOCK_TASK_MODE_NONE shows that a checked switch did not by itself start lock task mode.
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, am.lockTaskModeState)
    }
}
