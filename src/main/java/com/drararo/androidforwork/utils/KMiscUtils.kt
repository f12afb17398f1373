/*
 * JvmName makes Java see this file's top-level members as KMiscUtilsIdleKt. The code checks device
 * state: idle time since the screen went off, screen lock, network reachability, and whether the
 * device owner may grant a runtime permission in a given state. It also posts the lasting
 * debug-mode notification. KMiscUtils wraps the idle extension in a @JvmStatic method for Java
 * callers.
 */
@file:JvmName("KMiscUtilsIdleKt")

package com.drararo.androidforwork.utils

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.app.admin.DevicePolicyManager
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.R
import com.drararo.androidforwork.sync.RestConfManager

/** The screen counts as idle after this long off when the settings give no timeout. */
private const val DEFAULT_SCREEN_OFF_IDLE_TIMEOUT_SECS = 30 * 60

/**
 * The device is idle when its screen has been off for at least the settings'
 * screen_off_idle_timeout (seconds).
 */
val RestConfManager.isDeviceIdle: Boolean
    get() {
        val screenOff = Application.screenOff
        // Zero means no screen-off time is recorded, which also reads as not idle.
        if (screenOff == 0L) return false
        val timeoutSecs = generalConf?.screenOffIdleTimeout ?: DEFAULT_SCREEN_OFF_IDLE_TIMEOUT_SECS
        // Example: with no conf the timeout is 1800 s, so a screen off for 1,800,000 ms or more
        // counts as idle; timeoutSecs times 1000L is computed as Long.
        return System.currentTimeMillis() - screenOff >= timeoutSecs * 1000L
    }

object KMiscUtils {

    /**
     * Runtime permissions the device owner may not grant on its own: the sensor and background
     * location permissions can only be denied or left to the user.
     */
    private val NOT_GRANTABLE = setOf(
        "android.permission.BODY_SENSORS",
        "android.permission.BODY_SENSORS_BACKGROUND",
        "android.permission.ACTIVITY_RECOGNITION",
        "android.permission.ACCESS_BACKGROUND_LOCATION"
    )

    @JvmStatic
    fun canGrantPermission(permission: String, grantState: Int): Boolean =
        grantState != DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED || permission !in NOT_GRANTABLE

    @JvmStatic
    fun isDeviceIdle(restConfManager: RestConfManager): Boolean = restConfManager.isDeviceIdle

    @JvmStatic
    fun isScreenLocked(context: Context): Boolean =
        context.getSystemService(KeyguardManager::class.java)!!.isKeyguardLocked

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        // When the active network reports no capabilities, including when there is none, the
        // device counts as offline.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** A lasting notification that debug mode is on; tapping it turns debug mode off. */
    @JvmStatic
    fun sendNotification(context: Context, notificationManager: NotificationManager?) {
        val intent = Intent(context, NotificationDisableDebugModeBroadcastReceiver::class.java)
        // The PendingIntent is immutable and addressed explicitly to the receiver that turns debug
        // mode off.
        val pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE)
        val notification = Notification.Builder(context, MiscUtils.getNotificationChannel(context))
            .setSmallIcon(R.mipmap.notification_small)
            .setContentTitle(context.getString(R.string.debug_mode_notification_title))
            .setContentText(context.getString(R.string.debug_mode_notification_text))
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .build()
        // With a null manager the notification is built but never posted; the receiver later
        // cancels it by the same NOTIFICATION_DEBUG_ID.
        notificationManager?.notify(NOTIFICATION_DEBUG_ID, notification)
    }
}
