/*
 * Receives Firebase Cloud Messaging pushes for device control and token refreshes, turns each
 * push's data map into a GcmMessage and routes it. In direct-boot mode only the wipe and
 * reset_password actions are handled, through static helpers and without injection. Otherwise the
 * service injects its dependencies on first use. A message with a non-empty action goes through
 * processSingleAction, and a message carrying an "actions" JSON array goes through
 * processMultipleActions, which splits it into one message per element and sends each down the
 * same path. Single actions end in GcmMessageProcessing.parseRemoteMessage, with two exceptions:
 * apk_update routes are dropped while the device isn't idle, and lock-task-mode enables that
 * arrive while the screen is locked are cached through GcmMessageDao and announced by a
 * notification. The injected flag is shared by all three callbacks, so injection runs at most once
 * per instance.
 */
package com.drararo.androidforwork.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.R
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.db.GcmMessageDao
import com.drararo.androidforwork.models.GcmMessage
import com.drararo.androidforwork.receivers.LtmNotificationDisableReceiver
import com.drararo.androidforwork.services.GcmKeywords.ACTION
import com.drararo.androidforwork.services.GcmKeywords.DATA
import com.drararo.androidforwork.services.GcmKeywords.FLAGS
import com.drararo.androidforwork.services.GcmKeywords.PACKAGE_NAME
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.KMiscUtils
import com.drararo.androidforwork.utils.MiscUtils
import com.drararo.androidforwork.utils.PasswordResetUtils

import dagger.android.AndroidInjection

import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

import javax.inject.Inject

import timber.log.Timber

class GcmControlApiListenerService : FirebaseMessagingService() {

    @Inject
    lateinit var restConfManager: RestConfManager

    @Inject
    lateinit var syncRequestsManager: SyncRequestsManager

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    @Inject
    lateinit var gcmMessageProcessing: GcmMessageProcessing

    @Inject
    lateinit var gcmMessageDao: GcmMessageDao

    /**
     * Set once AndroidInjection.inject has run. onCreate skips injection in direct-boot mode, so
     * the token and message callbacks check this flag and inject before reading any lateinit
     * field.
     */
    private var injected = false

