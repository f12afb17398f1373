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
import android.accounts.Account
import android.accounts.AccountManager
import android.app.job.JobScheduler
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity
import com.drararo.androidforwork.models.api.Agreement
import com.drararo.androidforwork.services.firewall.FirewallService
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.androidforwork.utils.VersionChangeDetector
import com.drararo.firewall.models.FirewallLog
import java.io.File
import java.time.Duration
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowVpnService
import android.os.UserManager
import com.drararo.androidforwork.db.LogEntriesDatabase
import com.drararo.androidforwork.models.LogEntry
import android.content.Intent
import com.drararo.androidforwork.events.SyncStatusChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.app.job.JobParameters
import android.os.PersistableBundle
import com.google.firebase.messaging.FirebaseMessaging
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
            "persistent_preffered_activities":[],"refresh_cycles":[],"firewall_error_logging":["ssl"],"endpoint":"${server.url()}"}"""
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_SETTINGS,
            GeneralSettingsJsonAdapter(Moshi.Builder().build()).fromJson(settings), null)
        app.retrofitApiClient.updateRestApiService()
    }

    @After
    fun tearDown() {
        Application.screenOff = 0
        server.close()
        TestSingletons.reset()
    }

    private fun sync(type: SyncRequest.SyncType? = null) {
        type?.let { app.syncRequestsManager.addSyncRequest(it) }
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
    fun systemSettingsTurnDataRoamingOffWithItsUserRestriction() {
        server.serve("GET system_settings", """{"is_data_roaming_enabled":false}""")
        sync(SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS)
        assertTrue(app.getSystemService(UserManager::class.java)!!.hasUserRestriction(UserManager.DISALLOW_DATA_ROAMING))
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
        // a location stored while the upload is on its way stays for the next upload
        server.onReceive("POST geolocation") { dao.addGeolocation(Geolocation(1700000060, 51.5, -0.12)) }
        sync(SyncRequest.SyncType.UPLOAD_GEOLOCATION_REPORTS)
        assertTrue(server.received("POST geolocation").single().body.contains("48.85"))
        assertEquals(listOf(51.5), dao.getGeolocations().map { it.latitude })
    }

    @Test
    fun logEntriesAreUploadedPerLevel() {
        app.logToServer.error("disk full", listOf("core"))
        // an entry written while its level is being posted stays for the next upload
        val dao = LogEntriesDatabase.getInstance(app).logEntriesDao
        server.onReceive("POST log/error") { dao.addLogEntry(LogEntry("battery low", "ERROR", listOf("core"))) }
        // LogToServer queues an upload itself when it runs off the main thread; here it is run
        sync(SyncRequest.SyncType.UPLOAD_LOG_ENTRIES)
        assertTrue(server.received("POST log/error").single().body.contains("disk full"))
        assertEquals(listOf("battery low"), dao.getLogEntriesByType("ERROR").map { it.message })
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

    @Test
    fun failedRequestIsRetriedLaterAndTheStatusFollowsTheQueue() {
        sync(SyncRequest.SyncType.RELOAD_SUPPORT_INFO)
        assertEquals(SyncStatus.ERROR, app.syncRequestsManager.syncStatus)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the retry job waits the settings' retry_after_value
        val retry = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single { it.id == JobSchedulerHelper.RETRY_JOB_ID }
        assertEquals(60_000L, retry.minLatencyMillis)

        server.serve("GET support_info", """{"emails":[{"label":"IT","email":"help@example.com"}]}""")
        sync(SyncRequest.SyncType.RELOAD_SUPPORT_INFO)
        assertEquals(SyncStatus.SYNCHRONIZED, app.syncRequestsManager.syncStatus)
        assertEquals(1, app.restConfManager.supportInfo.emails!!.size)
    }

    @Test
    fun refusedCertificateIsReportedAndTheCredentialsRestrictionStays() {
        // Robolectric's DevicePolicyManager keeps no CA certificates: it refuses each install
        dpm.addUserRestriction(admin, UserManager.DISALLOW_CONFIG_CREDENTIALS)
        server.serve("POST certs", """[{"cert":"CERT-1","action":"install"}]""")
        sync(SyncRequest.SyncType.RELOAD_CERTS)
        val errors = LogEntriesDatabase.getInstance(app).logEntriesDao.getLogEntriesByType("ERROR")
        assertTrue(errors.single().message.contains("CERT-1"))
        assertTrue(app.getSystemService(UserManager::class.java)!!.hasUserRestriction(UserManager.DISALLOW_CONFIG_CREDENTIALS))
    }

    @Test
    fun agreementsOpenTheFirstOneToAccept() {
        server.serve("GET agreements", """{"agreements":[{"id":7,"title":"Terms"},{"id":8,"title":"Privacy"}]}""")
        sync(SyncRequest.SyncType.RELOAD_AGREEMENTS)
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(TermsAcceptActivity::class.java.name, screen.component!!.className)
        assertEquals(7, screen.getParcelableExtra<Agreement>(TermsAcceptActivity.AGREEMENT)!!.id)
    }

    @Test
    fun newerAppVersionIsDownloadedWhileTheDeviceIsIdle() {
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        app.confManager.setProfileActivated()
        Application.screenOff = System.currentTimeMillis() - 3_600_000
        server.serve("GET apk_update", """{"url":"${server.url()}apk/dpc.apk","checksum":"0","package_name":"${app.packageName}",
            "component_name":"","version_name":"2.0","version_code":"2"}""")
        sync(SyncRequest.SyncType.CHECK_APP_VERSION)
        val end = System.currentTimeMillis() + 10_000
        while (server.received("GET apk/dpc.apk").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(1, server.received("GET apk/dpc.apk").size)
    }

    @Test
    fun managedAccountIsRemovedWhenTheServerAsks() {
        val accounts = AccountManager.get(app)
        shadowOf(accounts).addAccount(Account("user@example.com", "com.google.work"))
        app.confManager.setIsEmmManagedDevice(true)
        server.serve("POST accounts", """{"remove_managed_account":true}""")
        sync(SyncRequest.SyncType.ACCOUNTS)
        assertTrue(server.received("POST accounts").single().body.contains("user@example.com"))
        assertEquals(0, accounts.getAccountsByType("com.google.work").size)
    }

    @Test
    fun firewallConfStartsTheFirewallAndUnsyncedExclusionsStay() {
        server.serve("GET firewall", """{"mode":"whitelist","non_sni_traffic_blacklist":[],"exclusions":[],"proxy_exclusions":[],
            "filter_announce_rules":[],"exclusions_installed_apps_only":true,"filter":{"tcp_conn_filter_rules":[],"udp_conn_filter_rules":[],
            "truview_proxy_filter":{"include_apps":[],"rules":[]},"http_filter":{"exclude_apps":[],"whitelist":[],"blacklist":[],
            "override_blacklist":[],"override_whitelist":[],"referer_whitelist":[],"referer_blacklist":[],"request_modifiers":[],
            "response_modifiers":[],"url_phrase_block":[],"page_phrase_block":[],"redirect_rules":{"whitelist":[],"always":[],
            "blocked":[],"safe_search":[]},"safe_search":{"categories":{},"classification_servers":[],"classification_config":null},
            "content_filter":[],"disable_youtube":false}}}""")
        app.confManager.setProfileActivated()
        ShadowVpnService.setPrepareResult(null)
        sync(SyncRequest.SyncType.RELOAD_FIREWALL_CONF)
        assertEquals(FirewallService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        server.serve("POST firewall/exclusions", """{"exclusions":[{"package_name":["com.example.mail"],"rules":[]}]}""")
        app.syncRequestsManager.syncFirewallExclusions("com.example.mail")
        sync()
        assertTrue(server.received("POST firewall/exclusions").single().body.contains("com.example.mail"))
        // exclusions not yet confirmed by an apps sync survive the next firewall sync
        sync(SyncRequest.SyncType.RELOAD_FIREWALL_CONF)
        assertTrue(FirewallExclusions.getInstance().hasExclusion("com.example.mail"))
    }

    @Test
    fun gcmTokenIsUploadedWithTheAppsAndFirewallSync() {
        app.syncRequestsManager.syncFirewallAndApps()
        // the FCM token arrives on the main thread, then its upload is queued
        shadowOf(Looper.getMainLooper()).idle()
        sync()
        val token = FirebaseMessaging.getInstance().token.result
        assertTrue(server.received("POST update_gcm_token").single().body.contains(token))
    }

    @Test
    fun firewallLogAndItsErrorsAreUploaded() {
        app.confManager.setFirewallLogDebugOptionEnabled(true)
        val service = Robolectric.buildService(FirewallService::class.java).create()
        try {
            service.get().onLog(FirewallLog("bad.example", 443, FirewallLog.Proto.TCP, "com.example", FirewallLog.Action.SSL_ERROR, "rule", 1))
            sync(SyncRequest.SyncType.UPLOAD_FIREWALL_LOG)
            sync(SyncRequest.SyncType.UPLOAD_FIREWALL_LOG_ERROR_ENTRIES)
        } finally {
            service.destroy()
        }
        assertTrue(server.received("POST log/firewall").single().body.contains("bad.example"))
        assertTrue(server.received("POST log/firewall_error").single().body.contains("bad.example"))
    }

    @Test
    fun debugFilesAreUploadedThenDeleted() {
        val file = File(app.cacheDir, "debug.logcat").apply { writeText("logcat lines") }
        server.serve("POST file_upload/generate_url", """{"url":"${server.url()}upload/debug"}""")
        sync(SyncRequest.SyncType.UPLOAD_DEBUG_FILES)
        assertEquals(1, server.received("PUT upload/debug").size)
        assertFalse(file.exists())
    }

    @Test
    fun forcedFullSyncForgetsEtagsAndTheFirewallWaitsForActivation() {
        app.confManager.setRouteEtag(SyncRequest.SyncType.RELOAD_LEGAL_INFO, "L1")
        app.syncRequestsManager.syncAll()
        assertEquals("", app.confManager.routeEtag(SyncRequest.SyncType.RELOAD_LEGAL_INFO))
        app.confManager.setDisabledFirewall(false)
        assertTrue(app.confManager.isDisabledFirewall)
        app.confManager.setProfileActivated()
        assertFalse(app.confManager.isDisabledFirewall)
    }

    @Test
    fun freshInstallIsNoVersionChangeAndKeepsTheEtags() {
        app.confManager.setRouteEtag(SyncRequest.SyncType.RELOAD_LEGAL_INFO, "L1")
        // as the Application checks at its start with the profile activated
        assertFalse(VersionChangeDetector(app).versionCheck())
        assertEquals("L1", app.confManager.routeEtag(SyncRequest.SyncType.RELOAD_LEGAL_INFO))
        // the installed version was kept, so an update is seen at the next start
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            versionName = "2.0"; versionCode += 1
        }
        assertTrue(VersionChangeDetector(app).versionCheck())
        assertEquals("", app.confManager.routeEtag(SyncRequest.SyncType.RELOAD_LEGAL_INFO))
    }

    @Test
    fun syncServiceRunsTheQueueAndPostsTheStatus() {
        val statuses = ArrayList<SyncStatus>()
        val subscriber = object {
            @Subscribe
            fun onStatus(event: SyncStatusChangedEvent) { statuses.add(app.syncRequestsManager.syncStatus) }
        }
        EventBus.getDefault().register(subscriber)
        try {
            // support_info is not served: the request fails
            app.syncRequestsManager.addSyncRequest(SyncRequest.SyncType.RELOAD_SUPPORT_INFO)
            val service = Robolectric.buildService(SyncAppService::class.java).create().get()
            service.onHandleWork(Intent().putExtra(SyncAppService.INTENT_SYNC_STATE, SyncRequest.SyncState.PENDING))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
        assertEquals(listOf(SyncStatus.SYNCHRONIZING, SyncStatus.ERROR), statuses)
    }

    @Test
    fun retryJobRerunsFailedRequestsUpToTheMaxAttempts() {
        sync(SyncRequest.SyncType.RELOAD_SUPPORT_INFO)
        val scheduler = app.getSystemService(JobScheduler::class.java)!!
        val service = Robolectric.buildService(SyncJobService::class.java).create().get()
        service.onBind(Intent())
        val extras = PersistableBundle().apply { putString(SyncJobService.ACTION_NAME, SyncJobService.RETRY_ACTION) }
        val looper = shadowOf(Looper.getMainLooper())
        for (attempt in 2..4) {
            looper.idleFor(Duration.ofSeconds(1))
            service.onStartJob(JobParameters(null, null, JobSchedulerHelper.RETRY_JOB_ID, extras, null, null, 0, false, false, false, null, null, null))
            val end = System.currentTimeMillis() + 10_000
            while ((app.syncRequestsManager.getFailedSyncRequests().single().retryCount < attempt || looper.isIdle) && System.currentTimeMillis() < end) Thread.sleep(20)
            // the job that ran is done
            scheduler.cancel(JobSchedulerHelper.RETRY_JOB_ID)
            looper.idle()
            // max_attempts is 3: retried while the count is within it
            assertEquals(attempt <= 3, scheduler.getPendingJob(JobSchedulerHelper.RETRY_JOB_ID) != null)
        }
        assertEquals(4, app.syncRequestsManager.getFailedSyncRequests().single().retryCount)
    }
}
