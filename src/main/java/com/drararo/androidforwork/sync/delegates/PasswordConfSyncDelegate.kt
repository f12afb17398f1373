/*
 * Reloads password settings from the server and applies their conf through PasswordPolicyHelper,
 * then posts a RecheckLtmEvent. Next it asks DevicePolicyManager whether the current password
 * meets the active requirements. If the password falls short and the EMM account has been added,
 * MainActivity is sent the action that shows the activate DPC screen. Nothing happens when no
 * result is returned.
 */
package com.drararo.androidforwork.sync.delegates

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Bundle
import com.drararo.androidforwork.activities.MainActivity
import com.drararo.androidforwork.events.RecheckLtmEvent
import com.drararo.androidforwork.models.Password
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.PasswordPolicyHelper
import java.io.IOException
import org.greenrobot.eventbus.EventBus

class PasswordConfSyncDelegate(context: Context) :
    ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_PASSWORD_CONF) {

    /**
     * Obtained once, at construction, from the context's system services.
     */
    private val mDevicePoliceManager =
        this.context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val response = api.getPasswordSettings(etag).execute()
        val result : Password? = getReadyToProcessResponse(syncResult, response)

        if (result != null) {
            PasswordPolicyHelper.applyPolicies(context, result.conf, logToServer)

            EventBus.getDefault().post(RecheckLtmEvent())

            // Read only after applyPolicies, so the answer reflects the requirements just applied.
            val isPasswordSufficient = mDevicePoliceManager.isActivePasswordSufficient

            if (!isPasswordSufficient && AfwUtils.isEmmAccountAdded(context)) {
                MainActivity.sendActionToActivity(
                    context,
                    "com.drararo.androidforwork.SHOW_ACTIVATE_DPC_SCREEN"
                )
            }
        }
    }

    override fun getBaseTags() = listOf("password")
}
