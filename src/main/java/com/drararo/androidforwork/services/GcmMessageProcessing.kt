/*
 * Routes a control message by its action string to a single handler, and each handler reads its
 * own arguments from the message's JSON data through parseData. The class holds only its
 * constructor dependencies. The lock task mode state lives in ConfManager and its ending job in
 * JobSchedulerHelper: enabling stores both, and disabling clears both. Any change to lock task
 * mode is announced with RecheckLtmEvent on the default EventBus. onWipe and the JSON helpers sit
 * in the companion, so they work without an instance.
 */
package com.drararo.androidforwork.services

import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.AppsManager
import com.drararo.androidforwork.AuthRequestHelper
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.api.RestLogTags
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.db.GeolocationDao
import com.drararo.androidforwork.events.RecheckLtmEvent
import com.drararo.androidforwork.models.GcmMessage
import com.drararo.androidforwork.models.RestRefreshCycle
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.androidforwork.utils.LocationsHelper
import com.drararo.androidforwork.utils.MiscUtils
import com.drararo.androidforwork.utils.PasswordResetUtils
import com.drararo.androidforwork.utils.RefreshCyclesApiMap
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.moshi.Json
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Carries out the control messages that the EMM server sends through FCM (received by
 * [GcmControlApiListenerService], or replayed from the cache once the screen is unlocked).
 * The message's action selects the job; its "data" is a JSON object with the job's arguments.
 */
