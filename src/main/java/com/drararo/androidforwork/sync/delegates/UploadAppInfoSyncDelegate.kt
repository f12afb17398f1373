/*
 * Uploads a description of this app and device to the server, together with the current LTM
 * reason. getAppInfo gathers versions, identifiers, SIM, Knox and password-reset data into one
 * AppInfo. The sync then posts it, passes the response to checkResponse and records the reason it
 * sent.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.models.api.AppInfo
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.androidforwork.utils.AfwUtils
import com.drararo.androidforwork.utils.AppInfoUtils
import com.drararo.androidforwork.utils.MiscUtils
import com.drararo.androidforwork.utils.PasswordResetUtils

class UploadAppInfoSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.UPLOAD_APP_INFO) {
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        // A null reason becomes an empty string. That same string is both sent in the request and
        // stored afterwards in uploadedLtmReason.
        val reason = AfwUtils.isLtmRequired(context, restConfManager).reason ?: ""
        val response = api.postAppInfo(getAppInfo(mContext, reason)).execute()
        checkResponse(syncResult, response)
        confManager.uploadedLtmReason = reason
    }

    override fun getBaseTags(): List<String> {
        return emptyList()
    }

    private fun getAppInfo(context: Context, ltmReason: String): AppInfo {
        val appVersionName: String? = AppInfoUtils.getAppVersion(context)
        // A missing or empty version name throws IllegalStateException before any request is
        // built, so nothing is posted on that sync.
        check(!appVersionName.isNullOrEmpty()) { "app version is null or empty" }
        val passwordResetToken = PasswordResetUtils.getOrCreatePasswordResetToken(context, confManager)
        // When no reset token is available, the encrypted field is sent as null rather than the
        // upload failing.
        val encryptedPasswordResetToken =
            if (passwordResetToken != null) PasswordResetUtils.encryptPasswordResetToken(passwordResetToken) else null
        // An unavailable GSF id is sent as an empty string instead of null.
        val gsfAndroidId = AppInfoUtils.getGsfAndroidId(context) ?: ""

        return AppInfo(AppInfoUtils.getInstalledSimCardsInfo(context),
                appVersionName,
                AppInfoUtils.getAppVersionCode(context),
                AppInfoUtils.osVersion,
                AppInfoUtils.osBuild,
                AppInfoUtils.isDeviceRooted,
                false,
                AppInfoUtils.getAndroidId(context),
                gsfAndroidId,
                AppInfoUtils.getDeviceModelName(),
                ltmReason,
                AppInfoUtils.deviceHardwareSerialNumber,
                MiscUtils.knoxVersionAsString,
                MiscUtils.isKnoxSupported(null),
                encryptedPasswordResetToken)
    }
}
