/*
 * Passes DownloadManager completion broadcasts to AppsManager.onItemDownloaded and drops every
 * other action after injection.
 */
package com.drararo.androidforwork.receivers

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.AppsManager
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * DownloadManager finished a download (before Android S, APKs are downloaded with it): the
 * [AppsManager] checks it and installs the app.
 */
class DownloadReceiver : BroadcastReceiver() {
    @Inject
    internal lateinit var appsManager: AppsManager

    override fun onReceive(context: Context, intent: Intent) {
        // Injection runs before the action check, so appsManager is set even for broadcasts that
        // are then ignored.
        AndroidInjection.inject(this, context)
        if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            return
        }
        // The whole intent is handed over unchanged.
        appsManager.onItemDownloaded(intent)
    }
}
