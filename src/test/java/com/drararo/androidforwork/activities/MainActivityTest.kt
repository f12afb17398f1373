/*
 * Exercises MainActivity's drawer and its VPN-consent path. The drawer tests look groups up by the
 * id of their SimpleMenuItem, click them, and read the intent the activity started through its
 * shadow. Flags on ConfManager, plus configuration pushed into restConfManager from the stub JSON
 * files, are set before the activity is built, so the drawer is created with the optional items
 * present. The VPN test makes the consent prepare return an intent, opens the activity with
 * VPN_STOPPED_ACTION, and feeds a positive result back to see FirewallService started.
 */
package com.drararo.androidforwork.activities

import android.app.Activity
import android.content.Intent
import android.widget.ExpandableListView
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity
import com.drararo.androidforwork.fragments.EmmRegistrationInfoFragment
import com.drararo.androidforwork.models.GeneralSettingsJsonAdapter
import com.drararo.androidforwork.models.LegalInfo
import com.drararo.androidforwork.models.api.RegistrationInfoJsonAdapter
import com.drararo.androidforwork.models.SupportInfo
import com.drararo.androidforwork.services.firewall.FirewallService
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.feedback.features.feedback.fullscreen.FeedbackActivity
import com.drararo.reportproblem.features.reportproblem.ReportProblemActivity
import com.squareup.moshi.Moshi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class MainActivityTest {

    @Test
    fun showsRegistrationInfoAndTheDrawerOpensDebugOptions() {
        // Debug mode is enabled before the activity is built, so the drawer includes the group
        // with id 6.
        ConfManager.getInstance().setDebugModeEnabled(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is EmmRegistrationInfoFragment)

        val menu = activity.findViewById<ExpandableListView>(R.id.menuListView)!!
        val adapter = menu.expandableListAdapter
        // The group is found by its SimpleMenuItem id rather than by index, so the test does not
        // depend on group order.
        val debug = (0 until adapter.groupCount).first { (adapter.getGroup(it) as SimpleMenuItem).id == 6 }
        // With the flat position and group id, performItemClick goes through the list's
        // group-click handling, as a tap would.
        menu.performItemClick(menu, debug, adapter.getGroupId(debug))

        // The debug item is expected to open BaseFragmentActivity with the DEBUG fragment type
        // rather than a separate screen.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BaseFragmentActivity::class.java.name, next.component!!.className)
        assertEquals(BaseFragmentActivity.FragmentType.DEBUG, next.getSerializableExtra("fragment_type"))
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        ConfManager.getInstance().setDebugModeEnabled(true)
        ConfManager.getInstance().registerAccessoryMenusEnabled(true)
        val conf = (RuntimeEnvironment.getApplication() as ScreensTestApplication).app.restConfManager
        // Support, legal, settings and registration info are loaded before the activity exists.
        // Settings get change_company_url, which item 1 is expected to open, and registration info
        // gets report_problem_enabled alongside the flag registered on ConfManager.
        conf.updateConf(SyncRequest.SyncType.RELOAD_SUPPORT_INFO, SupportInfo(null, null, null, null, null, null), null)
        conf.updateConf(SyncRequest.SyncType.RELOAD_LEGAL_INFO, LegalInfo(null, null, emptyList()), null)
        conf.updateConf(SyncRequest.SyncType.RELOAD_SETTINGS, GeneralSettingsJsonAdapter(Moshi.Builder().build()).fromJson(
            JSONObject(File("stubs/emm-data/settings.json").readText()).put("change_company_url", "https://example.com/owner").toString()), null)
        conf.updateConf(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO, RegistrationInfoJsonAdapter(Moshi.Builder().build()).fromJson(
            JSONObject(File("stubs/emm-data/registration_info.json").readText()).put("report_problem_enabled", true).toString()), null)
        ConfManager.getInstance().registerReportProblemEnabled(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<ExpandableListView>(R.id.menuListView)!!
        val adapter = menu.expandableListAdapter
        // Resolves an id to its current group index each time it is called, because indices can
        // differ from ids.
        fun group(id: Int) = (0 until adapter.groupCount).first { (adapter.getGroup(it) as SimpleMenuItem).id == id }
        // Clicks the group with that id and returns the intent it started; nextStartedActivity
        // consumes that intent, so each click sees only its own start.
        fun click(id: Int): Intent {
            menu.performItemClick(menu, group(id), adapter.getGroupId(group(id)))
            return shadowOf(activity).nextStartedActivity
        }

        // Contact, About and Sync items all open BaseFragmentActivity and differ only in the
        // fragment_type extra, so only that extra is compared.
        mapOf(3 to BaseFragmentActivity.FragmentType.CONTACT, 4 to BaseFragmentActivity.FragmentType.ABOUT,
            5 to BaseFragmentActivity.FragmentType.SYNC).forEach { (id, type) ->
            assertEquals(type, click(id).getSerializableExtra("fragment_type"))
        }
        assertEquals(FirewallAccessLogActivity::class.java.name, click(7).component!!.className)
        assertEquals(AccountAdminsActivity::class.java.name, click(10).component!!.className)
        // Item 1 is expected to open the configured URL as the intent's data rather than naming a
        // component.
        assertEquals("https://example.com/owner", click(1).dataString)
        assertEquals(FeedbackActivity::class.java.name, click(9).component!!.className)
        assertEquals(ReportProblemActivity::class.java.name, click(11).component!!.className)
        // Requests unfolds into its three kinds: the third lists app requests
        menu.expandGroup(group(8))
        // A child has to be addressed by its flat list position, which exists only once its group
        // is expanded; child index 2 is the third kind, app requests.
        val apps = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group(8), 2))
        menu.performItemClick(menu, apps, 0)
        val requests = shadowOf(activity).nextStartedActivity
        assertEquals(RequestsActivity::class.java.name, requests.component!!.className)
        // The default of 0 makes a missing "type" extra fail unless RequestsActivity.APP is itself
        // 0.
        assertEquals(RequestsActivity.APP, requests.getIntExtra("type", 0))
    }

    @Test
    fun aStoppedVpnAsksForConsentAndConsentStartsTheFirewall() {
        // A non-null prepare result means consent is still needed, so the activity is expected to
        // launch this intent for a result.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT"))
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setAction(MainActivity.VPN_STOPPED_ACTION)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val consent = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.net.vpn.CONSENT", consent.intent.action)
        // Clears the services started so far, so the next started service read afterwards can only
        // come from handling the consent result.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices()

        // Feeding RESULT_OK back through the shadow runs the activity's result handling for the
        // consent request.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null)

        assertEquals(FirewallService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)
    }
}
