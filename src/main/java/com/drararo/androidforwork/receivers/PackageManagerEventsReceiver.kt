/*
 * Handles package add, change, replace and remove broadcasts for other apps while this DPC is
 * activated and initialized, so that newly seen apps are either let through or suspended pending
 * approval. onReceive filters out its own package and update noise, may post a launcher refresh,
 * and sends each action to onPackageAdded or onPackageRemoved. onPackageAdded uses
 * getAppEntitlement to choose between syncing firewall exclusions, starting an installed-apps
 * upload, or suspending the app through requestApp. The approving, checked and requested app lists
 * in confManager carry state across broadcasts; onPackageRemoved clears them once a package is
 * truly uninstalled. Scheduling is then reconfigured, and Play Services updates trigger an
 * app-info upload.
 */
package com.drararo.androidforwork.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.AppsManager
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.events.FirewallExclusionsSyncEvent
import com.drararo.androidforwork.events.UpdateLauncherEvent
import com.drararo.androidforwork.models.App
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.AppsUtils
import com.drararo.androidforwork.utils.JobSchedulerHelper
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class PackageManagerEventsReceiver : BroadcastReceiver() {

    companion object {
        private const val PLAY_SERVICES_PACKAGE_NAME = "com.google.android.gms"
    }

    @Inject
    internal lateinit var confManager: ConfManager

    @Inject
    internal lateinit var logToServer: LogToServer

    @Inject
    internal lateinit var restConfManager: RestConfManager

    @Inject
    internal lateinit var jobSchedulerHelper: JobSchedulerHelper

    @Inject
    internal lateinit var syncRequestsManager: SyncRequestsManager

    @Inject
    internal lateinit var appsManager: AppsManager

    override fun onReceive(context: Context, intent: Intent) {
        // Injection and every check below depend on the application having finished starting up,
        // so broadcasts that arrive earlier are dropped without any effect.
        if (!Application.initialized) {
            return
        }

        AndroidInjection.inject(this, context)

        if (!AfwUtils.isDpcActivated(context)) {
            return
        }

        val action = intent.action
        // For a package: URI the scheme-specific part is the package name; a broadcast with no
        // data ends here.
        val app = intent.data?.encodedSchemeSpecificPart ?: return

        Timber.i("onReceive: action: %s app: %s", action, app)

        // This is a substring test rather than equality, so any package whose name contains this
        // app's package name is ignored too, not only this app itself.
        if (action == null || app.contains(context.packageName)) {
            return
        }

        // A removal flagged EXTRA_REPLACING is the first step of an update, and a replace
        // broadcast follows it; handling it here would wipe the approval state of an app that
        // stays installed.
        if (action == Intent.ACTION_PACKAGE_REMOVED && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            Timber.i("onReceive: ignoring due to EXTRA_REPLACING")
            return
        }

        // Only a changed-components list that exists and lacks the package name is skipped; when
        // the extra is absent the safe call gives null, null == false is false, and the broadcast
        // goes on.
        if (action == Intent.ACTION_PACKAGE_CHANGED
            && intent.getStringArrayExtra(Intent.EXTRA_CHANGED_COMPONENT_NAME_LIST)?.contains(app) == false
        ) {
            Timber.i("onReceive: ignoring due to EXTRA_CHANGED_COMPONENT_NAME_LIST not containing package name")
            return
        }

        // With this debug option on, entitlement handling is skipped, but the scheduling and Play
        // Services steps below still run.
        if (!confManager.isDisablingAllPoliciesDebugOptionEnabled) {
            restConfManager.appsConf?.let {
                if (it.enableLauncher) {
                    EventBus.getDefault().post(UpdateLauncherEvent())
                }
            }

            // Added, changed and replaced share one handler, which tells them apart by the action
            // it receives.
            when (action) {
                Intent.ACTION_PACKAGE_ADDED -> {
                    onPackageAdded(context, app, action)
                }

                Intent.ACTION_PACKAGE_CHANGED -> {
                    onPackageAdded(context, app, action)
                }

                Intent.ACTION_PACKAGE_REPLACED -> {
                    onPackageAdded(context, app, action)
                }

                Intent.ACTION_PACKAGE_REMOVED -> {
                    onPackageRemoved(context, app)
                }
            }
        }

        if (action == Intent.ACTION_PACKAGE_ADDED || action == Intent.ACTION_PACKAGE_REMOVED) {
            // if an app has a schedule app planner, it needs to be setup when the package is added/removed
            restConfManager.appsConf?.let { appsConf ->
                val appToCheckScheduling = appsConf.apps.filterNotNull().find {
                    it.packageName == app
                }

                appToCheckScheduling?.schedule?.let {
                    appsManager.configureAppsScheduling()
                }
            }
        }

        // Play Services must match exactly, but any package containing the gsf name also triggers
        // the upload.
        if (app == PLAY_SERVICES_PACKAGE_NAME || app.contains("com.google.android.gsf")) {
            Timber.d("play services has been updated")

            syncRequestsManager.sync(SyncRequest.SyncType.UPLOAD_APP_INFO)
        }
    }

    /**
     * Checks run in a fixed order and the first match wins: excluded package, visible or mandatory
     * state, entitlement, then an approval request. For example, an entitled app that is not
     * visible, newly added and listed in refreshApps gets a firewall sync and an upload job with
     * argument 0.
     */
    private fun onPackageAdded(context: Context, app: String, action: String) {
        if (AppsUtils.isPackageExcluded(app)) {
            syncFirewallExclusions(app, action)

            // excluded packages should be always permitted
            return
        }

        // show the setup unlock message if the package is one of the admin or tech apps
        val appSetupUnlock = restConfManager.registrationInfo?.appSetupUnlock

        if (appSetupUnlock != null) {
            val appName = AppsUtils.getAppName(context, app)
            val adminApps = appSetupUnlock.adminApps
            val adminMessage = appSetupUnlock.adminMessage
            val techApps = appSetupUnlock.techApps
            val techMessage = appSetupUnlock.techMessage

            // If a package is in both lists only the admin message is shown, and the entitlement
            // checks below run in either case.
            if (adminApps.contains(app)) {
                AppsUtils.showApproveAppsActivityWithMessage(context, appName, adminMessage)
            } else if (techApps.contains(app)) {
                AppsUtils.showApproveAppsActivityWithMessage(context, appName, techMessage)
            }
        }

        val entitlement = getAppEntitlement(context, app)

        Timber.d("onPackageAdded: package: %s, action: %s, entitlement: %b, visible: %b, refresh apps: %b",
            app, action, entitlement.hasEntitlement, entitlement.hasVisibleState, entitlement.refreshAppsRoute)

        // A visible or mandatory app is let through even without an entitlement, and no upload job
        // is started for it.
        if (entitlement.hasVisibleState) {
            syncFirewallExclusions(app, action)

            return
        }

        if (entitlement.hasEntitlement) {
            syncFirewallExclusions(app, action)

            if (action == Intent.ACTION_PACKAGE_ADDED && entitlement.refreshAppsRoute) {
                jobSchedulerHelper.startUploadInstalledAppsJob(0)
            }

            return
        }

        // A change to an unentitled app removes its checked mark first, so it is requested again
        // even if it was checked before.
        if (action == Intent.ACTION_PACKAGE_CHANGED) {
            confManager.removeCheckedApp(app)
            requestApp(context, app)

            return
        }

        // For add and replace, a package already in the checked list is not requested a second
        // time.
        if (!confManager.getCheckedApps().contains(app)) {
            requestApp(context, app)
        }
    }

    /**
     * Changes never post an event; the flag is true for a fresh install and false for a replace.
     */
    private fun syncFirewallExclusions(app: String, action: String) {
        if (action == Intent.ACTION_PACKAGE_ADDED || action == Intent.ACTION_PACKAGE_REPLACED) {
            EventBus.getDefault().post(FirewallExclusionsSyncEvent(app, action == Intent.ACTION_PACKAGE_ADDED))
        }
    }

    /**
     * Locks on this receiver instance. The approving list works as a debounce: the first call
     * suspends the app and records it, and later calls for the same package return early until
     * onPackageRemoved clears it.
     */
    @Synchronized
    private fun requestApp(context: Context, app: String) {
        if (confManager.getApprovingApps().contains(app)) {
            // no need to log, it's about debouncing app approve flow
            return
        }

        if (restConfManager.enableLogging) {
            logToServer.logAppState(LogToServer.AppAction.HIDE, app, "app requests (is_approved)")
        }

        // The package is suspended before it is recorded as approving and before the approval job
        // starts.
        AppsUtils.setAppSuspended(context, app, true)

        confManager.addApprovingApp(app)

        jobSchedulerHelper.startApproveAppsJob()

        AppsUtils.checkLtmAndShowApproveAppsActivity(context)
    }

    /**
     * The result comes from the first rule that applies: a system package or a temporary
     * entitlement gives (true, false, false), a missing apps conf or entitlement list gives all
     * false, and otherwise all three flags are computed. For example, an app that is entitled,
     * listed as MANDATORY and in refreshApps gives (true, true, true).
     */
    private fun getAppEntitlement(context: Context, app: String) : AppEntitlement {
        if (AppsUtils.isSystemPackage(context, app)) {
            Timber.d("getAppEntitlement: %s is system package", app)

            return AppEntitlement(true, false, false)
        }

        if (confManager.getTemporaryAppEntitlements().contains(app)) {
            Timber.d("getAppEntitlement: package: %s, there is temporary app entitlement for the app", app)

            return AppEntitlement(true, false, false)
        }

        val appsConf = restConfManager.appsConf
        val entitlements = appsConf?.entitlements

        if (appsConf == null || entitlements === null) {
            Timber.w("getAppEntitlement: appsConf is null")

            return AppEntitlement(false, false, false)
        }

        val hasEntitlement = entitlements.contains(app)
        val hasVisibleState = appsConf.apps.any {
            it.packageName == app && (it.state == App.State.VISIBLE || it.state == App.State.MANDATORY)
        }
        // apps which require refreshing the available apps route
        val refreshAppsRoute = appsConf.refreshApps?.contains(app) ?: false

        return AppEntitlement(hasEntitlement, hasVisibleState, refreshAppsRoute)
    }

    /**
     * A hidden package still has application info, so its approval lists are kept. Only a real
     * uninstall clears them, and it starts an upload job when the package is in refreshApps.
     */
    private fun onPackageRemoved(context: Context, app: String) {
        if (isAppReallyRemoved(context, app)) {
            confManager.removeApprovingApp(app)
            confManager.removeCheckedApp(app)
            confManager.removeRequestedApp(app)

            val entitlement = getAppEntitlement(context, app)

            Timber.d("onPackageRemoved: package: %s, entitlement: %b, visible: %b, refresh apps: %b",
                app, entitlement.hasEntitlement, entitlement.hasVisibleState, entitlement.refreshAppsRoute)

            if (entitlement.refreshAppsRoute) {
                jobSchedulerHelper.startUploadInstalledAppsJob(0)
            }
        } else {
            Timber.d("onPackageRemoved: package is not really removed (is it hidden?)")
        }
    }

    /**
     * Returns true only if the package no longer has application info, i.e. it was
     * uninstalled rather than merely hidden.
     */
    private fun isAppReallyRemoved(context: Context, app: String) : Boolean {
        return AppsUtils.getApplicationInfo(context, app) == null
    }

    /**
     * Flags used by onPackageAdded and onPackageRemoved: permitted by entitlement, listed with a
     * visible or mandatory state, and requiring an installed-apps upload.
     */
    private data class AppEntitlement(val hasEntitlement: Boolean,
                                      val hasVisibleState: Boolean,
                                      val refreshAppsRoute: Boolean)
}
