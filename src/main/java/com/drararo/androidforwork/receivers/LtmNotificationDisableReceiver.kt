/*
 * Handles a broadcast by locking debug options on the main thread and logging the result to the
 * server. It then shows a toast and clears this app's notifications. Dagger fills the five
 * injected fields before any of them is read.
 */
package com.drararo.androidforwork.receivers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.drararo.androidforwork.R
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.sync.SyncRequestsManager
import com.drararo.androidforwork.utils.JobSchedulerHelper
import com.drararo.androidforwork.utils.MiscUtils

import dagger.android.AndroidInjection

import javax.inject.Inject

class LtmNotificationDisableReceiver : BroadcastReceiver() {
    @Inject
    lateinit var logToServer: LogToServer
    @Inject
    lateinit var syncRequestsManager: SyncRequestsManager
    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient
    @Inject
    lateinit var restConfManager: RestConfManager
    @Inject
    lateinit var jobSchedulerHelper: JobSchedulerHelper

    override fun onReceive(context: Context, intent: Intent?) {
        // This must run first, because the lateinit fields below throw if they are read before
        // injection.
        AndroidInjection.inject(this, context)

        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager
        val text = R.string.disable_unlock_early

        val handler = Handler(Looper.getMainLooper())
        // The block is posted rather than run inline, so when onReceive is on the main thread it
        // runs only after the toast and cancelAll below.
        handler.post(fun() {
            try {
                MiscUtils.lockDebugOptions(context, logToServer, syncRequestsManager, retrofitApiClient, restConfManager, jobSchedulerHelper)
                logToServer.info("lock task mode disabled early", listOf("gcm", "lock_task_mode"))
            } catch (e: SecurityException) {
                // Only SecurityException is caught and reported, so other exceptions from the
                // block are not handled here.
                logToServer.unexpectedException(e, listOf("gcm", "lock_task_mode"))
            }
        })

        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        notificationManager.cancelAll()
    }
}