    override fun onCreate() {
        // Skipped in direct-boot mode, where the message branch uses only static helpers and no
        // injected field is touched.
        if (!Application.isDirectBoot) {
            AndroidInjection.inject(this)
            injected = true
        }
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is only uploaded outside direct boot and once the DPC is activated; otherwise
        // the refresh is dropped without any retry here.
        if (!Application.isDirectBoot && AfwUtils.isDpcActivated(this)) {
            if (!injected) {
                AndroidInjection.inject(this)
                injected = true
            }
            // Over a connection not reported as secured, the token is only logged about. When it
            // is secured, it is queued as an UPLOAD_GCM_TOKEN sync with the token in a Bundle
            // under "token".
            if (retrofitApiClient.isSecuredConnection()) {
                val data = Bundle()
                data.putString("token", token)
                syncRequestsManager.sync(SyncRequest.SyncType.UPLOAD_GCM_TOKEN, data, true)
            } else {
                Timber.w("isSecuredConnection: false")
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Without injected dependencies, only "wipe" (given the message's data and flags plus two
        // nulls) and "reset_password" are acted on. Every other action, including multi-action
        // messages, is dropped.
        if (Application.isDirectBoot) {
            val gcmMessage = getGcmMessage(message)
            val action = gcmMessage.action
            if (action == "wipe") {
                GcmMessageProcessing.onWipe(this, gcmMessage.data, gcmMessage.wipeFlags, null, null)
            } else if (action == "reset_password") {
                PasswordResetUtils.onResetPasswordGcmReceived(this, gcmMessage.data)
            }
            return
        }

        // Outside direct boot, every message is ignored until the DPC is activated.
        if (!AfwUtils.isDpcActivated(this)) return

        if (!injected) {
            AndroidInjection.inject(this)
            injected = true
        }

        val gcmMessage = getGcmMessage(message)
        // A non-empty "action" wins, so the message is treated as single-action even if it also
        // carries "actions". A missing or empty action falls through to the array path.
        if (!TextUtils.isEmpty(gcmMessage.action)) {
            processSingleAction(gcmMessage.data, gcmMessage)
        } else {
            processMultipleActions(gcmMessage)
        }
    }

    private fun processSingleAction(data: String?, gcmMessage: GcmMessage) {
        // If data is a JSON object whose "routes" array holds the string "apk_update", the method
        // returns after that element whether or not it processed the message. For example,
        // {"routes":["x","apk_update"]} stops at index 1. Any parse failure (data not an object,
        // no "routes", a non-string element) is swallowed, and the message continues below as a
        // normal one.
        if (!data.isNullOrEmpty()) {
            try {
                val actions = JsonParser.parseString(data).asJsonObject["routes"].asJsonArray
                for (i in 0 until actions.size()) {
                    if (actions[i].asString == "apk_update") {
                        if (KMiscUtils.isDeviceIdle(restConfManager)) {
                            regularGcmMessageProcess(gcmMessage)
                        } else {
                            Timber.i("ignoring apk_update FCM as device isn't idle")
                        }
                        return
                    }
                }
            } catch (t: Throwable) {
            }
        }

        // show notification for lock task mode unlock if exists
        if (gcmMessage.action.contentEquals("enable_lock_task_mode")) {
            // The unlock-started notification is posted whatever the screen state. If the screen
            // is locked, the message is also cached and a second notification with the same tag
            // and id 4 replaces the first, and the message is not processed now.
            showTaskModeUnlockNotification(gcmMessage)

            if (KMiscUtils.isScreenLocked(this)) {
                cacheGcmNotification(gcmMessage)
                showLockTaskModeUnlockNotification(gcmMessage)
                return
            }
        }

        regularGcmMessageProcess(gcmMessage)
    }

    private fun processMultipleActions(gcmMessage: GcmMessage) {
        try {
            // A missing "actions" or a malformed element throws, and the catch skips every
            // remaining element. Each element's "data" is turned back into a JSON string and the
            // element is handled as its own message (its action, data and flags).
            val actions = JsonParser.parseString(gcmMessage.actions!!).asJsonArray
                ?: return

            // An exception thrown while handling one element, not only while parsing it, also
            // reaches the catch and skips the remaining elements.
            for (e in actions) {
                val actionObject = e.asJsonObject
                val data = if (actionObject.has(DATA)) actionObject.get(DATA).toString() else null
                // An element without "flags" inherits the parent's wipeFlags. The per-element
                // message has id 0 and a null actions list, and keeps the parent's sender.
                processSingleAction(
                    data,
                    GcmMessage(0, actionObject.get(ACTION)?.asString, data,
                        actionObject.get(FLAGS)?.asString ?: gcmMessage.wipeFlags, null, gcmMessage.from)
                )
            }
        } catch (t: Throwable) {
        }
    }

    private fun regularGcmMessageProcess(gcmMessage: GcmMessage) {
        gcmMessageProcessing.parseRemoteMessage(gcmMessage)
    }

    /**
     * Persists the message through GcmMessageDao instead of handing it to GcmMessageProcessing.
     */
    private fun cacheGcmNotification(gcmMessage: GcmMessage) {
        gcmMessageDao.addGcmMessage(gcmMessage)
    }

    /**
     * Returns without posting if data has no package_name or that package isn't installed, since
     * the title needs the app label. The window end is the start time plus "mins" on a LocalTime,
     * so it wraps at midnight: a start of 23:50 with mins 20 gives 00:10.
     */
    private fun showTaskModeUnlockNotification(gcmMessage: GcmMessage) {
        var appLabel: String? = null
        val packageName =
            gcmMessage.data?.let { JsonParser.parseString(it) }?.asJsonObject?.get(PACKAGE_NAME)?.asString
        if (packageName != null) {
            try {
                val appInfo = packageManager.getApplicationInfo(packageName, 0)
                appLabel = packageManager.getApplicationLabel(appInfo).toString()
            } catch (ignore: PackageManager.NameNotFoundException) {
            }
        }

        if (appLabel == null) return

        val title =
            getString(R.string.lock_task_mode_unlock_notification_title, appLabel)

        // The time is formatted as HH:mm and parsed back, which drops the seconds. The displayed
        // start and end therefore differ by exactly the interval.
        val currentTime =
            LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))
        // data is non-null here because packageName came from it. A missing "mins" key
        // throws, and this method does not catch it.
        val intervalMinutes = JsonParser.parseString(gcmMessage.data!!)
            .asJsonObject[GcmKeywords.INTERVAL_MINUTES].asLong
        val unlockUntilTime = LocalTime.parse(currentTime).plusMinutes(intervalMinutes)

        val body = getString(
            R.string.unlock_started_notification_body,
            appLabel, currentTime, unlockUntilTime
        )

        // Request code 0 with FLAG_IMMUTABLE; tapping the action broadcasts to
        // LtmNotificationDisableReceiver.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent(
                this,
                LtmNotificationDisableReceiver::class.java
            ), PendingIntent.FLAG_IMMUTABLE
        )

