/*
 * Drives the app's apps-scheduling path end to end under Robolectric. The app is made device
 * owner, and two launcher apps get a 168-character weekly schedule with '0' only at the current
 * hour index. That schedule is loaded through restConfManager before configureAppsScheduling runs.
 * Because the scheduling is applied on other threads, the test polls the shadow
 * NotificationManager for up to ten seconds. It then checks that only the ordinary app is
 * suspended, that one notification was posted, and that the single alarm fires at the next hour
 * index.
 */
package com.drararo.androidforwork

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.pm.ApplicationInfo
import com.drararo.androidforwork.models.AppsConfJsonAdapter
import com.drararo.androidforwork.sync.SyncRequest
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A weekly schedule suspends its app for the hours marked '0' and sets the alarm of the next change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppsSchedulingManagerTest {

    /**
     * This test starts the manifest Application, whose process-wide singletons would outlive it in
     * the JVM, so they are cleared after each run.
     */
    @After
    fun reset() = TestSingletons.reset()

    @Test
    fun appIsSuspendedForItsScheduledHourAndTheNextChangeIsAlarmed() {
        val app = Application.instance!!
        val admin = AfwDeviceAdminReceiver.getComponentName(app)
        val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
        // The admin component becomes device owner before any configuration, so the suspension
        // checked below is made by the owner.
        shadowOf(dpm).setDeviceOwner(admin)
        val game = "com.example.game"
        ComponentsTestSupport.installLauncherApp(game, ApplicationInfo.FLAG_INSTALLED)
        // one of the packages that are never suspended, under the same schedule
        val settings = "com.android.settings"
        ComponentsTestSupport.installLauncherApp(settings, ApplicationInfo.FLAG_INSTALLED)

        // suspended this hour only: not begun in the hour's last minutes, so that the hour stays the same
        val minute = java.util.Calendar.getInstance()
        // If the clock reads 10:58, this sleeps (60 - 58) minutes plus one second, about 2 min 1
        // s, so the index read next belongs to 11:00 and stays the same through the assertions.
        if (minute.get(java.util.Calendar.MINUTE) >= 58) Thread.sleep((60 - minute.get(java.util.Calendar.MINUTE)) * 60_000L + 1000)
        val now = AppsSchedulingManagerSchedulingIndexesHelper.getCurrentScheduleIndex()
        // 168 is seven days of 24 hours; with now = 30 the string has '0' at index 30 and '1' at
        // the other 167 positions.
        val schedule = String(CharArray(168) { if (it == now) '0' else '1' })
        app.restConfManager.updateConf(SyncRequest.SyncType.RELOAD_APPS_CONF, AppsConfJsonAdapter(Moshi.Builder().build()).fromJson(
            """{"hide_all_apps":false,"enable_launcher":false,"enable_logging":false,"enable_schedules":true,"schedule_warning":0,
            "entitlements":[],"apps":[{"package_name":"$game","state":"visible","schedule":"$schedule"},
            {"package_name":"$settings","state":"visible","schedule":"$schedule"}]}"""), null)

        app.appsManager.configureAppsScheduling()

        // applied on the manager's own threads
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val end = System.currentTimeMillis() + 10_000
        // The loop ends on the first notification or after ten seconds; the assertions run either
        // way, so a timeout shows up as their failure.
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(dpm.isPackageSuspended(admin, game))
        assertFalse(dpm.isPackageSuspended(admin, settings))
        assertEquals(app.getString(R.string.scheduled_app_access_expired_notification_title),
            notifications.allNotifications.single().extras.getString("android.title"))
        // the change back comes at the next hour
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // (now + 1) % 168 wraps the week's last hour, index 167, back to index 0.
        assertEquals(AppsSchedulingManagerSchedulingIndexesHelper.getMillisToScheduleIndex(System.currentTimeMillis(), (now + 1) % 168),
            alarm.triggerAtTime)
    }
}
