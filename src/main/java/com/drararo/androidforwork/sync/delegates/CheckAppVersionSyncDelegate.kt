/*
 * Asks the server for the newest APK of this app. If the device is idle and the offered version
 * code is higher than the installed one, it passes an InstallingApp for this app's own package to
 * mAppsManager. If the device is not idle, or the offered version is not newer, the response is
 * only logged.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.models.ApkInfo
import com.drararo.androidforwork.models.InstallingApp
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.androidforwork.utils.AppInfoUtils
import com.drararo.androidforwork.utils.isDeviceIdle

import java.io.IOException

import timber.log.Timber

class CheckAppVersionSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.CHECK_APP_VERSION) {

    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val apkInfo: ApkInfo? = getReadyToProcessResponse(syncResult, api.apkUpdate.execute())

        if (apkInfo != null) {
            doAutoUpdate(apkInfo)
        }
    }

    public override fun getBaseTags(): List<String> = listOf("apk_update")

    private fun doAutoUpdate(apkInfo: ApkInfo) {
        Timber.i("apk_update: check version code ${apkInfo.versionCode}")

        // The idle check comes before the version comparison, so a non-idle device ignores even a
        // newer version.
        if (!restConfManager.isDeviceIdle) {
            Timber.i("apk_update ignored: API route response as device isn't idle")
            return
        }
        val currentVersionCode = AppInfoUtils.getAppVersionCode(context)
        // Widened to Long to compare with the installed version code. Example: installed 41 and
        // offered 42 starts an install; offered 41 is ignored.
        val newVersionCode = apkInfo.versionCode.toLong()
        if (currentVersionCode < newVersionCode) {
            Timber.i("apk_update install: $newVersionCode is greater than current $currentVersionCode")
            // The package name comes from the running app, and the URL and checksum come from the
            // response. The three boolean flags are all passed as false.
            val app = InstallingApp(context.packageName, apkInfo.url, apkInfo.checksum, false, false, false)
            mAppsManager.installApp(app)
        } else {
            Timber.i("apk_update ignored: $newVersionCode is not greater than current $currentVersionCode")
        }
    }
}
