/*
 * Runs after this DPC's own package is updated, once the inherited startup handling has run and
 * the DPC is activated. It grants the app's requested permissions again, including location only
 * when geolocation is enabled. It then marks Knox policies as set when Knox is active, reloads
 * registration info when its status type is missing, reloads the firewall config and finishes with
 * onAppRestarted.
 */
package com.drararo.androidforwork.receivers

import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.ConfHelper
import com.drararo.androidforwork.utils.PermissionsHelper
import timber.log.Timber

class PackageReplacedReceiver : AbstractStartupReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Timber.i("DPC package has been replaced")

        if (!AfwUtils.isDpcActivated(context)) {
            return
        }

        // A null action is let through; any action other than MY_PACKAGE_REPLACED, compared
        // without case, stops here.
        if (intent.action != null && !intent.action.equals("android.intent.action.MY_PACKAGE_REPLACED", ignoreCase = true)) {
            return
        }

        try {
            val generalConf = restConfManager.generalConf
            val geolocation = generalConf?.geolocation

            val autoGrantLocation =
                if (generalConf != null && geolocation != null && geolocation.isEnabled)
                    PermissionsHelper.AutoGrantLocationPermissions.GRANTED
                else
                    PermissionsHelper.AutoGrantLocationPermissions.DENIED

            PermissionsHelper.autoGrantRequestedPermissionsToSelf(context, autoGrantLocation)
        } catch (e: SecurityException) {
            logToServer.unexpectedException(e)
        }

        if (confManager.isKnoxActivated) {
            confManager.knoxPoliciesAreSet()
        }

        validateRestConf()

        ConfHelper.getInstance().updateConf(SyncRequest.SyncType.RELOAD_FIREWALL_CONF, null)

        super.onAppRestarted(context)
    }

    private fun validateRestConf() {
        // Missing registration info triggers nothing; only info with a null statusType is
        // reloaded.
        restConfManager.registrationInfo?.let {
            if (it.statusType == null) {
                ConfHelper.getInstance().updateConf(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO, null)
            }
        }
    }
}
