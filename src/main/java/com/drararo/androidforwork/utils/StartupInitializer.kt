/*
 * Runs the app's one-time startup sequence. It applies app visibility and permission settings from
 * the REST configuration and resets the debug, firewall and Knox flags in ConfManager. It then
 * starts a full sync and schedules the recurring jobs and location updates. A private flag,
 * checked under the object's lock, turns every call after the first into a no-op.
 */
package com.drararo.androidforwork.utils

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.drararo.androidforwork.AppsManager
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.sync.delegates.AppsSyncDelegate

object StartupInitializer {
    @Synchronized
    fun initialize(
        context: Context,
        restConfManager: RestConfManager,
        logToServer: LogToServer,
        syncRequestsManager: SyncRequestsManager,
        jobSchedulerHelper: JobSchedulerHelper,
        locationsHelper: LocationsHelper,
        retrofitApiClient: RetrofitApiClient,
        appsManager: AppsManager
    ) {
        // The flag is set before any step runs, so a later call returns at once even if this run
        // threw partway.
        if (initialized) return
        initialized = true

        // Apps are hidden only when an apps configuration exists and its hideAllApps is true.
        restConfManager.appsConf?.takeIf { it.hideAllApps }?.let { appsConf ->
            AppsUtils.hideAllNonSystemApps(context, appsConf, logToServer)
        }

        AppsUtils.showHardExcludedApps(context, restConfManager)

        try {
            // A missing general config, a missing geolocation or a disabled geolocation all map to
            // DENIED.
            val autoGrantLocation = restConfManager.generalConf
                ?.geolocation
                ?.takeIf { it.isEnabled }
                ?.let { PermissionsHelper.AutoGrantLocationPermissions.GRANTED }
                ?: PermissionsHelper.AutoGrantLocationPermissions.DENIED

            PermissionsHelper.autoGrantRequestedPermissionsToSelf(
                context,
                autoGrantLocation
            )
        } catch (e: SecurityException) {
            // Only a SecurityException is caught here, so a permission failure is logged and
            // startup continues.
            logToServer.unexpectedException(e)
        }

        ConfManager.getInstance()
            .setDebugModeEnabled(false)
            .setFullDebugModeEnabled(false)
            .setDisabledFirewall(false)
            .setKnoxActivationUnlock(false)

        ConfManager.getInstance().setKnoxActivationTimestamp(0)

        if (!ConfManager.getInstance().isApprovingAppsListEmpty) {
            ConfManager.getInstance().setNeedToShowApproveAppsActivity(true)
            jobSchedulerHelper.startApproveAppsJob()
        }

        // Posted with a 2000 ms delay to the main looper, so it runs on the main thread after
        // initialize returns, whatever thread called it.
        Handler(Looper.getMainLooper()).postDelayed({
            MiscUtils.lockDebugOptions(
                context,
                logToServer,
                syncRequestsManager,
                retrofitApiClient,
                restConfManager,
                jobSchedulerHelper
            )
        }, 2000)

        syncRequestsManager.syncAll(false)

        val installedAppsJobIntervalInMins = 180
        // 180 minutes times 60 gives 10800, the interval passed in seconds.
        jobSchedulerHelper.startUploadInstalledAppsJob(installedAppsJobIntervalInMins * 60)

        // Without a general config, refresh jobs are started from an empty list.
        jobSchedulerHelper.startRefreshJobs(restConfManager.generalConf?.refreshCycles ?: emptyList())

        // Without a general config, no app-version check job is scheduled.
        restConfManager.generalConf?.let { generalConf ->
            jobSchedulerHelper.startCheckAppVersionJob(generalConf.checkUpdatesIntervalInSecs)
        }

        locationsHelper.setupLocationUpdates(
            context = context,
            geolocationConf = restConfManager.generalConf?.geolocation
        )

        MiscUtils.setFirewallTesterServiceEnabled(context, false)

        AppsSyncDelegate.applyAppsConf(context)
        appsManager.configureAppsScheduling()
    }

    private var initialized = false
}
