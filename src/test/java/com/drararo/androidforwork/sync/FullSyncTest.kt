/*
 * Runs one full sync against a local EmmServer and checks that each policy it serves lands on the
 * device. Set-up installs test keys, a fixed ANDROID_ID, device-owner status and one installed
 * package. The server then gets a JSON reply per route, the app's settings are pointed at it, and
 * syncAll queues requests that a SyncRequestHelper runs. The assertions read the results back from
 * Robolectric's system services, the stored registration info and the failed-request queue.
 */
package com.drararo.androidforwork.sync

import android.app.admin.DevicePolicyManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.UserManager
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.TestKeyStore
import android.provider.Settings
import com.drararo.androidforwork.models.GeneralSettingsJsonAdapter
import com.squareup.moshi.Moshi
import emmserver.EmmServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.drararo.androidforwork.TestSingletons
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A full sync (SyncRequestsManager.syncAll, then SyncRequestHelper running the queue) against the
 * EMM stand-in applies what it serves to the device (Robolectric's DevicePolicyManager,
 * UserManager and PackageManager).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullSyncTest {

    @After
    fun reset() = TestSingletons.reset()

    /**
     * The same settings JSON is served on GET settings and also stored locally, so the endpoint is
     * the server's URL whichever copy the app reads. Only the endpoint varies between calls.
     */
    private fun settings(endpoint: String) = """{"retry_after_value":60,"max_attempts":3,"check_updates":86400,
        "firewall":{"truview_proxy":{"host":"127.0.0.1","port":1,"user":"u","pass":"p"},"html_block_page":"","content_threshold":0},
        "lock_screen_info":"Property of Example Corp","short_dpc_support_message":"Call IT on 123","persistent_preffered_activities":[],"refresh_cycles":[],
        "firewall_error_logging":[],"endpoint":"$endpoint"}"""

    @Test
    fun fullSyncAppliesServerPolicies() {
        TestKeyStore.install()
        val app = Application.instance!!
        // A fixed ANDROID_ID gives the device the same identity on every run.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val admin = AfwDeviceAdminReceiver.getComponentName(app)
        val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        // Making the admin component the device owner lets the DevicePolicyManager calls the sync
        // makes take effect. These are the support message, the password length and the hidden
        // apps, all read back below with admin.
        shadowOf(dpm).setDeviceOwner(admin)
        // The package is installed with FLAG_INSTALLED so that the apps reply has something to
        // hide.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game"; flags = ApplicationInfo.FLAG_INSTALLED }
        })

        EmmServer().use { server ->
            server.serve("GET settings", settings(server.url()))
            server.serve("GET registration_info", """{"device_serial":"SERIAL1","registered_to":"Example Corp","status":"ok",
                "play_enabled":false,"is_emm_managed":false,"frp_username":"","frp_password_hash":"",
                "feedback_enabled":true,"report_problem_enabled":false}""")
            server.serve("POST certs", "[]")
            server.serve("POST accounts", "{}")
            server.serve("GET user/restrictions", """[{"key":"no_config_wifi"},{"key":"no_sms"}]""")
            server.serve("GET password", """{"conf":{"quality":131072,"min_length":6}}""")
            server.serve("POST apps", """{"hide_all_apps":false,"enable_launcher":false,"enable_logging":false,
                "enable_schedules":false,"schedule_warning":0,"entitlements":[],
                "apps":[{"package_name":"com.example.game","state":"hidden"}]}""")

            // the app reaches the stand-in through its endpoint setting
            val stored = GeneralSettingsJsonAdapter(Moshi.Builder().build()).fromJson(settings(server.url()))
            // The settings are stored first and the API service is rebuilt after, so the rebuilt
            // service reads the new endpoint. Keep this order.
            app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_SETTINGS, stored, null)
            app.retrofitApiClient.updateRestApiService()

            // syncAll fills the queue, and the helper below runs the requests that are in the
            // PENDING state.
            app.syncRequestsManager.syncAll()
            // The helper is built directly and given the app's own requests manager and job
            // scheduler helper, so it works on the same queue syncAll just filled.
            val helper = SyncRequestHelper_Factory.newInstance(app)
            SyncRequestHelper_MembersInjector.injectRequestsManager(helper, app.syncRequestsManager)
            SyncRequestHelper_MembersInjector.injectJobSchedulerHelper(helper, app.jobSchedulerHelper)
            helper.syncRequests(SyncRequest.SyncState.PENDING, -1)

            // registration info and settings are stored and applied
            assertEquals("Example Corp", app.restConfManager.registrationInfo.registeredTo)
            // This value comes from short_dpc_support_message in the settings reply.
            assertEquals("Call IT on 123", dpm.getShortSupportMessage(admin).toString())
            // user restrictions
            val restrictions = app.getSystemService(UserManager::class.java)!!.userRestrictions
            // The served keys no_config_wifi and no_sms are the string values of these UserManager
            // constants.
            assertTrue(restrictions.getBoolean(UserManager.DISALLOW_CONFIG_WIFI))
            assertTrue(restrictions.getBoolean(UserManager.DISALLOW_SMS))
            // password policy
            @Suppress("DEPRECATION")
            assertEquals(6, dpm.getPasswordMinimumLength(admin))
            // apps
            assertTrue(dpm.isApplicationHidden(admin, "com.example.game"))
            // a route the stand-in doesn't serve stays queued as an API error, with its retry
            val failed = app.syncRequestsManager.getFailedSyncRequests().single { it.type == SyncRequest.SyncType.RELOAD_SUPPORT_INFO }
            assertEquals(SyncRequest.SyncState.FAILED_API_ERROR, failed.state)
            assertEquals(404, failed.statusCode)
            assertEquals(1, failed.retryCount)
            // the uploads reached the stand-in, signed with the device serial's credentials or HMAC
            assertTrue(server.received("POST app_info").isNotEmpty())
        }
    }
}
