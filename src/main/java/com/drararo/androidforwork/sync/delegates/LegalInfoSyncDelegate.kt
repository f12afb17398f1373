/*
 * Reloads legal information from the server using the stored etag. When a processable result comes
 * back, it posts a LegalInfoChangedEvent on the default EventBus so that subscribers can react.
 * Nothing is posted when the response yields no result.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle
import com.drararo.androidforwork.events.LegalInfoChangedEvent
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import java.io.IOException
import org.greenrobot.eventbus.EventBus

class LegalInfoSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_LEGAL_INFO) {
    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val response = api.getLegalInfo(etag).execute()
        val result = getReadyToProcessResponse(syncResult, response)

        if (result != null) {
            EventBus.getDefault().post(LegalInfoChangedEvent())
        }

    }

    override fun getBaseTags() = listOf("legal_info");
}
