/*
 * Fetches the server's user-restriction list and makes the device's user restrictions match it,
 * along with a few Knox and USB settings. onExceptionSafeSync requests the list with the stored
 * etag and, when getReadyToProcessListResponse yields a list, hands it to applyUserRestrictions.
 * That method adds each listed restriction through DevicePolicyManager. It then clears every key
 * in the known set from getUserRestrictions that was not added successfully, so a restriction the
 * server drops is lifted on the next sync. Some keys are not added at all; instead they set flags
 * that drive Knox factory reset and battery-optimization policies, the Knox non-market-apps
 * setting and USB data signaling.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle
import android.os.UserManager

import com.samsung.android.knox.AppIdentity
import com.samsung.android.knox.EnterpriseDeviceManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.models.UserRestriction
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncError
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.androidforwork.utils.AppsUtils
import com.drararo.androidforwork.utils.MiscUtils

import timber.log.Timber

class UserRestrictionsSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_USER_RESTRICTIONS) {

    override fun onExceptionSafeSync(syncResult: com.drararo.androidforwork.sync.SyncResult, extras: Bundle?) {

        // If getReadyToProcessListResponse yields null, the let block is skipped and no
        // restriction is added or cleared during this sync.
        getReadyToProcessListResponse(syncResult, api.getUserRestrictions(etag).execute())?.let { response ->

            applyUserRestrictions(response, syncResult)
        }
    }

    override fun getBaseTags(): List<String> {
        return listOf("user/restrictions")
    }

    /**
     * A failure is reported to the server and swallowed, so one restriction that cannot be cleared
     * does not stop the remaining ones from being cleared.
     */
    private fun clearUserRestrictionAndSuppressExceptions(restriction: String) {
        try {
            devicePolicyManager.clearUserRestriction(componentName, restriction)
        } catch (e: Throwable) {
            logToServer.error(String.format(context.getString(R.string.failed_to_clear_user_restriction), restriction, e.message), listOf("user/restrictions"))
        }
    }

    /**
     * Builds a new mutable set on each call because applyUserRestrictions removes keys from it as
     * they are applied; the set is every restriction this class may clear.
     */
    private fun getUserRestrictions(): MutableSet<String> {
        val list: MutableSet<String> = mutableSetOf(
            UserManager.DISALLOW_CONFIG_VPN,
            UserManager.ALLOW_PARENT_PROFILE_APP_LINKING,
            UserManager.DISALLOW_FUN,
            UserManager.DISALLOW_NETWORK_RESET,
            UserManager.DISALLOW_SAFE_BOOT,
            UserManager.DISALLOW_APPS_CONTROL,
            UserManager.DISALLOW_CONFIG_CREDENTIALS,
            UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE,
            UserManager.DISALLOW_DEBUGGING_FEATURES,
            UserManager.DISALLOW_INSTALL_APPS,
            UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES,
            UserManager.DISALLOW_MODIFY_ACCOUNTS,
            UserManager.DISALLOW_OUTGOING_BEAM,
            UserManager.DISALLOW_OUTGOING_CALLS,
            UserManager.DISALLOW_SHARE_LOCATION,
            UserManager.DISALLOW_UNINSTALL_APPS,
            UserManager.DISALLOW_UNMUTE_MICROPHONE,
            UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA,
            UserManager.DISALLOW_REMOVE_USER,
            UserManager.DISALLOW_SMS,
            UserManager.DISALLOW_USB_FILE_TRANSFER,
            UserManager.DISALLOW_FACTORY_RESET,
            UserManager.DISALLOW_CONFIG_WIFI,
            UserManager.DISALLOW_CREATE_WINDOWS,
            UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS,
            UserManager.DISALLOW_CONFIG_TETHERING,
            UserManager.DISALLOW_CONFIG_BLUETOOTH,
            UserManager.DISALLOW_CONFIG_CELL_BROADCASTS,
            UserManager.DISALLOW_ADD_USER,
            UserManager.DISALLOW_ADJUST_VOLUME,
            UserManager.ENSURE_VERIFY_APPS,
            UserManager.DISALLOW_SET_USER_ICON,
            UserManager.DISALLOW_DATA_ROAMING,
            UserManager.DISALLOW_SET_WALLPAPER,
            UserManager.DISALLOW_AUTOFILL,
            UserManager.DISALLOW_BLUETOOTH_SHARING,
            UserManager.DISALLOW_BLUETOOTH,
            UserManager.DISALLOW_AIRPLANE_MODE,
            UserManager.DISALLOW_AMBIENT_DISPLAY,
            UserManager.DISALLOW_CONFIG_BRIGHTNESS,
            UserManager.DISALLOW_CONFIG_DATE_TIME,
            UserManager.DISALLOW_CONFIG_LOCATION,
            UserManager.DISALLOW_CONFIG_SCREEN_TIMEOUT,
            "no_printing",
            "no_sharing_into_profile",
            "no_unified_password",
            "no_user_switch",
            "no_system_error_dialogs",
            "no_install_unknown_sources_globally",
        )
        // Before R, two managed-profile keys are added to the clearable set; from R on they are
        // never cleared here.
        if (!MiscUtils.isAtLeastR())
            list.addAll(
                setOf(
                    "no_remove_managed_profile",
                    "no_add_managed_profile",
                )
            )
        return list
    }

    private fun applyUserRestrictions(restrictions: List<UserRestriction>, syncResult: SyncResult) {
        // Each flag starts false, so a key that is missing from the response restores the default
        // below: factory reset allowed, package removed from the battery whitelist, non-market
        // apps allowed, and USB signaling enabled.
        var disallowFactoryReset = false
        var disallowInstallUnknownSources = false
        var knoxAllowBatteryOptimization = false
        var disallowUsbSignaling = false
        // Read once before the loop; when it is true, both unknown-sources keys are skipped, stay
        // in lastRestrictions and are therefore cleared below.
        val isUnknownSourcesAllowed = confManager.isUnknownSourcesAllowed
        val lastRestrictions = getUserRestrictions()

        for (restriction in restrictions) {
            try {
                // knox and usb signaling restrictions are applied separately below
                when (restriction.key) {
                    "knox_no_battery_optimization" -> {
                        knoxAllowBatteryOptimization = true
                        continue
                    }
                    "knox_no_factory_reset" -> {
                        disallowFactoryReset = true
                        continue
                    }
                    "no_install_unknown_sources", "no_install_unknown_sources_globally" -> if (isUnknownSourcesAllowed) {
                        // no exception, but do not apply restriction
                        continue
                    } else if (restriction.key == "no_install_unknown_sources") {
                        // Only the plain key sets this flag, which feeds
                        // setKnoxAllowNonMarketApps; the key still falls through and is added as a
                        // normal restriction.
                        disallowInstallUnknownSources = true
                    }

                    "no_usb_signaling" -> {
                        disallowUsbSignaling = true
                        // This key is never passed to addUserRestriction; it only sets the flag
                        // used with setUsbDataSignalingEnabled.
                        continue
                    }
                }

                // If this throws, the key is not removed from lastRestrictions, so a restriction
                // that fails to apply is also cleared in the loop below.
                devicePolicyManager.addUserRestriction(componentName, restriction.key)

                // there is no error happened, so remove it from last restrictions
                lastRestrictions.remove(restriction.key)
            } catch (e: Throwable) {
                // The error is logged for this key only, and the loop continues with the next
                // restriction.
                logToServer.error(String.format(context.getString(R.string.failed_to_add_user_restriction), restriction.key, e.message), "user/restrictions")
            }
        }

        // clear known restrictions which were not applied now
        for (lastRestriction in lastRestrictions) {
            // Example: if the server sends only DISALLOW_SMS and DISALLOW_FUN and both are added,
            // those two leave the set, and every other key in it, such as DISALLOW_CONFIG_WIFI, is
            // cleared whether or not it was set before.
            clearUserRestrictionAndSuppressExceptions(lastRestriction)
        }

        // Check if we can apply knox factory reset and battery optimization policies
        try {
            // Runs only when Knox is supported by the general config and marked as activated;
            // otherwise the factory-reset and battery-optimization flags have no effect.
            if (MiscUtils.isKnoxSupported(restConfManager.generalConf) && confManager.isKnoxActivated) {
                val instance = EnterpriseDeviceManager.getInstance(context)

                // Receives the inverse of the flag; a false return is only reported, and the
                // battery whitelist step still runs.
                if (!instance.restrictionPolicy.allowFactoryReset(!disallowFactoryReset)) {
                    logToServer.error("knox: failed to set factory reset policy: $disallowFactoryReset", "user/restrictions")
                }

                val appPolicy: com.samsung.android.knox.application.ApplicationPolicy = instance.applicationPolicy

                // The whitelist entry is keyed on this app's own package name.
                val appIdentity = AppIdentity(context.packageName, null)

                if (knoxAllowBatteryOptimization) {
                    appPolicy.addPackageToBatteryOptimizationWhiteList(appIdentity)
                } else {
                    appPolicy.removePackageFromBatteryOptimizationWhiteList(appIdentity)
                }
            }
        } catch (e: SecurityException) {
            val text = String.format("knox exception: %s", e.message)
            logToServer.error(text, "user/restrictions")
            Timber.e("knox exception: %s", e.message)
            // Marking Knox as not activated makes later syncs skip this block. The sync is flagged
            // as an app error, but the remaining steps of the method still run.
            confManager.setKnoxActivated(false)

            // set error status
            syncResult.syncError = SyncError.APP_ERROR
            syncResult.error = text
        }

        // Runs whatever the Knox state is; non-market apps stay allowed unless
        // no_install_unknown_sources was sent while unknown sources are not allowed in
        // confManager.
        AppsUtils.setKnoxAllowNonMarketApps(context, !disallowInstallUnknownSources)

        // USB data signaling is changed only on S or later and only when the device reports it can
        // be disabled; it is then enabled unless no_usb_signaling was sent.
        if (MiscUtils.isAtLeastS()) {
            // make sure we can do it
            if (devicePolicyManager.canUsbDataSignalingBeDisabled()) {
                devicePolicyManager.setUsbDataSignalingEnabled(!disallowUsbSignaling)
            }
        }

        // Called at the end of every apply, even when no restriction changed.
        mAppsManager.onDisallowInstallAppsWhenSavingPowerRestrictionChanged()
    }
}
