/*
 * Turns JSON push payloads for auth requests and PIN prompts into either a directly started
 * activity or a high-priority notification, and removes them again when a matching close event
 * arrives. onAuthRequest and onAuthPin decode the payload with Moshi and drop events that are
 * expired or already on screen, logging these to the server. They then look up the app logo from
 * the registration info. If a full-screen notification is allowed and the device is unlocked, they
 * start the activity. Otherwise they post a notification keyed by the tag "request:<id>" or
 * "pin:<pin>" with id 324, which the dismiss functions cancel using the same tag and id.
 */
package com.drararo.androidforwork

import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64

import androidx.core.app.NotificationCompat

import com.squareup.moshi.Moshi
import com.drararo.androidforwork.activities.AuthPinActivity
import com.drararo.androidforwork.activities.AuthRequestActivity
import com.drararo.androidforwork.activities.MainActivity
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.models.AuthPinEvent
import com.drararo.androidforwork.models.AuthRequestEvent
import com.drararo.androidforwork.models.CloseAuthPinEvent
import com.drararo.androidforwork.models.CloseAuthRequestEvent
import com.drararo.androidforwork.receivers.AuthPinReceiver
import com.drararo.androidforwork.receivers.AuthRequestReceiver
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.utils.MiscUtils

import java.io.IOException

