/*
 * Fetches the current agreements and delivers a non-empty list in one of two ways. If an
 * AgreementsChangedEvent subscriber is registered, the list is posted to it directly. Otherwise
 * the list is stored with AgreementsQueue.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.common.utilities.AgreementsQueue
import com.drararo.androidforwork.events.AgreementsChangedEvent
import com.drararo.androidforwork.models.api.Agreements
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult

import java.io.IOException

import org.greenrobot.eventbus.EventBus

class AgreementsSyncDelegate(context: Context) :
    ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.RELOAD_AGREEMENTS) {

    @Throws(IOException::class)
    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        val agreements: Agreements? = getReadyToProcessResponse(syncResult, api.getAgreements(etag).execute())

        if (agreements != null) {
            // An empty list is neither posted nor queued.
            if (agreements.agreements.isEmpty()) {
                return
            }
            // Without this check, a post with no subscriber would reach nobody and the agreements
            // would go unused.
            if (EventBus.getDefault().hasSubscriberForEvent(AgreementsChangedEvent::class.java)) {
                EventBus.getDefault().post(AgreementsChangedEvent(agreements.agreements))
            } else {
                AgreementsQueue.enqueue(context, agreements.agreements)
            }
        }
    }

    public override fun getBaseTags(): List<String> = listOf("agreements")
}
