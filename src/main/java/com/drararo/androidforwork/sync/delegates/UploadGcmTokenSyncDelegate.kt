/*
 * Sends a push token, passed in the sync extras under TOKEN_EXTRA, to the server and passes the
 * response to checkResponse.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.models.GcmTokenInfo
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult

import timber.log.Timber

class UploadGcmTokenSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.UPLOAD_GCM_TOKEN) {

    companion object {
        const val TOKEN_EXTRA = "token"
    }

    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        // Without extras or the key, only an error is logged and no request is made. A key whose
        // value is not a non-null string returns silently, because getString then gives null.
        if (extras == null || !extras.containsKey(TOKEN_EXTRA)) {
            Timber.e("token extra is not presented")
        } else {
            val token = extras.getString(TOKEN_EXTRA) ?: return
            val response = api.postGcmToken(GcmTokenInfo(token)).execute()

            checkResponse(syncResult, response)
        }
    }

    override fun getBaseTags(): List<String> {
        return emptyList()
    }
}