object AuthRequestHelper {
    @Throws(IOException::class)
    fun onAuthRequest(context: Context, logToServer: LogToServer, restConfManager: RestConfManager, data: String?) {
        // require throws IllegalArgumentException for a null or empty payload, and its contract
        // lets data be used as a non-null String below.
        require(!data.isNullOrEmpty())

        val adapter = Moshi.Builder().build().adapter(AuthRequestEvent::class.java)
        // fromJson yields null only for a JSON null literal; malformed input throws instead.
        val authRequest = adapter.fromJson(data) ?: throw RuntimeException("failed to deserialize auth request data")

        // expires is in epoch seconds and the result is in milliseconds left, e.g. expires 1000 at
        // clock 999,500 ms gives 500; at 1,000,000 ms or later it is zero or negative and the
        // event is dropped.
        val timeoutAfter = getTimeoutAfter(authRequest.expires)
        if (timeoutAfter <= 0) {
            val message = context.getString(R.string.auth_request_expired)
            logToServer.error(message, listOf("gcm", "auth_request"))
            return
        }
        // An activity already open for this requestId means the request is being shown, so a
        // repeated push is logged and ignored instead of shown twice.
        if (AuthRequestActivity.findActivity(authRequest.requestId) != null) {
            val message = context.getString(R.string.auth_request_already_visible)
            logToServer.error(message, listOf("gcm", "auth_request"))
            return
        }

        // Stays null when the event names no app, no registered app matches, or the logo bytes do
        // not decode.
        val appLogo = authRequest.app?.let { getLogoBitmap(restConfManager, it) }
        // Kept for the full-screen intent when the device is locked
        var activityIntent: Intent? = null
        // canUseFullScreenIntent is only evaluated when the payload carries a
        // fullScreenNotification, and it may post its own permission notification as a side
        // effect.
        if (authRequest.fullScreenNotification != null && canUseFullScreenIntent(context, timeoutAfter, appLogo)) {
            val intent = Intent(context, AuthRequestActivity::class.java).apply {
                putExtra("app", authRequest.app?.toString() ?: "")
                putExtra("requestId", authRequest.requestId)
                putExtra("notification", authRequest.fullScreenNotification)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                appLogo?.also { logo ->
                    putExtra("logo", logo)
                }
            }
            activityIntent = intent
            val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // On an unlocked device the activity is started at once and no notification is posted;
            // only this path adds "expires" to the intent, while the locked path keeps the intent
            // without it for the full-screen intent below.
            if (!km.isDeviceLocked) {
                intent.putExtra("expires", authRequest.expires)
                context.startActivity(intent)
                return
            }
        }

        // Local helper that captures context and authRequest, so every action gets a broadcast to
        // AuthRequestReceiver carrying the same requestId.
        fun getPendingIntent(action: String): PendingIntent {
            val intent = Intent(context, AuthRequestReceiver::class.java).apply {
                this.action = action
                putExtra("requestId", authRequest.requestId)
            }

            // Extras do not count toward PendingIntent identity, so the request code (the request
            // id) and the action tell each request's DISMISS, APPROVE and DENY apart.
            return PendingIntent.getBroadcast(
                context, authRequest.requestId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // Used as the delete intent, so swiping the notification away is reported as a dismissal.
        val dismissIntent = getPendingIntent("com.drararo.androidforwork.DISMISS")
        val approveIntent = getPendingIntent("com.drararo.androidforwork.APPROVE")
        // Button labels come from the payload and fall back to string resources when it gives
        // none.
        val approveAction = NotificationCompat.Action.Builder(
            null,
            authRequest.notification.approveButtonText ?: context.getString(R.string.auth_request_approve), approveIntent
        ).build()
        val denyIntent = getPendingIntent("com.drararo.androidforwork.DENY")
        val denyAction = NotificationCompat.Action.Builder(
            null,
            authRequest.notification.denyButtonText ?: context.getString(R.string.auth_request_deny), denyIntent).build()

        val notificationBuilder = getNotificationBuilder(context)
            .setSmallIcon(R.mipmap.notification_small)
            .setContentTitle(authRequest.notification.title)
            .setContentText(authRequest.notification.body)
            .setTimeoutAfter(timeoutAfter)
            .setDeleteIntent(dismissIntent)
            .addAction(approveAction)
            .addAction(denyAction)
        appLogo?.also { logo ->
            notificationBuilder.setLargeIcon(logo)
        }

        // Set only when full-screen was allowed but the device was locked; getActivity and
        // getBroadcast PendingIntents stay distinct even with the same request code.
        activityIntent?.also { intent ->
            val fullScreenIntent = PendingIntent.getActivity(
                context, authRequest.requestId, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            notificationBuilder.setFullScreenIntent(fullScreenIntent, true)
        }

        val notification = notificationBuilder.build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Tag plus fixed id 324 identify the notification, so a repeat with the same requestId
        // replaces it and dismissAuthRequestNotification can cancel it.
        notificationManager.notify(
            "request:${authRequest.requestId}",
            324,
            notification
        )
    }

    @Throws(IOException::class)
    fun onCloseAuthRequest(context: Context, data: String?) {
        // Same null and empty checks as onAuthRequest; the close event needs only the requestId.
        require(!data.isNullOrEmpty())
        val adapter = Moshi.Builder().build().adapter(CloseAuthRequestEvent::class.java)
        val closeAuthRequest = adapter.fromJson(data) ?: throw RuntimeException("failed to deserialize close auth request data")
        dismissAuthRequestNotification(context, closeAuthRequest.requestId)
    }

    @Throws(IOException::class)
    fun onAuthPin(context: Context, logToServer: LogToServer, restConfManager: RestConfManager, data: String?) {
        require(!data.isNullOrEmpty())

        val adapter = Moshi.Builder().build().adapter(AuthPinEvent::class.java)
        val authPin = adapter.fromJson(data) ?: throw RuntimeException("failed to deserialize auth pin data")

        val timeoutAfter = getTimeoutAfter(authPin.expires)
        if (timeoutAfter <= 0) {
            // The PIN is passed as a format argument so the logged message names it.
            val message = context.getString(R.string.auth_pin_expired, authPin.pin)
            logToServer.error(message, listOf("gcm", "auth_pin"))
            return
        }
        // Deduplicated by PIN rather than by a numeric id.
        if (AuthPinActivity.findActivity(authPin.pin) != null) {
            val message = context.getString(R.string.auth_pin_already_visible, authPin.pin)
            logToServer.error(message, listOf("gcm", "auth_pin"))
            return
        }

        val appLogo = authPin.app?.let { getLogoBitmap(restConfManager, it) }
        // Kept for the full-screen intent when the device is locked
        var activityIntent: Intent? = null
        if (authPin.fullScreenNotification != null && canUseFullScreenIntent(context, timeoutAfter, appLogo)) {
            val intent = Intent(context, AuthPinActivity::class.java).apply {
                putExtra("app", authPin.app?.toString() ?: "")
                putExtra("pin", authPin.pin)
                putExtra("notification", authPin.fullScreenNotification)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                appLogo?.also { logo ->
                    putExtra("logo", logo)
                }
            }
            activityIntent = intent
            val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (!km.isDeviceLocked) {
                intent.putExtra("expires", authPin.expires)
                context.startActivity(intent)
                return
            }
        }

        // PIN notifications get only a dismiss broadcast, with no approve or deny buttons.
        val intent = Intent(context, AuthPinReceiver::class.java).apply {
            action = "com.drararo.androidforwork.DISMISS"
            putExtra("pin", authPin.pin)
        }
        // The request code must be an Int, so it is derived from the PIN's hashCode.
        val dismissIntent = PendingIntent.getBroadcast(
            context, authPin.pin.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationBuilder = getNotificationBuilder(context)
            .setSmallIcon(R.mipmap.notification_small)
            .setContentTitle(authPin.notification.title)
            .setContentText(authPin.notification.body)
            .setTimeoutAfter(timeoutAfter)
            .setDeleteIntent(dismissIntent)
        appLogo?.also { logo ->
            notificationBuilder.setLargeIcon(logo)
        }

        activityIntent?.also { fullScreenActivityIntent ->
            val fullScreenIntent = PendingIntent.getActivity(
                context, authPin.pin.hashCode(), fullScreenActivityIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            notificationBuilder.setFullScreenIntent(fullScreenIntent, true)
        }

        val notification = notificationBuilder.build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Tag "pin:<pin>" with id 324 must match the cancel in dismissAuthPinNotification.
        notificationManager.notify(
            "pin:${authPin.pin}",
            324,
            notification
        )
    }

    @Throws(IOException::class)
    fun onCloseAuthPin(context: Context, data: String?) {
        require(!data.isNullOrEmpty())
        val adapter = Moshi.Builder().build().adapter(CloseAuthPinEvent::class.java)
        val closeAuthPin = adapter.fromJson(data) ?: throw RuntimeException("failed to deserialize close auth pin data")
        dismissAuthPinNotification(context, closeAuthPin.pin)
    }

    /**
     * Every notification here goes to the "auth_requests" channel that MiscUtils provides, at high
     * priority.
     */
    private fun getNotificationBuilder(context: Context): NotificationCompat.Builder {
        return NotificationCompat.Builder(
            context,
            MiscUtils.getNotificationChannel(context, "auth_requests")
        ).setPriority(NotificationCompat.PRIORITY_HIGH)
    }

    /**
     * Returns true outright unless MiscUtils.isAtLeastU() holds; then, if the system refuses
     * full-screen intents, it posts a notification that opens the app's full-screen-intent
     * settings page and returns false, so the caller falls back to a plain notification.
     */
    private fun canUseFullScreenIntent(context: Context, timeoutAfter: Long, appLogo: Bitmap?): Boolean {
        if (MiscUtils.isAtLeastU()) {
            val notificationManager = context.getSystemService(NotificationManager::class.java)!!
            if (!notificationManager.canUseFullScreenIntent()) {
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:" + context.packageName)).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // Request code 0 and the fixed tag "request_full_screen" with id 326 mean repeated
                // calls replace the one permission notification instead of stacking.
                val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                val notificationBuilder = getNotificationBuilder(context)
                    .setSmallIcon(R.mipmap.notification_small)
                    .setContentTitle(context.getString(R.string.requesting_permission))
                    .setContentText(context.getString(R.string.requesting_permission_full_screen))
                    .setTimeoutAfter(timeoutAfter)
                    .setContentIntent(pendingIntent)
                appLogo?.also { logo ->
                    notificationBuilder.setLargeIcon(logo)
                }
                val notification = notificationBuilder.build()
                context.getSystemService(NotificationManager::class.java)!!.notify("request_full_screen", 326, notification)
                return false
            }
        }
        return true
    }

    /**
     * Multiplying by 1000L widens to Long before the product, so seconds values whose millisecond
     * form exceeds the Int range do not overflow.
     */
    fun getTimeoutAfter(expires: Int): Long {
        return expires * 1000L - System.currentTimeMillis()
    }

    /**
     * Returns the first registered auth app whose name equals app exactly, decoding its Base64
     * logo; the return inside the nested lambdas exits the whole function.
     */
    private fun getLogoBitmap(config: RestConfManager, app: String): Bitmap? {
        config.registrationInfo?.apply {
            authApps?.apply {
                forEach { authApp ->
                    if (authApp.name.contentEquals(app)) {
                        Base64.decode(authApp.logo, Base64.DEFAULT).apply {
                            // decodeByteArray returns null when the bytes are not a decodable
                            // image.
                            return BitmapFactory.decodeByteArray(this, 0, size)
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * With fullScreenActivityOnly set, only the full-screen activity is finished and the
     * notification is left in place.
     */
    fun dismissAuthRequestNotification(context: Context, requestId: Int, fullScreenActivityOnly: Boolean = false) {
        AuthRequestActivity.findActivity(requestId)?.apply {
            finish()
            dismissMainActivity(context)
        }

        if (!fullScreenActivityOnly) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel("request:$requestId", 324)
        }
    }

    fun dismissAuthPinNotification(context: Context, pin: String, fullScreenActivityOnly: Boolean = false) {
        AuthPinActivity.findActivity(pin)?.apply {
            finish()
            dismissMainActivity(context)
        }

        if (!fullScreenActivityOnly) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel("pin:$pin", 324)
        }
    }

    /**
     * The visibility flag is read after the 100 ms delay on the main thread, not at call time, so
     * MainActivity receives DISMISS only if it is visible at that point.
     */
    fun dismissMainActivity(context: Context) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (Application.isMainActivityVisible) {
                MainActivity.sendActionToActivity(
                    context,
                    "com.drararo.androidforwork.DISMISS"
                )
            }
        }, 100)
    }
}
