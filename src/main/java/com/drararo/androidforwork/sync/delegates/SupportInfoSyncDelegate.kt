/*
 * Refreshes support information and announces the change. The information is fetched with the
 * stored etag, and a SupportInfoChangedEvent is posted on the default EventBus only when
 * getReadyToProcessResponse yields a body. The body itself is not read here, and a null result
 * returns before anything is posted.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.events.SupportInfoChangedEvent
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult

import org.greenrobot.eventbus.EventBus

class SupportInfoSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_SUPPORT_INFO) {
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val response = api.getSupportInfo(etag).execute()
        getReadyToProcessResponse(syncResult, response) ?: return
        EventBus.getDefault().post(SupportInfoChangedEvent())
    }

    override fun getBaseTags(): List<String> {
        return listOf("support_info")
    }
}
