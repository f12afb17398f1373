/*
 * Fetches per-app restriction lists from the server and applies each one through
 * DevicePolicyManager as this admin component. Each package's key/value items become a Bundle of
 * strings. A package whose list is null has its restrictions set to null. If applying one
 * package's bundle fails, the error is logged locally and to the server, and the loop continues
 * with the next package.
 */
package com.drararo.androidforwork.sync.delegates

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.R
import com.drararo.androidforwork.models.AppRestrictionsPackage
import com.drararo.androidforwork.models.RestrictionItem
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult

import java.io.IOException

import timber.log.Timber

class AppsRestrictionsSyncDelegate(context: Context) :
    ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_APPS_RESTRICTIONS) {

    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val dpm = devicePolicyManager
        val adminName = componentName

        // Both the policy manager and the admin component must exist. If either is missing,
        // IllegalStateException is thrown before any request is sent.
        if (dpm == null || adminName == null) {
            throw IllegalStateException("Check failed.")
        }
        // A null result leaves every app's restrictions as they are.
        val restrictionsPackages: List<AppRestrictionsPackage>? = getReadyToProcessListResponse(syncResult, api.getAppsRestrictions(etag).execute())

        if (restrictionsPackages != null) {
            applyApplicationsRestrictions(dpm, adminName, restrictionsPackages)
        }
    }

    public override fun getBaseTags(): List<String> = listOf("apps/restrictions")

    private fun applyApplicationsRestrictions(devicePolicyManager: DevicePolicyManager, adminName: ComponentName, restrictionsPackages: List<AppRestrictionsPackage>) {
        for (restrictionsPackage in restrictionsPackages) {
            val pkg = restrictionsPackage.packageName

            val restrictions = restrictionsPackage.restrictions
            if (restrictions != null) {
                val bundle = getRestrictionsBundle(restrictions)
                try {
                    devicePolicyManager.setApplicationRestrictions(adminName, pkg, bundle)
                } catch (t: Throwable) {
                    Timber.w(t)
                    // The message template is filled with the package name, then the throwable's
                    // message.
                    val msg = String.format(context.getString(R.string.failed_set_application_restrictions), pkg, t.message)
                    logToServer.error(msg, baseTags)
                }
            } else {
                Timber.w("restrictionsPackage.restrictions is null")
                devicePolicyManager.setApplicationRestrictions(adminName, pkg, null)
            }
        }
    }

    private fun getRestrictionsBundle(restrictions: List<RestrictionItem>): Bundle {
        val bundle = Bundle()

        // Every value is stored as a string. If a key repeats, the later item overwrites the
        // earlier one in the bundle.
        for (restrictionItem in restrictions) {
            bundle.putString(
                    restrictionItem.key,
                    restrictionItem.value)
        }
        return bundle
    }
}
