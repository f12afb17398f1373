package com.drararo.androidforwork.sync

import android.app.admin.DevicePolicyManager
import android.app.admin.SystemUpdatePolicy
import android.content.ComponentName
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.TestKeyStore
import com.drararo.androidforwork.TestSingletons
import com.drararo.androidforwork.db.GeolocationsDatabase
import com.drararo.androidforwork.models.GeneralSettingsJsonAdapter
import com.drararo.androidforwork.models.api.Geolocation
import com.squareup.moshi.Moshi
import emmserver.EmmServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sync delegates one at a time (queued through SyncRequestsManager, run by SyncRequestHelper)
 * against the EMM stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DelegatesSyncTest {
    private val server = EmmServer()
    private lateinit var app: Application
    private lateinit var dpm: DevicePolicyManager
    private lateinit var admin: ComponentName

    @Before
    fun setUp() {
        TestKeyStore.install()
        app = Application.instance!!
        admin = AfwDeviceAdminReceiver.getComponentName(app)
        dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        shadowOf(dpm).setDeviceOwner(admin)
        val settings = """{"retry_after_value":60,"max_attempts":3,"check_updates":86400,
            "firewall":{"truview_proxy":{"host":"127.0.0.1","port":1,"user":"u","pass":"p"},"html_block_page":"","content_threshold":0},
            "persistent_preffered_activities":[],"refresh_cycles":[],"firewall_error_logging":[],"endpoint":"${server.url()}"}"""
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_SETTINGS,
            GeneralSettingsJsonAdapter(Moshi.Builder().build()).fromJson(settings), null)
        app.retrofitApiClient.updateRestApiService()
    }

    @After
    fun tearDown() {
        server.close()
        TestSingletons.reset()
    }

    private fun sync(type: SyncRequest.SyncType) {
        app.syncRequestsManager.addSyncRequest(type)
        val helper = SyncRequestHelper_Factory.newInstance(app)
        SyncRequestHelper_MembersInjector.injectRequestsManager(helper, app.syncRequestsManager)
        SyncRequestHelper_MembersInjector.injectJobSchedulerHelper(helper, app.jobSchedulerHelper)
        helper.syncRequests(SyncRequest.SyncState.PENDING, -1)
    }

    @Test
    fun appRestrictionsAreSetPerPackage() {
        server.serve("GET apps/restrictions", """[{"package_name":"com.example.mail","restrictions":[{"key":"server","value":"mail.example"}]}]""")
        sync(SyncRequest.SyncType.RELOAD_APPS_RESTRICTIONS)
        assertEquals("mail.example", dpm.getApplicationRestrictions(admin, "com.example.mail").getString("server"))
    }

    @Test
    fun systemSettingsDisableTheCamera() {
        server.serve("GET system_settings", """{"is_camera_disabled":true}""")
        sync(SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS)
        assertTrue(dpm.getCameraDisabled(admin))
    }

    @Test
    fun softwareUpdatePolicyIsSet() {
        server.serve("GET software_updates_conf", """{"system_update_policy":"install_automatic"}""")
        sync(SyncRequest.SyncType.RELOAD_SOFTWARE_UPDATES_CONF)
        assertEquals(SystemUpdatePolicy.TYPE_INSTALL_AUTOMATIC, dpm.systemUpdatePolicy!!.policyType)
    }

    @Test
    fun frpAccountsAreFetchedWithTheirEtag() {
        // Robolectric's DevicePolicyManager keeps no FRP policy; the route's etag shows the answer
        // was taken
        server.serve("GET frp", 200, """["frp-account-1"]""", "v1")
        sync(SyncRequest.SyncType.RELOAD_FRP_CONF)
        assertEquals("v1", app.confManager.routeEtag(SyncRequest.SyncType.RELOAD_FRP_CONF))
        assertTrue(app.syncRequestsManager.getFailedSyncRequests().isEmpty())
    }

    @Test
    fun storedGeolocationsAreUploadedThenRemoved() {
        val dao = GeolocationsDatabase.getInstance(app).geolocationDao
        dao.addGeolocation(Geolocation(1700000000, 48.85, 2.35))
        sync(SyncRequest.SyncType.UPLOAD_GEOLOCATION_REPORTS)
        assertTrue(server.received("POST geolocation").single().body.contains("48.85"))
        assertEquals(0, dao.getGeolocations().size)
    }

    @Test
    fun logEntriesAreUploadedPerLevel() {
        app.logToServer.error("disk full", listOf("core"))
        // LogToServer queues an upload itself when it runs off the main thread; here it is run
        sync(SyncRequest.SyncType.UPLOAD_LOG_ENTRIES)
        assertTrue(server.received("POST log/error").single().body.contains("disk full"))
    }

    @Test
    fun legalInfoIsKeptAndAskedAgainWithItsEtag() {
        server.serve("GET legal_info", 200, """{"header":"Legal","tabs":[{"label":"Terms","content":"..."}]}""", "L1")
        sync(SyncRequest.SyncType.RELOAD_LEGAL_INFO)
        assertEquals("Legal", app.restConfManager.legalInfo.header)
        sync(SyncRequest.SyncType.RELOAD_LEGAL_INFO)
        // the second answer is 304 Not Modified and the stored info stays
        assertEquals("L1", server.received("GET legal_info").last().header("If-None-Match"))
        assertEquals("Legal", app.restConfManager.legalInfo.header)
    }
}
