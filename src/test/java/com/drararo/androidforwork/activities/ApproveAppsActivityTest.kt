/*
 * Screen tests of ApproveAppsActivity, hosted by ScreensTestApplication so the app's Dagger graph
 * is built without the app's own onCreate. waiting() makes the device owner, installs and queues
 * an app for approval, points the client at an EmmServer and launches the activity. answered()
 * then runs the main looper until the server has seen a request and its reply has been handled.
 * The tests cover three answers to POST apps/is_approved: a prompt leading to a request, an
 * approval URL handled in ApproveAppAsAdminDialog, and an error answer.
 */
package com.drararo.androidforwork.activities

import android.app.AlertDialog
import android.app.admin.DevicePolicyManager
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.fragments.ApproveAppAsAdminDialog
import com.drararo.androidforwork.models.api.RegistrationInfoJsonAdapter
import com.drararo.androidforwork.sync.SyncRequest
import com.squareup.moshi.Moshi
import emmserver.EmmServer
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class ApproveAppsActivityTest {

    /**
     * Getters, so each test reads its own Robolectric application, service and admin component.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ScreensTestApplication
    private val dpm get() = app.getSystemService(DevicePolicyManager::class.java)!!
    private val admin get() = AfwDeviceAdminReceiver.getComponentName(app)

    /** A device owner with [pkg] installed and waiting for approval, the endpoint at [server]. */
    private fun waiting(server: EmmServer, pkg: String): ApproveAppsActivity {
        shadowOf(dpm).setDeviceOwner(admin)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        // The app is queued in ConfManager before setup(), so the activity is created with it
        // waiting.
        ConfManager.getInstance().addApprovingApp(pkg)
        app.useServer(server)
        return Robolectric.buildActivity(ApproveAppsActivity::class.java).setup().get()
    }

    /** Runs the main looper until the server's [count]th answer to [route] has been handled. */
    private fun answered(server: EmmServer, route: String, count: Int = 1) {
        // Up to 100 rounds: while fewer than count requests have arrived, each round sleeps 20 ms,
        // so the wait lasts at most about two seconds. Once the count is reached, the remaining
        // rounds only idle the looper.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (server.received(route).size < count) Thread.sleep(20)
        }
        // A logged request does not mean its reply has been handled. The extra 200 ms and a last
        // idle let the reply reach the main looper.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The newest AlertDialog of this test; each step below reads the dialog shown after its own
     * action.
     */
    private fun shownDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    @Test
    fun aPromptedAppIsRequestedOnYesAndTheNextOneUninstalledOnCancel() {
        // notes is queued here before waiting() adds game, and the request body below shows notes
        // is the one prompted first.
        ConfManager.getInstance().setProfileActivated().addApprovingApp("com.example.notes")
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        EmmServer().use { server ->
            server.serve("POST apps/is_approved", """{"approved":false,"success_message":"Ask for it?"}""")
            server.serve("POST apps/request", """{"requested":true,"success_message":"Requested","set_app_state":"hidden"}""")
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.notes" })
            waiting(server, "com.example.game")
            answered(server, "POST apps/is_approved")
            assertEquals("Ask for it?", shadowOf(shownDialog()).message.toString())

            shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            answered(server, "POST apps/request")
            assertTrue(server.received("POST apps/request").single().body.contains("com.example.notes"))
            assertEquals("Requested", shadowOf(shownDialog()).message.toString())
            assertTrue(dpm.isPackageSuspended(admin, "com.example.notes"))
            assertEquals(setOf("com.example.notes"), ConfManager.getInstance().requestedApps)

            // OK moves on to the next app; Cancel on its prompt uninstalls it
            shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // count 2: the second is_approved call is the check of com.example.game.
            answered(server, "POST apps/is_approved", 2)
            shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // After Cancel, game is hidden while notes, already requested, stays in approvingApps.
            assertTrue(dpm.isApplicationHidden(admin, "com.example.game"))
            assertEquals(setOf("com.example.notes"), ConfManager.getInstance().approvingApps)
        }
    }

    @Test
    fun anAppWithAnApprovalUrlIsApprovedThroughTheAdminDialogAndOkClosesTheScreen() {
        EmmServer().use { server ->
            server.serve("POST apps/is_approved", """{"approved":false,"approval_url":"https://approve",
                "approval_action":"approve","title":"Maps"}""")
            server.serve("POST apps/approve", """{"approved":true,"success_message":"Approved","set_app_state":"visible"}""")
            val activity = waiting(server, "com.example.maps")
            answered(server, "POST apps/is_approved")
            // The admin dialog is found by its fragment tag; its Accept button leads to POST
            // apps/approve carrying the approval_url.
            val dialog = activity.supportFragmentManager.findFragmentByTag("approveAppAsAdminDialog") as ApproveAppAsAdminDialog

            dialog.requireView().findViewById<Button>(R.id.btnAccept)!!.performClick()
            answered(server, "POST apps/approve")

            assertTrue(server.received("POST apps/approve").single().body.contains("https://approve"))
            assertEquals("Approved", shadowOf(shownDialog()).message.toString())
            assertNull("the progress dialog is gone", activity.supportFragmentManager.findFragmentByTag("dialog"))
            assertTrue(ConfManager.getInstance().approvingApps.isEmpty())

            // no contact-support notice for it: OK goes on, and with no app left the screen closes
            shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // idle runs the tasks due now, and runToEndOfTasks also runs those posted for later,
            // so a delayed finish happens before the check.
            shadowOf(Looper.getMainLooper()).apply { idle(); runToEndOfTasks() }
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun anErrorAnswerForAnAdminListedAppIsShownOnceAndCancelGoesOnOnce() {
        // Both waiting apps, maps and notes, are listed as admin apps, with a %s message.
        val unlock = JSONObject("""{"admin_apps":["com.example.maps","com.example.notes"],"tech_apps":[],
            "admin_message":"Ask your admin about %s","tech_message":""}""")
        // app.app is the real Application inside the host; app_setup_unlock is added to the
        // registration info from the data folder before it is applied.
        app.app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO, RegistrationInfoJsonAdapter(Moshi.Builder().build())
            .fromJson(JSONObject(File("stubs/emm-data/registration_info.json").readText()).put("app_setup_unlock", unlock).toString()), null)
        ConfManager.getInstance().addApprovingApp("com.example.notes")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.notes" })
        EmmServer().use { server ->
            server.serve("POST apps/is_approved", 500, """{"errors":[{"message":"boom"}]}""", null)
            waiting(server, "com.example.maps")
            // the error dialog takes the admin notice's place without a new check
            answered(server, "POST apps/is_approved")
            assertTrue(shadowOf(shownDialog()).message.contains("boom"))

            // Cancel uninstalls that app and checks the other one, once
            shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            answered(server, "POST apps/is_approved", 2)
            // Exactly two checks, one per waiting app, so the error dialog did not cause a
            // repeated check.
            assertEquals(2, server.received("POST apps/is_approved").size)
            // One app is left waiting after Cancel removed the one whose check failed.
            assertEquals(1, ConfManager.getInstance().approvingApps.size)
        }
    }
}
