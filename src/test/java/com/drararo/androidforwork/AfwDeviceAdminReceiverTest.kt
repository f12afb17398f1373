/*
 * Drives AfwDeviceAdminReceiver's callbacks and AfwDeviceAdminService on a device where the app is
 * the active DPC and the keyguard is locked. Each result is checked through logs, toasts, EventBus
 * events, started activities or the sync queue. Password limits are set relative to the
 * failed-attempt count that DevicePolicyManager reports, so the tests hold whatever that count
 * starts at. TestSingletons.reset runs after each test and clears shared state.
 */
package com.drararo.androidforwork

import android.app.KeyguardManager
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import com.drararo.androidforwork.events.RecheckLtmEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.drararo.androidforwork.ComponentsTestSupport.activateDpc
import com.drararo.androidforwork.ComponentsTestSupport.app
import com.drararo.androidforwork.ComponentsTestSupport.awaitLogged
import com.drararo.androidforwork.ComponentsTestSupport.installLauncherApp
import com.drararo.androidforwork.ComponentsTestSupport.queuedSyncTypes
import com.drararo.androidforwork.models.Password
import com.drararo.androidforwork.models.PasswordConf
import com.drararo.androidforwork.services.AfwDeviceAdminService
import com.drararo.androidforwork.services.LtmUnlockAction
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.utils.ConfHelper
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AfwDeviceAdminReceiverTest {
    /**
     * A getter, so DevicePolicyManager is looked up again on every use.
     */
    private val dpm get() = app.getSystemService(DevicePolicyManager::class.java)!!

    @Before
    fun setUp() {
        activateDpc()
        shadowOf(app.getSystemService(KeyguardManager::class.java)!!).setKeyguardLocked(true)
    }

    @After
    fun tearDown() = TestSingletons.reset()

    /**
     * Stores a password conf whose first field is the given attempt count, with all other fields
     * null.
     */
    private fun wipeAfter(attempts: Int) = ConfHelper.getInstance().updateConf(SyncRequest.SyncType.RELOAD_PASSWORD_CONF,
        Password(PasswordConf(attempts, null, null, null, null, null, null, null, null, null, null, null)))

    @Test
    fun failedPasswordAtTheLimitWipesTheDevice() {
        // The limit equals the current count, e.g. 3 and 3, so this failure must wipe the device.
        wipeAfter(dpm.currentFailedPasswordAttempts)
        AfwDeviceAdminReceiver().onPasswordFailed(app, Intent())
        assertTrue(awaitLogged("ERROR", "wiping device"))
    }

    @Test
    fun failedPasswordOneBeforeTheLimitWarns() {
        // The limit is one above the current count, e.g. 4 at a count of 3, so a warning toast
        // shows instead.
        wipeAfter(dpm.currentFailedPasswordAttempts + 1)
        AfwDeviceAdminReceiver().onPasswordFailed(app, Intent())
        assertEquals(app.getString(R.string.wipe_password_failed_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun expiredPasswordRechecksLockTaskModeAndShowsActivation() {
        val rechecks = ArrayList<RecheckLtmEvent>()
        val subscriber = object { @Subscribe fun on(event: RecheckLtmEvent) { rechecks.add(event) } }
        EventBus.getDefault().register(subscriber)
        // The expiry lies one second in the past, so the password counts as already expired.
        shadowOf(dpm).setPasswordExpiration(AfwDeviceAdminReceiver.getComponentName(app), System.currentTimeMillis() - 1000)

        // Goes through DeviceAdminReceiver's own dispatch; EXTRA_USER supplies the user handle
        // that the dispatch passes on.
        app.sendBroadcast(Intent(DeviceAdminReceiver.ACTION_PASSWORD_EXPIRING).setComponent(AfwDeviceAdminReceiver.getComponentName(app))
            .putExtra(Intent.EXTRA_USER, Process.myUserHandle()))
        // Delivers the broadcast and anything it posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        // Unregistered before the asserts, so a failing assert cannot leave the subscriber on the
        // shared bus.
        EventBus.getDefault().unregister(subscriber)

        assertEquals(1, rechecks.size)
        assertEquals("com.drararo.androidforwork.SHOW_ACTIVATE_DPC_SCREEN", shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun leavingLockTaskModeEarlyRelaunchesTheUnlockedApp() {
        val kiosk = "com.example.kiosk"
        installLauncherApp(kiosk)
        ConfManager.getInstance().storeLockTaskModeParameters(kiosk, 30, LtmUnlockAction.LOCK_TASK_MODE)

        AfwDeviceAdminReceiver().onLockTaskModeExiting(app, Intent())

        // Expects the next started activity to come from the kiosk package, and the package to
        // stay on the lock task list.
        assertEquals(kiosk, shadowOf(app).nextStartedActivity.component!!.packageName)
        assertTrue(dpm.getLockTaskPackages(AfwDeviceAdminReceiver.getComponentName(app)).contains(kiosk))
    }

    @Test
    fun deviceAdminServiceStartRunsTheSyncQueue() {
        // Checked first, so the later assert proves that creating the service queued the reload.
        assertFalse(queuedSyncTypes().contains(SyncRequest.SyncType.RELOAD_SETTINGS))
        Robolectric.buildService(AfwDeviceAdminService::class.java).create()
        assertTrue(queuedSyncTypes().contains(SyncRequest.SyncType.RELOAD_SETTINGS))
    }
}
