/*
 * Reloads the firewall configuration from the server using the stored etag. It tells
 * FirewallService to reload only when a processable result comes back. The firewall state is then
 * toggled and every exclusion in FirewallExclusions is cleared, whether or not the configuration
 * changed. Exclusions fetched by FirewallExclusionsSyncDelegate therefore have to be fetched again
 * after this sync.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle
import com.drararo.androidforwork.services.firewall.FirewallService
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.FirewallExclusions
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.androidforwork.utils.MiscUtils
import java.io.IOException

class FirewallSyncDelegate(
    context: Context
) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_FIREWALL_CONF) {
    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val response = api.getFirewallConf(etag).execute()
        val result = getReadyToProcessResponse(syncResult, response)

        if (result != null) {
            FirewallService.sendFirewallAction(context, FirewallService.ACTION_RELOAD_CONF)
        }

        MiscUtils.toggleFirewallState(context)
        FirewallExclusions.getInstance().clearExclusions()

    }

    override fun getBaseTags() = listOf("vpn");

}
