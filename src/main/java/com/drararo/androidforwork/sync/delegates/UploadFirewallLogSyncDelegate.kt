/*
 * Uploads the full firewall log with the same request-and-reply pattern. The sync registers on
 * EventBus, stores its SyncResult, posts AskFirewallForLogEntriesEvent and sleeps two seconds.
 * Meanwhile the subscriber uploads whatever GetFirewallAllLogEntriesEvent list arrives. Once
 * unregistered, replies no longer reach this object.
 */
package com.drararo.androidforwork.sync.delegates

import android.content.Context
import android.os.Bundle

import com.drararo.androidforwork.events.AskFirewallForLogEntriesEvent
import com.drararo.androidforwork.events.GetFirewallAllLogEntriesEvent
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate
import com.drararo.androidforwork.sync.SyncError
import com.drararo.androidforwork.sync.SyncRequest
import com.drararo.androidforwork.sync.SyncResult
import com.drararo.firewall.models.FirewallLog

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UploadFirewallLogSyncDelegate(context: Context) : ExceptionSafeAbstractSyncDelegate(context, SyncRequest.SyncType.UPLOAD_FIREWALL_LOG) {

    /**
     * Set before the request is posted, so a reply arriving during the wait can report failures
     * into this sync's result.
     */
    private var syncResult: SyncResult? = null

    override fun onExceptionSafeSync(syncResult: SyncResult, extras: Bundle?) {
        EventBus.getDefault().register(this)
        this.syncResult = syncResult
        try {
            EventBus.getDefault().post(AskFirewallForLogEntriesEvent())
            Thread.sleep(2_000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the posting thread. An IOException from the upload becomes APP_ERROR with the
     * exception message on the stored result.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEventMainThread(event: GetFirewallAllLogEntriesEvent) {
        try {
            uploadConnEntries(syncResult, event.logEntryList)
        } catch (e: IOException) {
            val syncResult = this.syncResult
            if (syncResult != null) {
                syncResult.syncError = SyncError.APP_ERROR
                syncResult.error = e.message
            }
        }
    }

    @Throws(IOException::class)
    private fun uploadConnEntries(syncResult: SyncResult?, entries: List<FirewallLog>) {
        // The list is sent as received, so an empty list still produces a request.
        val response = api.postFirewallLogEntries(entries).execute()
        checkResponse(syncResult, response)
    }

    override fun getBaseTags(): List<String> {
        return listOf("vpn")
    }

}
