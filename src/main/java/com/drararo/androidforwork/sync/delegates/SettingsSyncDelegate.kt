/*
 * Reloads general settings from the server and applies them to the app and the device. A 200
 * response with a result updates the stored API endpoint and the REST client, and posts an
 * owner-URL event. It then schedules update checks when the app is device owner, sets the lock
 * screen and support messages, and applies persistent preferred activities. Refresh jobs and
 * location permissions are changed only when their values differ from the settings held before
 * this sync, or when there were none.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import com.drararo.androidforwork.R
import com.drararo.androidforwork.events.ChangeRegisteredOwnerUrlChangedEvent
import com.drararo.androidforwork.models.GeneralSettings
import com.drararo.androidforwork.models.PersistentPreferredActivity
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.androidforwork.utils.PermissionsHelper
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer
import java.io.IOException
import java.io.StringReader
import java.net.HttpURLConnection
import org.greenrobot.eventbus.EventBus
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import timber.log.Timber

class SettingsSyncDelegate(context: Context) :
    ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_SETTINGS) {

    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val response = api.getSettings(etag).execute()

        // Only a 200 is processed; any other code, including 304 Not Modified, ends the sync
        // without calling getReadyToProcessResponse.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            // Captured before the response is processed, so onReceivedValidResponse can compare
            // the old values with the new ones.
            val oldRestConf = restConfManager.generalConf
            val result : GeneralSettings? = getReadyToProcessResponse(syncResult, response)

            if (result != null) {
                onReceivedValidResponse(context, result, oldRestConf)
            }
        }
    }

    override fun getBaseTags() = listOf("settings");

    /**
     * A null oldGeneralSettings makes both change checks below true, so refresh jobs and location
     * setup always run on the first sync.
     */
    private fun onReceivedValidResponse(
        context: Context,
        generalSettings: GeneralSettings,
        oldGeneralSettings: GeneralSettings?
    ) {
        val endpointUrl = generalSettings.endpoint

        val preferences = SharedPreferencesContainer(context)
        // The endpoint is saved in preferences and the REST service is updated from the same
        // settings, so later API calls use the new values.
        preferences.mainApiEndpointUrl = endpointUrl
        retrofitApiClient.updateRestApiService(generalSettings)

        EventBus.getDefault().post(ChangeRegisteredOwnerUrlChangedEvent())

        // Schedule app update checks only if device owner
        if (devicePolicyManager.isDeviceOwnerApp(context.packageName)) {
            val interval = generalSettings.checkUpdatesIntervalInSecs

            jobSchedulerHelper.startCheckAppVersionJob(interval)
        } else {
            Timber.w("The app is not device owner, can't auto update the app")
        }
        devicePolicyManager.setDeviceOwnerLockScreenInfo(
            componentName,
            generalSettings.lockScreenInfo
        )
        devicePolicyManager.setShortSupportMessage(
            componentName,
            generalSettings.shortSupportMessage
        )
        devicePolicyManager.setLongSupportMessage(
            componentName,
            generalSettings.longSupportMessage
        )

        applyPersistentPreferredActivities(generalSettings.persistentPreferredActivities)

        // For example, if refreshCycles is the same as before, the jobs already scheduled are left
        // as they are.
        if (oldGeneralSettings == null ||
            generalSettings.refreshCycles != oldGeneralSettings.refreshCycles
        ) {
            jobSchedulerHelper.startRefreshJobs(generalSettings.refreshCycles)
        }

        // Grant or deny location permissions when the geolocation setting changes
        if (oldGeneralSettings == null || generalSettings.geolocation?.isEnabled != oldGeneralSettings.geolocation?.isEnabled) {
            // Enabled geolocation grants the location permissions; disabled or missing geolocation
            // denies them. A change from enabled to null also counts as a change.
            PermissionsHelper.autoGrantRequestedPermissionsToSelf(
                context,
                if (generalSettings.geolocation?.isEnabled == true) PermissionsHelper.AutoGrantLocationPermissions.GRANTED else PermissionsHelper.AutoGrantLocationPermissions.DENIED
            )

            locationsHelper.setupLocationUpdates(context, generalSettings.geolocation)
        }
    }

    /**
     * Each entry is handled on its own, so a bad component name or intent filter is reported and
     * the loop continues. ADD parses the intent filter XML and registers the activity; REMOVE
     * clears the persistent preferred activities of its package.
     */
    private fun applyPersistentPreferredActivities(
        persistentPreferredActivities: List<PersistentPreferredActivity>
    ) {
        for (activity in persistentPreferredActivities) {
            val action = activity.action
            // Expects the "package/class" form, such as "com.example/.Main"; any other form
            // returns null.
            val activityName = ComponentName.unflattenFromString(activity.componentName)

            if (activityName == null) {
                val errorMessage = context
                    .getString(R.string.settings_failed_add_persistent_preferred_activity)

                logToServer.error(
                    String.format(
                        errorMessage,
                        "failed to parse component name: " + activity.componentName
                    ),
                    *arrayOf(baseTags[0])
                )
                continue
            }

            when (action) {
                PersistentPreferredActivity.Action.ADD -> {
                    try {
                        val intentFilterString = activity.intentFilter
                        if (intentFilterString != null) {
                            // The filter string is XML read by IntentFilter.readFromXml; malformed
                            // input throws XmlPullParserException, which is caught below.
                            val parser = XmlPullParserFactory.newInstance().newPullParser()
                            parser.setInput(StringReader(intentFilterString))
                            val intentFilter = IntentFilter()
                            intentFilter.readFromXml(parser)
                            devicePolicyManager.addPersistentPreferredActivity(
                                componentName, intentFilter, activityName
                            )
                        } else {
                            val errorMessage = "activityIntentFilterString is null"
                            logToServer.error(errorMessage, baseTags)
                        }
                    } catch (ex: XmlPullParserException) {
                        val errorMessage = context
                            .getString(R.string.settings_failed_add_persistent_preferred_activity)

                        logToServer.error(
                            String.format(errorMessage, ex.message),
                            *arrayOf(baseTags[0])
                        )
                    } catch (ex: IOException) {
                        val errorMessage = context
                            .getString(R.string.settings_failed_add_persistent_preferred_activity)

                        logToServer.error(
                            String.format(errorMessage, ex.message),
                            *arrayOf(baseTags[0])
                        )
                    }
                }
                PersistentPreferredActivity.Action.REMOVE -> {
                    // Clearing works per package: every persistent preferred activity of that
                    // package is removed, not only the named one.
                    val packageName = activityName.packageName
                    devicePolicyManager
                        .clearPackagePersistentPreferredActivities(componentName, packageName)
                }
                else -> {
                }
            }
        }
    }
}
