/*
 * Checks where the splash screen sends the user after its delay. With a profile that is not
 * activated it goes to BaseFragmentActivity on the activation screen. Once the profile is
 * activated and the device is marked provisioned, it goes to MainActivity. The helper builds a
 * fresh splash each time and advances virtual time before reading the started intent.
 */
package com.drararo.androidforwork.activities

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.ScreensTestApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class SplashActivityTest {

    private fun nextActivityAfterSplash(): Intent {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the paused main looper by 2100 ms of virtual time, running every task scheduled
        // within it, so the delayed navigation has happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun notActivatedGoesToEmmActivationAndActivatedToMain() {
        val first = nextActivityAfterSplash()
        assertEquals(BaseFragmentActivity::class.java.name, first.component!!.className)
        assertEquals(BaseFragmentActivity.FragmentType.EMM_ACTIVATION, first.getSerializableExtra("fragment_type"))

        // The activation flag and Settings.Global DEVICE_PROVISIONED set to 1 are both in place
        // before the second splash is built, which is then expected to open MainActivity.
        ConfManager.getInstance().setProfileActivated()
        Settings.Global.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        assertEquals(MainActivity::class.java.name, nextActivityAfterSplash().component!!.className)
    }
}
