/*
 * Robolectric tests for the locked-boot broadcast. While the user is still locked, it must start
 * DirectBootService, which then runs in the foreground until DirectBootService.onUnlock stops it.
 * Once the user is unlocked, it must start nothing. Each test first sets the shadow UserManager's
 * unlocked flag, then sends the broadcast. It drains the main looper before reading the shadow
 * application's started and stopped service queues.
 */
package com.drararo.androidforwork.receivers

import android.content.Intent
import android.os.Looper
import android.os.UserManager
import org.robolectric.RuntimeEnvironment
import com.drararo.androidforwork.services.DirectBootService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DirectBootReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun lockedBootCompletedStartsDirectBootServiceUntilUnlock() {
        // The flag must be set before the broadcast, because the receiver reads it when the
        // broadcast is delivered.
        shadowOf(app.getSystemService(UserManager::class.java)!!).setUserUnlocked(false)

        app.sendBroadcast(Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED))
        // Broadcasts are delivered on the main looper, so without this idle the started-service
        // queue would still be empty.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedService
        assertEquals(DirectBootService::class.java.name, started.component!!.className)
        assertEquals(Intent.ACTION_LOCKED_BOOT_COMPLETED, started.action)

        // startCommand drives onStartCommand, which is where the foreground notification must be
        // posted; create alone would leave lastForegroundNotification null.
        val service = Robolectric.buildService(DirectBootService::class.java, started).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // onUnlock has to stop the service it started, which the shadow records as the next
        // stopped service.
        DirectBootService.onUnlock(app)
        assertEquals(DirectBootService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun alreadyUnlockedStartsNothing() {
        shadowOf(app.getSystemService(UserManager::class.java)!!).setUserUnlocked(true)

        app.sendBroadcast(Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        // A null nextStartedService shows that no service was started.
        assertNull(shadowOf(app).nextStartedService)
    }
}
