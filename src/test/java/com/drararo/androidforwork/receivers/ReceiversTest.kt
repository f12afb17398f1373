/*
 * Robolectric tests that send the app's broadcast receivers their intents and check the side
 * effects. The effects include suspended packages, scheduled jobs and alarms, ConfManager flags,
 * queued sync types, notifications and server log entries. Before each test the device admin is
 * activated, and after each test TestSingletons.reset drops the shared singletons so state never
 * leaks between tests. Broadcasts go through send, which also drains the main looper, so the
 * receiver has finished before any assertion. When a receiver hands work to another thread,
 * waitFor polls for the result instead.
 */
package com.drararo.androidforwork.receivers

import android.accounts.AccountManager
import android.app.AlarmManager
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInstaller
import android.database.Cursor
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.UserManager
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.AppsSchedulingManager
import com.drararo.androidforwork.ComponentsTestSupport.activateDpc
import com.drararo.androidforwork.ComponentsTestSupport.app
import com.drararo.androidforwork.ComponentsTestSupport.awaitLogged
import com.drararo.androidforwork.ComponentsTestSupport.installLauncherApp
import com.drararo.androidforwork.ComponentsTestSupport.queuedSyncTypes
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.TestSingletons
import com.drararo.androidforwork.db.GeolocationsDatabase
import com.drararo.androidforwork.models.App
import com.drararo.androidforwork.models.AppsConf
import com.drararo.androidforwork.models.InstallingApp
import com.drararo.androidforwork.models.UserRestriction
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.androidforwork.utils.KMiscUtils
import com.drararo.reportproblem.common.utilities.BroadcastHelper
import com.drararo.reportproblem.common.utilities.BroadcastLoggingHelper
import java.io.File
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiversTest {
    /**
     * A getter rather than a stored value, so each access returns the current singleton even after
     * tearDown has reset it.
     */
    private val confManager get() = ConfManager.getInstance()

    @Before
    fun setUp() = activateDpc()

    @After
    fun tearDown() = TestSingletons.reset()

    /**
     * Robolectric queues the broadcast on the main looper; idling runs the receiver synchronously
     * before the caller asserts.
     */
    private fun send(intent: Intent) {
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * An explicit component intent reaches the receiver even when it declares no filter for the
     * action.
     */
    private fun explicit(receiver: Class<*>) = Intent().setComponent(ComponentName(app, receiver))

    private val game = "com.example.game"
    private val dpm get() = app.getSystemService(DevicePolicyManager::class.java)!!
    private val admin get() = AfwDeviceAdminReceiver.getComponentName(app)

    private fun installGame() = installLauncherApp(game)

    /** The game on a weekly schedule (one char an hour, '0' suspended), schedules on. */
    private fun scheduleGame(schedule: String) {
        installGame()
        // The game is the only app in the conf, with the given weekly schedule string.
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_APPS_CONF, AppsConf(false,
            listOf(App(game, App.State.VISIBLE, null, null, null, null, null, schedule)),
            false, false, true, 0, emptySet(), null, null), null)
    }

    /**
     * Looks up the job by id among every job currently pending in JobScheduler.
     */
    private fun pendingJob(id: Int) = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.any { it.id == id }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 20 ms between checks, which is
     * about two seconds in all. It returns true on the first check that passes and false if none
     * does. This is for receivers whose work finishes off the main thread.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun packageAddedOfAnUnapprovedAppSuspendsItAndAsksForApproval() {
        installGame()
        val added = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$game"))
        // declared in the manifest for package broadcasts (Robolectric's sendBroadcast leaves out
        // filters with data schemes, so the receiver is called as Android would)
        assertTrue(app.packageManager.queryBroadcastReceivers(Intent(added).setPackage(app.packageName), 0)
            .any { it.activityInfo.name == PackageManagerEventsReceiver::class.java.name })
        // The receiver is called directly because, as the comment above says, a plain
        // sendBroadcast would skip this filter.
        PackageManagerEventsReceiver().onReceive(app, added)
        shadowOf(Looper.getMainLooper()).idle()

        // An unapproved new package must be recorded as awaiting approval, suspended through the
        // admin, and have the approval job scheduled.
        assertTrue(confManager.approvingApps.contains(game))
        assertTrue(dpm.isPackageSuspended(admin, game))
        assertTrue(pendingJob(JobSchedulerHelper.APPROVE_APPS_JOB_ID))
    }

    @Test
    fun timeChangeSetsTheNextScheduleAlarm() {
        // "01" repeated 84 times gives 168 characters, one per hour of the week, alternating
        // suspended and allowed hours, so a next transition always exists for the alarm.
        scheduleGame("01".repeat(84))
        send(Intent(Intent.ACTION_TIME_CHANGED))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)!!).nextScheduledAlarm!!
        // The shadow PendingIntent keeps the intent the alarm would fire, so its target and action
        // can be checked.
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(AppSchedulingAlarmReceiver::class.java.name, fired.component!!.className)
        assertEquals(AppsSchedulingManager.ENABLE_SUSPEND_ACTION, fired.action)
    }

    @Test
    fun scheduleAlarmSuspendsAnAppOutOfItsHoursAndTellsTheUser() {
        // All 168 hours are '0', so the game is outside its hours whenever the alarm fires.
        scheduleGame("0".repeat(168))
        send(explicit(AppSchedulingAlarmReceiver::class.java).setAction(AppsSchedulingManager.ENABLE_SUSPEND_ACTION))
        // Suspension and the user notification happen asynchronously, so both are polled rather
        // than read once.
        assertTrue(waitFor { dpm.isPackageSuspended(admin, game) })
        assertTrue(waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.isNotEmpty() })
    }

    @Test
    fun bootCompletedRunsTheStartupSteps() {
        // Debug mode is turned on first so the test can see boot turn it off.
        confManager.setDebugModeEnabled(true)
        send(Intent(Intent.ACTION_BOOT_COMPLETED))
        assertFalse(confManager.isDebugModeEnabled)
        // the installed apps are uploaded 3 hours later
        assertEquals(3 * 60 * 60 * 1000L, app.getSystemService(JobScheduler::class.java)!!
            .getPendingJob(JobSchedulerHelper.UPLOAD_INSTALLED_APP_JOB_ID)!!.minLatencyMillis)
    }

    @Test
    fun ownUpdateMarksKnoxPoliciesSetAndRunsTheStartupSteps() {
        // Knox must already be activated for the package-replaced handler to mark its policies as
        // set.
        confManager.setKnoxActivated(true)
        send(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertTrue(confManager.areKnoxPoliciesSet())
        assertTrue(pendingJob(JobSchedulerHelper.UPLOAD_INSTALLED_APP_JOB_ID))
    }

    private fun uninstallRestricted() = app.getSystemService(UserManager::class.java)!!.hasUserRestriction(UserManager.DISALLOW_UNINSTALL_APPS)

    @Test
    fun uninstallResultRestoresTheUninstallRestriction() {
        installGame()
        // Installs the uninstall restriction, which uninstallApp then lifts while the uninstall is
        // in progress.
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_USER_RESTRICTIONS,
            listOf(UserRestriction(UserManager.DISALLOW_UNINSTALL_APPS)), null)
        app.appsManager.uninstallApp(game)
        assertFalse(uninstallRestricted())

        // A success status sent to UninstallReceiver is what puts the restriction back.
        send(explicit(UninstallReceiver::class.java).putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS))
        assertTrue(uninstallRestricted())
    }

    @Test
    fun completedDownloadIsInstalled() {
        val apk = "APK-BYTES"
        // below Android S the app downloads with DownloadManager
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to R so installApp takes the DownloadManager path. The real level is
        // restored in the finally block, so later code sees the normal value even if installApp
        // throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        // The checksum is the lowercase hex SHA-256 of the same bytes that DownloadsProvider later
        // serves, so the installer's checksum comparison has matching input.
        val download = InstallingApp(game, "https://apps.example/game.apk",
            MessageDigest.getInstance("SHA-256").digest(apk.toByteArray()).joinToString("") { "%02x".format(it) }, false, false, false)
        try {
            app.appsManager.installApp(download)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java)!!)
        // Marks the queued download request as successful, as DownloadManager would before
        // broadcasting completion.
        shadowOf(downloads.getRequest(download.downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        // The file must be assigned before the provider is set up, because openFile reads the
        // lateinit field.
        DownloadsProvider.file = File(app.cacheDir, "game.apk").apply { writeText(apk) }
        // Registers the provider under the "downloads" authority, so reads of the download's
        // content URI reach it.
        Robolectric.setupContentProvider(DownloadsProvider::class.java, "downloads")

        // The download id in the completion broadcast must match the one installApp stored, or the
        // receiver has nothing to install.
        send(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.downloadId))
        assertTrue(app.packageManager.packageInstaller.allSessions.any { it.appPackageName == game })
    }

    /** DownloadManager's content provider: the downloaded file. */
    class DownloadsProvider : ContentProvider() {
        /**
         * Shared through the companion because Robolectric creates the provider instance itself;
         * reading it before assignment throws UninitializedPropertyAccessException.
         */
        companion object { lateinit var file: File }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun reportProblemWithoutActionIsIgnored() {
        // An intent with no action must change nothing.
        send(explicit(ReportProblemReceiver::class.java))
        assertFalse(confManager.isFirewallLogDebugOptionEnabled)
    }

    @Test
    fun reportProblemFirewallLoggingStartsAndStopsWithUpload() {
        // The BroadcastHelper builders address the intents to this package, so they reach
        // ReportProblemReceiver.
        send(BroadcastHelper.prepareStartFirewallLogging(app.packageName))
        assertTrue(confManager.isFirewallLogDebugOptionEnabled)

        send(BroadcastHelper.prepareStopFirewallLogging(app.packageName))
        assertFalse(confManager.isFirewallLogDebugOptionEnabled)
        // Stopping firewall logging must queue the log upload as well as clear the flag.
        assertTrue(queuedSyncTypes().contains(SyncRequest.SyncType.UPLOAD_FIREWALL_LOG))
    }

    @Test
    fun reportProblemDebugStartTurnsOnFullDebugUntilTheLockJobAndStopTurnsItOff() {
        send(BroadcastHelper.prepareStartDebug(app.packageName))
        assertTrue(confManager.isDebugModeEnabled && confManager.isFullDebugModeEnabled)
        // The lock job is what turns full debug off later if no stop broadcast arrives.
        assertTrue(app.getSystemService(JobScheduler::class.java)!!.allPendingJobs
            .any { it.id == JobSchedulerHelper.LOCK_DEBUG_JOB_ID })

        send(BroadcastHelper.prepareStopDebug(app.packageName))
        assertFalse(confManager.isDebugModeEnabled || confManager.isFullDebugModeEnabled)
    }

    @Test
    fun logLineBroadcastByAModuleGoesToTheServerLog() {
        // awaitLogged waits for the entry because the line is written asynchronously.
        send(BroadcastLoggingHelper.prepareWarn("report upload failed", app.packageName))
        assertTrue(awaitLogged("WARN", "report upload failed"))
    }

    @Test
    fun tappingTheDebugNotificationTurnsDebugModeOff() {
        confManager.setDebugModeEnabled(true)
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // Posts the debug-mode notification whose content intent is tapped below.
        KMiscUtils.sendNotification(app, notifications)

        // single() fails the test unless exactly one notification was posted.
        shadowOf(notifications).allNotifications.single().contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(confManager.isDebugModeEnabled)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun lowStorageIsReportedToTheServer() {
        // The data directory reports 1000 blocks with 50 free and 50 available, which is 5% of the
        // space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 50, 50)
        send(Intent(Intent.ACTION_DEVICE_STORAGE_LOW))
        assertTrue(awaitLogged("ERROR", app.getString(R.string.device_memory_size_is_low)))
    }

    @Test
    fun locationUpdateIsStored() {
        // Location time is in milliseconds; 1_700_000_000_000 ms becomes 1_700_000_000 s when
        // stored.
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.25; longitude = 19.84; time = 1_700_000_000_000 }
        send(explicit(LocationReceiver::class.java).setAction("com.drararo.androidforwork.LOCATION_UPDATE")
            .putExtra(LocationManager.KEY_LOCATION_CHANGED, location))

        // last() takes the most recent row, in case the database already holds others.
        val stored = GeolocationsDatabase.getInstance(app).geolocationDao.geolocations.last()
        assertEquals(1_700_000_000L, stored.timestampInSecs)
        assertEquals(45.25, stored.latitude, 0.0)
    }

    @Test
    fun knoxLicenceActivatedAppliesKnoxPolicies() {
        // A "success" license status must mark Knox as activated and queue the restriction and
        // system settings reloads.
        send(Intent(KnoxLicenseReceiver.ACTION_LICENSE_STATUS).putExtra(KnoxLicenseReceiver.EXTRA_LICENSE_STATUS, "success"))
        assertTrue(confManager.isKnoxActivated)
        assertTrue(queuedSyncTypes().containsAll(listOf(SyncRequest.SyncType.RELOAD_USER_RESTRICTIONS, SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS)))
    }

    @Test
    fun accountsChangedWithoutWorkAccountReloadsRegistration() {
        // With the account flag cleared, the accounts change must queue a registration info reload
        // along with the accounts sync.
        confManager.setAccountNotAdded(false)
        send(Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION))
        assertTrue(queuedSyncTypes().containsAll(listOf(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO, SyncRequest.SyncType.ACCOUNTS)))
    }

    @Test
    fun installWaitingForTheUserStartsTheInstallerConfirmation() {
        // The confirmation intent travels inside EXTRA_INTENT, and the receiver must start it as
        // an activity.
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
        // Notification id 4 on channel "x" is posted so the test can see it cleared.
        notificationManager.notify(4, Notification.Builder(app, "x").build())

        send(explicit(LtmNotificationDisableReceiver::class.java))

        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
        assertFalse(confManager.isDebugModeEnabled)
    }
}
