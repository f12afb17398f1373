/*
 * Exercises the registration info screen inside the main activity, with registration info read
 * from a JSON file and stored before the activity is built. The first test counts logo taps up to
 * the one that turns debug mode on, then checks the serial copied to the clipboard. The second
 * triggers a refresh and checks which sync requests were queued. It also checks that the activate
 * button launches the activation screen for a result.
 */
package com.drararo.androidforwork.fragments

import android.content.ClipboardManager
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.activities.BaseFragmentActivity
import com.drararo.androidforwork.activities.MainActivity
import com.drararo.androidforwork.models.api.RegistrationInfoJsonAdapter
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncRequest.SyncType
import com.squareup.moshi.Moshi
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

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class EmmRegistrationInfoFragmentTest {

    /**
     * A getter, so each access returns the application of the current test rather than one
     * captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ScreensTestApplication

    private fun open(): MainActivity {
        // The JSON file is read from a path relative to the directory the tests run in.
        val info = RegistrationInfoJsonAdapter(Moshi.Builder().build())
            .fromJson(File("stubs/emm-data/registration_info.json").readText())
        app.app.restConfManager.updateConf(SyncType.RELOAD_REGISTRATION_INFO, info, null)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun fiveLogoTapsEnableDebugModeAndTheCopyIconCopiesTheSerial() {
        val activity = open()
        val logo = activity.findViewById<View>(R.id.imLogoText)!!
        // Four taps must leave debug mode off and the fifth turns it on, so the threshold is
        // exactly five taps.
        repeat(4) { logo.performClick() }
        assertFalse(ConfManager.getInstance().isDebugModeEnabled)
        logo.performClick()
        assertTrue(ConfManager.getInstance().isDebugModeEnabled)

        activity.findViewById<View>(R.id.imgvDeviceSerial)!!.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // The clipboard's first item must equal the serial from the stored registration info.
        assertEquals(app.app.restConfManager.registrationInfo.deviceSerial, clip.getItemAt(0).text.toString())
    }

    @Test
    fun pullToRefreshSyncsAppsAndFirewallAndActivateOpensTheActivations() {
        val activity = open()
        // The fragment's root view is the SwipeRefreshLayout itself. Its private mListener field
        // is read by reflection so onRefresh can be called without a touch gesture.
        val refresh = activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView() as SwipeRefreshLayout
        // the pull gesture ends in the layout's listener
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(refresh.isRefreshing)
        // SyncState.ANY returns queued requests whatever their state. containsAll allows other
        // queued types as well, and the failure message lists the types found.
        val queued = app.app.syncRequestsManager.getSyncRequestsByState(SyncRequest.SyncState.ANY).map { it.type }
        assertTrue(queued.toString(), queued.containsAll(listOf(SyncType.RELOAD_APPS_CONF, SyncType.RELOAD_FIREWALL_CONF)))

        activity.findViewById<View>(R.id.btnActivateVpn)!!.performClick()
        // The activate button starts BaseFragmentActivity for a result, with the fragment_type
        // extra selecting ACTIVATE.
        val next = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(BaseFragmentActivity.FragmentType.ACTIVATE, next.getSerializableExtra("fragment_type"))
    }
}