        val disableUnlocksAction = Notification.Action.Builder(
            android.R.drawable.sym_def_app_icon,
            getString(R.string.disable_unlock), pendingIntent

        ).build()

        // The timeout converts minutes to milliseconds, so mins 20 gives 1,200,000 ms, and the
        // notification disappears when the unlock window ends.
        val notification = Notification.Builder(this, MiscUtils.getNotificationChannel(this))
            .setSmallIcon(R.mipmap.notification_small)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setTimeoutAfter(intervalMinutes * 60 * 1000)
            .addAction(disableUnlocksAction)
            .build()

        // Tag and id 4 are shared with showLockTaskModeUnlockNotification, so whichever is posted
        // last replaces the other.
        getSystemService(NotificationManager::class.java)!!.notify(
            getString(R.string.lock_task_mode_unlock_notification_tag), 4, notification
        )
    }

    /**
     * Uses the same label lookup and early return as showTaskModeUnlockNotification, but posts a
     * plain notification with no timeout or action. The nullable cast skips posting instead of
     * throwing if no NotificationManager is returned.
     */
    private fun showLockTaskModeUnlockNotification(gcmMessage: GcmMessage) {
        val packageName =
            gcmMessage.data?.let { JsonParser.parseString(it) }
                ?.asJsonObject
                ?.get(PACKAGE_NAME)
                ?.asString
        var appLabel: String? = null
        if (packageName != null) {
            try {
                val appInfo = packageManager.getApplicationInfo(packageName, 0)
                appLabel = packageManager.getApplicationLabel(appInfo).toString()
            } catch (ignore: PackageManager.NameNotFoundException) {
            }
        }

        if (appLabel == null) return

        val title = getString(R.string.lock_task_mode_unlock_notification_title, appLabel)
        val body = getString(R.string.lock_task_mode_unlock_notification_body, appLabel)
        val notification = Notification.Builder(this, MiscUtils.getNotificationChannel(this))
            .setSmallIcon(R.mipmap.notification_small)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .build()

        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)?.notify(
            getString(R.string.lock_task_mode_unlock_notification_tag), 4, notification
        )
    }

    /**
     * Copies four entries from the FCM data map, and each missing key becomes null. The id is 0
     * and the sender is message.from.
     */
    private fun getGcmMessage(message: RemoteMessage): GcmMessage {
        val action = message.data[ACTION]
        val data = message.data[DATA]
        val flags = message.data[FLAGS]
        val actions = message.data[GcmKeywords.ACTIONS]
        val sender = message.from
        return GcmMessage(0, action, data, flags, actions, sender)
    }
}
