/*
 * Collects a snapshot of device state and uploads it. getDeviceInfo starts from storage sizes. It
 * adds battery fields only when the cached system settings ask for them, and pending-update
 * details only when the platform reports one. It also records the Google Play services update
 * state and this process's heap figures. The sync posts the result and passes the response to
 * checkResponse, without fetching anything from the server first.
 */
package com.drararo.androidforwork.sync.delegates

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.common.utilities.DeviceStorageUtility
import com.drararo.androidforwork.common.utilities.batteryusagesinfo.BatteryUsageStatistics
import com.drararo.androidforwork.models.api.DeviceInfo
import com.drararo.androidforwork.models.api.RestSystemSettings
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.androidforwork.utils.ConfHelper

class UploadDeviceInfoSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.UPLOAD_DEVICE_INFO) {
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val response = api.postDeviceInfo(getDeviceInfo(mContext)).execute()
        checkResponse(syncResult, response)
    }

    override fun getBaseTags(): List<String> {
        return emptyList()
    }

    private fun getDeviceInfo(context: Context): DeviceInfo {
        val totalInternalStorage = DeviceStorageUtility.getTotalInternalStorageSize()
        val usedInternalStorage = DeviceStorageUtility.getUsedInternalStorageSize()
        val totalExternalStorage = DeviceStorageUtility.getTotalExternalStorageSize()
        val usedExternalStorage = DeviceStorageUtility.getUsedExternalStorageSize()
        val deviceInfo = DeviceInfo(totalInternalStorage, usedInternalStorage, totalExternalStorage, usedExternalStorage)

        // Settings come from the locally cached RELOAD_SYSTEM_SETTINGS configuration. If none is
        // cached, every battery field stays unset.
        val systemSettings = ConfHelper.getInstance().getConf(SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS) as RestSystemSettings?

        if (systemSettings != null) {
            // Comparing with true treats a null flag the same as false.
            if (systemSettings.enableBatteryUsageStats == true) {
                deviceInfo.batteryPercentage = BatteryUsageStatistics.getBatteryLevelPercentage(context)
                deviceInfo.batteryCapacity = BatteryUsageStatistics.getBatteryCapacity(context).toInt()
                deviceInfo.batteryStatus = BatteryUsageStatistics.batteryStatus
                deviceInfo.batteryHealth = BatteryUsageStatistics.batteryHealth
                deviceInfo.powerSource = BatteryUsageStatistics.batteryPluggedType
            }
            if (systemSettings.enableAppBatteryUsageStats == true) {
                deviceInfo.batteryUsageStats =
                    if (BatteryUsageStatistics.getGrantStatus(context)) {
                        BatteryUsageStatistics.loadStatistics(context)
                    } else {
                        context.sendBroadcast(Intent("OPEN_SYSTEM_SCREEN_RECEIVER"))
                        listOf()
                    }
            }
        }

        // The non-null assertion throws if the service is unavailable. getPendingSystemUpdate
        // returns null when no update is pending, and then both update fields stay unset.
        val systemUpdateInfo = context.getSystemService(DevicePolicyManager::class.java)!!
                .getPendingSystemUpdate(AfwDeviceAdminReceiver.getComponentName(context))
        if (systemUpdateInfo != null) {
            // Integer division truncates, so 5_999 ms becomes 5 s.
            deviceInfo.systemUpdateReceivedTime = systemUpdateInfo.receivedTime / 1000 // convert to seconds
            deviceInfo.systemUpdateSecurityPatchState = systemUpdateInfo.securityPatchState
        }

        // True only for SERVICE_VERSION_UPDATE_REQUIRED. Any other unavailable status, such as
        // services missing entirely, reports false.
        deviceInfo.googlePlayServicesUpdateRequired =
            (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)


        // These are JVM heap figures for this process: the heap ceiling, the heap currently
        // reserved, and the free part of that reserved heap.
        val runtime = Runtime.getRuntime()
        deviceInfo.maxMemory = runtime.maxMemory()
        deviceInfo.reservedMemory = runtime.totalMemory()
        deviceInfo.freeMemory = runtime.freeMemory()

        return deviceInfo
    }
}
