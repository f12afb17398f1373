/*
 * Fetches the server's software-update configuration and turns it into the device's system update
 * policy. The configuration is requested with the stored etag. Only a body that
 * getReadyToProcessResponse hands back reaches applySoftwareUpdatesConf. That method builds an
 * Android SystemUpdatePolicy, attaches any freeze periods and installs the policy through the
 * device policy manager for the AfwDeviceAdminReceiver component.
 */
package com.drararo.androidforwork.sync.delegates

import android.app.admin.FreezePeriod
import android.app.admin.SystemUpdatePolicy
import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.models.RestFreezePeriod
import com.drararo.androidforwork.models.SoftwareUpdatesConf
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult

import timber.log.Timber

class SoftwareUpdateConfSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_SOFTWARE_UPDATES_CONF) {
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val response = api.getSoftwareUpdatesConf(etag).execute()
        val softwareUpdatesConf = getReadyToProcessResponse(syncResult, response) ?: return
        applySoftwareUpdatesConf(softwareUpdatesConf)
    }

    override fun getBaseTags(): List<String> {
        return listOf("software_updates_conf")
    }

    private fun applySoftwareUpdatesConf(softwareUpdatesConf: SoftwareUpdatesConf) {
        // A configuration without a policy passes null to setSystemUpdatePolicy, which clears any
        // policy set earlier.
        if (softwareUpdatesConf.systemUpdatePolicy != null) {
            val systemUpdatePolicy = when (softwareUpdatesConf.systemUpdatePolicy) {
                SoftwareUpdatesConf.UpdatePolicy.INSTALL_AUTOMATIC -> SystemUpdatePolicy.createAutomaticInstallPolicy()
                SoftwareUpdatesConf.UpdatePolicy.INSTALL_WINDOWED -> {
                    // Both bounds are required here, and a missing one throws
                    // NullPointerException. The platform reads them as minutes after midnight, so
                    // 1380 and 120 give a window from 23:00 that wraps past midnight to 02:00.
                    val startTime = softwareUpdatesConf.startTime!!
                    val endTime = softwareUpdatesConf.endTime!!
                    SystemUpdatePolicy.createWindowedInstallPolicy(startTime, endTime)
                }
                SoftwareUpdatesConf.UpdatePolicy.INSTALL_POSTPONED -> SystemUpdatePolicy.createPostponeInstallPolicy()
            }
            // Freeze periods are set on the policy object before it is passed to
            // setSystemUpdatePolicy, so they are part of what gets installed. A null or empty list
            // leaves the policy without any.
            if (systemUpdatePolicy != null && !softwareUpdatesConf.freezePeriods.isNullOrEmpty()) {
                applyFreezePeriods(systemUpdatePolicy, softwareUpdatesConf.freezePeriods!!)
            }
            if (systemUpdatePolicy != null) {
                devicePolicyManager.setSystemUpdatePolicy(AfwDeviceAdminReceiver.getComponentName(context), systemUpdatePolicy)
            } else {
                Timber.w("systemUpdatePolicy is null")
            }
        } else {
            devicePolicyManager.setSystemUpdatePolicy(AfwDeviceAdminReceiver.getComponentName(context), null)
        }
    }

    private fun applyFreezePeriods(systemUpdatePolicy: SystemUpdatePolicy, restFreezePeriods: List<RestFreezePeriod>) {
        // Each entry is destructured into start and end and converted to month-day values, so the
        // periods carry no year and repeat annually.
        val freezePeriods = restFreezePeriods.map { (start, end) ->
            FreezePeriod(start.toMonthDay(), end.toMonthDay())
        }
        systemUpdatePolicy.setFreezePeriods(freezePeriods)
    }
}
