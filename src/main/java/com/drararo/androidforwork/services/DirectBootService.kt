/*
 * Does nothing but hold a foreground notification for the length of direct boot. Each start
 * command posts the notification again through startForeground, and the companion's onUnlock stops
 * the service.
 */
package com.drararo.androidforwork.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.drararo.androidforwork.R
import timber.log.Timber

/**
 * Runs in the foreground from LOCKED_BOOT_COMPLETED (started by DirectBootReceiver) until the user
 * unlocks, so the app's process stays up during direct boot: FCM wipe and reset_password messages
 * are handled then. Only device-protected storage is readable here, so nothing else is done.
 */
class DirectBootService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.i("DirectBootService: started by %s", intent?.action)
        // startForeground runs on every start command, so a start through startForegroundService
        // promotes the service even when it is already running.
        startForeground(NOTIFICATION_ID, buildNotification())
        // START_STICKY asks the system to recreate the service after its process is killed; the
        // intent is then null, which the log line allows for with intent?.action.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun buildNotification(): Notification {
        // The app's notification channels live in credential-protected storage's app state, so
        // the channel is created here.
        val manager = getSystemService(NotificationManager::class.java)!!
        // Creating a channel whose ID already exists does not add a second channel, so repeating
        // this on every start still leaves one. IMPORTANCE_LOW keeps it silent.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.direct_boot_channel_name), NotificationManager.IMPORTANCE_LOW))
        return Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.notification_small)
            .setContentTitle(getString(R.string.direct_boot_notification_title))
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val NOTIFICATION_ID = 8
        private const val CHANNEL_ID = "direct_boot"

        /** The user has unlocked: the direct boot service is no longer needed. */
        fun onUnlock(context: Context) {
            // Stopping a service that is not running has no effect, so this can be called on every
            // unlock.
            context.stopService(Intent(context, DirectBootService::class.java))
        }
    }
}
