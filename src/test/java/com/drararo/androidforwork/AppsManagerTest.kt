/*
 * Each test builds its own state: reset singletons, a provisioned device with this app as device
 * owner and an activated profile, and a local EmmServer that answers the APK download. One test
 * passes a wrong checksum and expects an error log and no install session. The other swaps in a
 * shadow session that holds the status receiver, then sends a failure through it as the installer
 * would. Both tests wait by polling the main looper, because logging and install results arrive
 * later.
 */
package com.drararo.androidforwork

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.os.Looper
import android.provider.Settings
import com.drararo.androidforwork.db.LogEntriesDatabase
import com.drararo.androidforwork.models.InstallingApp
import emmserver.EmmServer
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller

/** AppsManager downloads an APK (OkHttp, S and later), checks its checksum, installs it; the installer reports back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppsManagerTest {
    private val server = EmmServer()
    private lateinit var app: Application
    private lateinit var appsManager: AppsManager

    @Before
    fun setUp() {
        // earlier tests of this JVM may have left Paper's books behind; AppsManager reads its queue
        // from Paper when it is made
        TestSingletons.reset()
        app = Application.instance!!
        // Created after the reset, so it reads a fresh, empty queue.
        appsManager = AppsManager(app, app.logToServer, app.restConfManager)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)!!).setDeviceOwner(AfwDeviceAdminReceiver.getComponentName(app))
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVICE_PROVISIONED, 1)
        ConfManager.getInstance().setProfileActivated()
        // The body the download receives; its SHA-256 is what the checksum must match.
        server.serve("GET apk/game.apk", "APK-BYTES")
    }

    @After
    fun tearDown() {
        server.close()
        TestSingletons.reset()
    }

    /**
     * Lowercase hex, two digits per byte, 64 characters in all. %02x on a negative Byte adds 256,
     * so -1 gives ff.
     */
    private fun sha256(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun waitFor(condition: () -> Boolean) {
        // Waits up to 15 seconds. On timeout it returns quietly, and the caller's assert reports
        // the failure.
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Only sessions for the test package count, so other sessions cannot affect the emptiness
     * check.
     */
    private fun sessions() = app.packageManager.packageInstaller.allSessions.filter { it.appPackageName == "com.example.game" }

    @Test
    fun downloadWithAnotherChecksumIsRefused() {
        // The checksum is taken of OTHER while the server sends APK-BYTES, so the check must fail.
        appsManager.installApp(InstallingApp("com.example.game", server.url() + "apk/game.apk", sha256("OTHER"), false, false, false))
        val logs = LogEntriesDatabase.getInstance(app).logEntriesDao
        waitFor { logs.getLogEntriesByType("ERROR").any { it.message.contains("Checksum is not correct") } }
        assertTrue(logs.getLogEntriesByType("ERROR").any { it.message.contains("com.example.game") && it.message.contains("Checksum is not correct") })
        // No session means the refused download never reached the installer.
        assertTrue(sessions().isEmpty())
    }

    /** The installer: a committed session waits for the status the test reports (Robolectric's reports success at once). */
    @Implements(PackageInstaller.Session::class)
    class ReportingSession : ShadowPackageInstaller.ShadowSession() {
        @Implementation
        override fun commit(statusReceiver: IntentSender) { committed = statusReceiver }
        /**
         * Static and volatile: written by the installing thread, polled by the test thread, and
         * reset when each test starts.
         */
        companion object { @Volatile var committed: IntentSender? = null }
    }

    @Test
    @Config(shadows = [ReportingSession::class])
    fun failureReportedByTheInstallerIsLoggedAsAFailedInstall() {
        // Cleared because the companion outlives a single test in this JVM.
        ReportingSession.committed = null
        // the app's own AppsManager, the one InstallReceiver is injected with
        app.appsManager.installApp(InstallingApp("com.example.game", server.url() + "apk/game.apk", sha256("APK-BYTES"), false, false, false))
        waitFor { ReportingSession.committed != null }
        // Plays the installer: fires the held IntentSender with a failure status and a message.
        ReportingSession.committed!!.sendIntent(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
            .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_FAILED_INSUFFICIENT_STORAGE"), null, null)
        val logs = LogEntriesDatabase.getInstance(app).logEntriesDao
        waitFor { logs.getLogEntriesByType("ERROR").any { it.message.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE") } }
        assertTrue(logs.getLogEntriesByType("ERROR").any { it.message.contains("com.example.game") && it.message.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE") })
    }
}