class GcmMessageProcessing(
    private val context: Context,
    private val logToServer: LogToServer,
    private val restConfManager: RestConfManager,
    private val appsManager: AppsManager,
    private val confManager: ConfManager,
    private val geolocationDao: GeolocationDao,
    private val retrofitApiClient: RetrofitApiClient,
    private val syncRequestsManager: SyncRequestsManager,
    private val jobSchedulerHelper: JobSchedulerHelper,
    private val locationsHelper: LocationsHelper
) {

    fun parseRemoteMessage(message: GcmMessage) {
        val action = message.action
        Timber.i("parseRemoteMessage: action: %s", action)
        // Every handler runs inside this try. A bad message (unparsable JSON, a missing key, a
        // wrong type) is reported to the server with the action as a tag instead of propagating,
        // and an absent action is tagged "null".
        try {
            when (action) {
                ACTION_SYNC -> onSync(message.data)
                // This path always passes the logger and the API client, so the wipe goes through
                // MiscUtils.wipeDevice.
                ACTION_WIPE -> onWipe(context, message.data, message.wipeFlags, logToServer, retrofitApiClient)
                ACTION_RESET_PASSWORD -> PasswordResetUtils.onResetPasswordGcmReceived(context, message.data)
                ACTION_LOCK -> onLock()
                ACTION_REBOOT -> onReboot()
                ACTION_ENABLE_LOCK_TASK_MODE -> onEnableLockTaskMode(message.data)
                ACTION_DISABLE_LOCK_TASK_MODE ->
                    disableLockTaskMode(context.getString(R.string.lock_task_mode_disabled_by_server))
                ACTION_AUTH_REQUEST -> AuthRequestHelper.onAuthRequest(context, logToServer, restConfManager, message.data)
                ACTION_CLOSE_AUTH_REQUEST -> AuthRequestHelper.onCloseAuthRequest(context, message.data)
                ACTION_AUTH_PIN -> AuthRequestHelper.onAuthPin(context, logToServer, restConfManager, message.data)
                ACTION_CLOSE_AUTH_PIN -> AuthRequestHelper.onCloseAuthPin(context, message.data)
                ACTION_NOTIFICATION -> onNotification(message.data)
                ACTION_GEOLOCATION -> onGeolocation()
                else -> logToServer.warn("unknown FCM action: $action", listOf(RestLogTags.GCM))
            }
        } catch (e: Exception) {
            logToServer.unexpectedException(e, listOf(RestLogTags.GCM, action ?: "null"))
        }
    }

    /**
     * data: {"routes": ["settings", "apps", ...]}: each route (the API names of the refresh
     * cycles) is reloaded.
     */
    private fun onSync(data: String?) {
        // Null data, an empty string, a missing "routes" key and an empty array all end in
        // syncAll. A "routes" value that is not an array makes getAsJsonArray throw.
        val routes = parseData(data)?.getAsJsonArray(ROUTES)
        if (routes == null || routes.size() == 0) {
            syncRequestsManager.syncAll()
            return
        }
        for (route in routes) {
            val api = apiByName(route.asString)
            // The sync type comes from REFRESH_CYCLE_API_MAP. If the map has no entry and the API
            // is GEOLOCATION, the type falls back to uploading geolocation reports. An unmatched
            // name, or an API with no type, yields null.
            val syncType = api?.let { RefreshCyclesApiMap.REFRESH_CYCLE_API_MAP[it] }
                ?: if (api == RestRefreshCycle.Api.GEOLOCATION) SyncRequest.SyncType.UPLOAD_GEOLOCATION_REPORTS else null
            // An unknown route is skipped with a warning, so one bad name in the array does not
            // stop the remaining routes from syncing.
            if (syncType == null) {
                logToServer.warn("sync: unknown route: ${route.asString}", listOf(RestLogTags.GCM))
                continue
            }
            syncRequestsManager.sync(syncType)
        }
    }

    private fun onLock() {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        dpm.lockNow()
        logToServer.info("device locked", listOf(RestLogTags.GCM, RestLogTags.LOCK_GCM))
    }

    private fun onReboot() {
        // Logged before the reboot call, because the reboot ends the process.
        logToServer.info("rebooting device", listOf(RestLogTags.GCM, RestLogTags.REBOOT))
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        dpm.reboot(AfwDeviceAdminReceiver.getComponentName(context))
    }

    /**
     * data: {"package_name": ..., "mins": ..., "type": "lock_task_mode" | "vpn_lockdown" |
     * "hide_non_system_apps"}: the package runs in lock task mode for the given minutes; a job
     * ends it.
     */
    private fun onEnableLockTaskMode(data: String?) {
        val json = parseData(data) ?: throw IllegalArgumentException("enable_lock_task_mode without data")
        // package_name and mins are required. A missing key leaves get() null and the call throws,
        // which parseRemoteMessage reports.
        val packageName = json.get(GcmKeywords.PACKAGE_NAME).asString
        val intervalMinutes = json.get(GcmKeywords.INTERVAL_MINUTES).asInt
        // If "type" is absent, JSON null, or matches no LtmUnlockAction's actionName,
        // LOCK_TASK_MODE is used.
        val type = json.get(GcmKeywords.TYPE)?.takeIf { !it.isJsonNull }?.asString
        val ltmUnlockAction = LtmUnlockAction.values().firstOrNull { it.actionName == type }
            ?: LtmUnlockAction.LOCK_TASK_MODE

        // The parameters are stored and the ending job is scheduled before the launch, so both are
        // in place even when launchLockTaskModePackage finds no launch intent and returns.
        confManager.storeLockTaskModeParameters(packageName, intervalMinutes, ltmUnlockAction)
        // Converts minutes to milliseconds: 15 gives 15 * 60 * 1000 = 900000. The 1000L makes the
        // final product a Long.
        jobSchedulerHelper.startDisableLockTaskMode(intervalMinutes * 60 * 1000L)
        logToServer.info("lock task mode enabled: $packageName for $intervalMinutes minutes ($ltmUnlockAction)",
            listOf(RestLogTags.GCM, RestLogTags.LOCK_TASK_MODE))

        launchLockTaskModePackage(context.getSystemService(DevicePolicyManager::class.java)!!, packageName, intervalMinutes)
        EventBus.getDefault().post(RecheckLtmEvent())
    }

    /**
     * Allows the package in lock task mode and starts it there. Used when the server enables it
     * and again when the user leaves lock task mode before the interval ends.
     */
    fun launchLockTaskModePackage(devicePolicyManager: DevicePolicyManager, packageName: String, intervalMinutes: Int) {
        Timber.i("launchLockTaskModePackage: %s, interval: %d minutes", packageName, intervalMinutes)
        val admin = AfwDeviceAdminReceiver.getComponentName(context)
        // setLockTaskPackages replaces the whole list. This app's own package stays on it next to
        // the target package.
        devicePolicyManager.setLockTaskPackages(admin, arrayOf(packageName, context.packageName))

        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            logToServer.error("lock task mode: no launch intent for $packageName",
                listOf(RestLogTags.GCM, RestLogTags.LOCK_TASK_MODE))
            return
        }
        // Starting an activity from a non-Activity context needs a new task.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // From Android P the launch options ask for lock task mode. Below P the activity is
        // started without that option.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val options = ActivityOptions.makeBasic().setLockTaskEnabled(true)
            context.startActivity(launchIntent, options.toBundle())
        } else {
            context.startActivity(launchIntent)
        }
    }

    /**
     * Ends the lock task mode unlock: the stored parameters are cleared, the allow-list keeps only
     * this app and the lock task state is checked again.
     */
    fun disableLockTaskMode(reason: String) {
        // Read before clearing, because it is logged after the parameters are gone.
        val packageName = confManager.lockTaskModePackageName
        confManager.clearLockTaskModeParameters()
        // The scheduled ending job is cancelled, so an early disable is not followed by the job
        // firing later.
        jobSchedulerHelper.cancelJob(JobSchedulerHelper.DISABLE_LOCK_TASK_MODE_JOB_ID)
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        // Only this app remains on the allow-list.
        dpm.setLockTaskPackages(AfwDeviceAdminReceiver.getComponentName(context), arrayOf(context.packageName))
        context.getSystemService(NotificationManager::class.java)!!
            .cancel(context.getString(R.string.lock_task_mode_unlock_notification_tag), 4)
        logToServer.info("$reason: $packageName", listOf(RestLogTags.GCM, RestLogTags.LOCK_TASK_MODE))
        EventBus.getDefault().post(RecheckLtmEvent())
    }

    /** data: {"tag": ..., "title": ..., "body": ...}: shown as a notification. */
    private fun onNotification(data: String?) {
        // Without data nothing is shown. A missing title, body or tag stays null.
        val json = parseData(data) ?: return
        val title = json.get(GcmKeywords.TITLE)?.asString
        val body = json.get(GcmKeywords.BODY)?.asString
        val tag = json.get(GcmKeywords.TAG)?.asString
        val notification = Notification.Builder(context, MiscUtils.getNotificationChannel(context))
            .setSmallIcon(R.mipmap.notification_small)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(Notification.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .build()
        // The ID is fixed and the tag comes from the message, so a second notification with the
        // same tag replaces the first, while notifications with different tags are shown side by
        // side.
        context.getSystemService(NotificationManager::class.java)!!.notify(tag, NOTIFICATION_ID, notification)
    }

    private fun onGeolocation() {
        // Location updates are set up again with the current geolocation conf before the reports
        // are uploaded. The conf is null when no general conf is loaded.
        locationsHelper.setupLocationUpdates(context, restConfManager.generalConf?.geolocation)
        syncRequestsManager.sync(SyncRequest.SyncType.UPLOAD_GEOLOCATION_REPORTS)
    }

    companion object {
        const val ACTION_SYNC = "sync"
        const val ACTION_WIPE = "wipe"
        const val ACTION_RESET_PASSWORD = "reset_password"
        const val ACTION_LOCK = "lock"
        const val ACTION_REBOOT = "reboot"
        const val ACTION_ENABLE_LOCK_TASK_MODE = "enable_lock_task_mode"
        const val ACTION_DISABLE_LOCK_TASK_MODE = "disable_lock_task_mode"
        const val ACTION_AUTH_REQUEST = "auth_request"
        const val ACTION_CLOSE_AUTH_REQUEST = "close_auth_request"
        const val ACTION_AUTH_PIN = "auth_pin"
        const val ACTION_CLOSE_AUTH_PIN = "close_auth_pin"
        const val ACTION_NOTIFICATION = "notification"
        const val ACTION_GEOLOCATION = "geolocation"

        const val ROUTES = "routes"
        const val REASON = "reason"
        private const val NOTIFICATION_ID = 5

        /**
         * Wipes the device. data may carry a "reason"; flags are DevicePolicyManager wipe flags
         * as a number. Without a logger and API client (direct boot) the wipe is not reported.
         */
        @JvmStatic
        fun onWipe(context: Context, data: String?, wipeFlags: String?, logToServer: LogToServer?,
                   retrofitApiClient: RetrofitApiClient?) {
            // The flags are trimmed and then parsed: " 1 " gives 1, while null, blank or
            // non-numeric text gives 0.
            val flags = wipeFlags?.trim()?.toIntOrNull() ?: 0
            // An absent or JSON-null reason falls back to the server-requested wipe text.
            val reason = parseData(data)?.get(REASON)?.takeIf { !it.isJsonNull }?.asString
                ?: context.getString(R.string.wipe_requested_by_server)
            if (logToServer != null && retrofitApiClient != null) {
                MiscUtils.wipeDevice(context, reason, flags, logToServer, retrofitApiClient)
            } else {
                val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
                // The wipeData overload that takes a reason exists from Android P on; earlier
                // versions take only the flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    dpm.wipeData(flags, reason)
                } else {
                    dpm.wipeData(flags)
                }
            }
        }

        /**
         * Null or empty input gives null. Any other text must parse to a JSON object, or
         * parseString or asJsonObject throws.
         */
        private fun parseData(data: String?): JsonObject? =
            if (data.isNullOrEmpty()) null else JsonParser.parseString(data).asJsonObject

        /** The refresh-cycle API whose JSON name is the route. */
        private fun apiByName(route: String): RestRefreshCycle.Api? =
            RestRefreshCycle.Api.values().firstOrNull {
                // An API matches when its enum constant carries a @Json annotation with exactly
                // this name, so constants without the annotation never match. The reflection runs
                // for each constant on every lookup.
                RestRefreshCycle.Api::class.java.getField(it.name).getAnnotation(Json::class.java)?.name == route
            }
    }
}
