/*
 * Fetches the list of factory reset protection account ids from the server and applies them
 * through DevicePolicyManager as this app's admin component. On Android R and later it sets a
 * FactoryResetProtectionPolicy. On older versions it writes the ids as application restrictions
 * for the com.google.android.gms package and then broadcasts FRP_CONFIG_CHANGED.
 */
package com.drararo.androidforwork.sync.delegates

import android.app.admin.DevicePolicyManager
import android.app.admin.FactoryResetProtectionPolicy
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.androidforwork.utils.MiscUtils
import java.io.IOException
import timber.log.Timber

class FrpSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_FRP_CONF) {
    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {

        val devicePolicyManager = devicePolicyManager
        val componentName = componentName

        // Both values are needed to apply the policy, so if either is missing the sync throws
        // before any request is sent.
        if (devicePolicyManager == null || componentName == null) {
            throw IllegalStateException("Check failed.")
        }

        val response = api.getFrpAccounts(etag).execute()
        val result = getReadyToProcessSimpleListResponse(syncResult, response)

        if (result != null) {
            setFrpAccounts(devicePolicyManager, componentName, result.toTypedArray())
        }
    }

    override fun getBaseTags() = listOf("frp")

    private fun setFrpAccounts(
        devicePolicyManager: DevicePolicyManager, componentName: ComponentName, ids: Array<String>
    ) {
        Timber.w("frp ids: %s", TextUtils.join(",", ids))

        if (MiscUtils.isAtLeastR()) {
            try {
                // The enabled flag follows the list: an empty list turns protection off, and a
                // list of two ids enables it for exactly those two accounts.
                val builder = FactoryResetProtectionPolicy.Builder()
                    .setFactoryResetProtectionAccounts(ids.toList())
                    .setFactoryResetProtectionEnabled(ids.isNotEmpty())

                devicePolicyManager.setFactoryResetProtectionPolicy(componentName, builder.build())
            } catch (ex: Exception) {
                // Failures from the policy call are logged locally and, when they carry a message,
                // reported to the server under the base tags; they are not rethrown.
                Timber.e(ex)
                ex.message?.let { logToServer.error(it, baseTags) }
            }
        } else {
            val restrictionsBundle = Bundle()
            // The ids are stored under the "factoryResetProtectionAdmin" key; an empty array is
            // still written.
            restrictionsBundle.putStringArray("factoryResetProtectionAdmin", ids)

            devicePolicyManager.setApplicationRestrictions(
                componentName, "com.google.android.gms", restrictionsBundle
            )

            val intent = Intent("com.google.android.gms.auth.FRP_CONFIG_CHANGED")
            context.sendBroadcast(intent)
        }
    }

}
