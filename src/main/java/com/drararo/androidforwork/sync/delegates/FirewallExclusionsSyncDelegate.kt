/*
 * Fetches the firewall exclusions for one package from the server and stores them in the shared
 * FirewallExclusions singleton. This only happens when the stored firewall configuration has
 * exclusionsInstalledAppsOnly set to true. The caller must put the package name in the extras
 * bundle under EXTRA_PACKAGE_NAME. If the extras or the name are missing, the delegate logs an
 * error and returns without making a request.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.FirewallExclusions
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.firewall.models.FirewallExclusionsRequest
import java.io.IOException
import timber.log.Timber

class FirewallExclusionsSyncDelegate(
    context: Context
) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_FIREWALL_EXCLUSIONS) {

    companion object {
        /**
         * Key under which the caller puts the package name string in the extras bundle.
         */
        const val EXTRA_PACKAGE_NAME: String = "package_name"
    }

    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val conf = restConfManager.getFirewallConf()

        // A missing configuration and a false flag are treated the same way: no request is made.
        if (conf?.exclusionsInstalledAppsOnly != true) {
            return
        }

        if (extras == null) {
            Timber.e("No extras given")
            return
        }

        val packageName = extras.getString(EXTRA_PACKAGE_NAME)

        if (packageName == null) {
            Timber.e("No package name given")
            return
        }


        val response = api.postFirewallExclusions(FirewallExclusionsRequest(packageName)).execute()
        val result = getReadyToProcessResponse(syncResult, response)

        // A null result leaves the stored exclusions for this package unchanged.
        if (result != null) {
            FirewallExclusions.getInstance().addExclusion(packageName, result.exclusions)
        }
    }

    override fun getBaseTags() = listOf("vpn/exclusions");

}
