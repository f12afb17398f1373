package com.drararo.androidforwork.receivers

import android.accounts.AccountManager
import android.app.Notification
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ComponentsTestSupport.activateDpc
import com.drararo.androidforwork.ComponentsTestSupport.app
import com.drararo.androidforwork.ComponentsTestSupport.awaitLogged
import com.drararo.androidforwork.ComponentsTestSupport.queuedSyncTypes
import com.drararo.androidforwork.TestSingletons
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.db.GeolocationsDatabase
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.reportproblem.common.utilities.BroadcastHelper
import com.drararo.reportproblem.common.utilities.BroadcastLoggingHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiversTest {
    private val confManager get() = ConfManager.getInstance()

    @Before
    fun setUp() = activateDpc()

    @After
    fun tearDown() = TestSingletons.reset()

    private fun send(intent: Intent) {
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun explicit(receiver: Class<*>) = Intent().setComponent(ComponentName(app, receiver))

    @Test
    fun packageAddedOfAnUnapprovedAppSuspendsItAndAsksForApproval() {
        val game = "com.example.game"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = game
            applicationInfo = ApplicationInfo().apply { packageName = game }
        })
        // an app with a launcher activity (one without counts as a system package)
        val main = ComponentName(game, "$game.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val added = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$game"))
        // declared in the manifest for package broadcasts (Robolectric's sendBroadcast leaves out
        // filters with data schemes, so the receiver is called as Android would)
        assertTrue(app.packageManager.queryBroadcastReceivers(Intent(added).setPackage(app.packageName), 0)
            .any { it.activityInfo.name == PackageManagerEventsReceiver::class.java.name })
        PackageManagerEventsReceiver().onReceive(app, added)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(confManager.approvingApps.contains(game))
        val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        assertTrue(dpm.isPackageSuspended(AfwDeviceAdminReceiver.getComponentName(app), game))
        assertTrue(app.getSystemService(JobScheduler::class.java)!!.allPendingJobs
            .any { it.id == JobSchedulerHelper.APPROVE_APPS_JOB_ID })
    }

    @Test
    fun reportProblemWithoutActionIsIgnored() {
        send(explicit(ReportProblemReceiver::class.java))
        assertFalse(confManager.isFirewallLogDebugOptionEnabled)
    }

    @Test
    fun reportProblemFirewallLoggingStartsAndStopsWithUpload() {
        send(BroadcastHelper.prepareStartFirewallLogging(app.packageName))
        assertTrue(confManager.isFirewallLogDebugOptionEnabled)

        send(BroadcastHelper.prepareStopFirewallLogging(app.packageName))
        assertFalse(confManager.isFirewallLogDebugOptionEnabled)
        assertTrue(queuedSyncTypes().contains(SyncRequest.SyncType.UPLOAD_FIREWALL_LOG))
    }

    @Test
    fun reportProblemDebugStartTurnsOnFullDebugUntilTheLockJobAndStopTurnsItOff() {
        send(BroadcastHelper.prepareStartDebug(app.packageName))
        assertTrue(confManager.isDebugModeEnabled && confManager.isFullDebugModeEnabled)
        assertTrue(app.getSystemService(JobScheduler::class.java)!!.allPendingJobs
            .any { it.id == JobSchedulerHelper.LOCK_DEBUG_JOB_ID })

        send(BroadcastHelper.prepareStopDebug(app.packageName))
        assertFalse(confManager.isDebugModeEnabled || confManager.isFullDebugModeEnabled)
    }

    @Test
    fun logLineBroadcastByAModuleGoesToTheServerLog() {
        send(BroadcastLoggingHelper.prepareWarn("report upload failed", app.packageName))
        assertTrue(awaitLogged("WARN", "report upload failed"))
    }

    @Test
    fun lowStorageIsReportedToTheServer() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 50, 50)
        send(Intent(Intent.ACTION_DEVICE_STORAGE_LOW))
        assertTrue(awaitLogged("ERROR", app.getString(R.string.device_memory_size_is_low)))
    }

    @Test
    fun locationUpdateIsStored() {
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.25; longitude = 19.84; time = 1_700_000_000_000 }
        send(explicit(LocationReceiver::class.java).setAction("com.drararo.androidforwork.LOCATION_UPDATE")
            .putExtra(LocationManager.KEY_LOCATION_CHANGED, location))

        val stored = GeolocationsDatabase.getInstance(app).geolocationDao.geolocations.last()
        assertEquals(1_700_000_000L, stored.timestampInSecs)
        assertEquals(45.25, stored.latitude, 0.0)
    }

    @Test
    fun knoxLicenceActivatedAppliesKnoxPolicies() {
        send(Intent(KnoxLicenseReceiver.ACTION_LICENSE_STATUS).putExtra(KnoxLicenseReceiver.EXTRA_LICENSE_STATUS, "success"))
        assertTrue(confManager.isKnoxActivated)
        assertTrue(queuedSyncTypes().containsAll(listOf(SyncRequest.SyncType.RELOAD_USER_RESTRICTIONS, SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS)))
    }

    @Test
    fun accountsChangedWithoutWorkAccountReloadsRegistration() {
        confManager.setAccountNotAdded(false)
        send(Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION))
        assertTrue(queuedSyncTypes().containsAll(listOf(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO, SyncRequest.SyncType.ACCOUNTS)))
    }

    @Test
    fun installWaitingForTheUserStartsTheInstallerConfirmation() {
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        send(explicit(InstallReceiver::class.java)
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirm))
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun disablingTheUnlockEarlyLocksDebugOptionsAndClearsNotifications() {
        confManager.setDebugModeEnabled(true)
        val notificationManager = app.getSystemService(NotificationManager::class.java)!!
        notificationManager.notify(4, Notification.Builder(app, "x").build())

        send(explicit(LtmNotificationDisableReceiver::class.java))

        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
        assertFalse(confManager.isDebugModeEnabled)
    }
}
