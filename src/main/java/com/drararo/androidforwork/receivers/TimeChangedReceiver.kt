/*
 * Reconfigures app scheduling when the system clock or time zone changes. It does so only after
 * the application has initialized, and injection runs on each broadcast before appsManager is
 * used.
 */
package com.drararo.androidforwork.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.Application
import com.drararo.androidforwork.AppsManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

class TimeChangedReceiver : BroadcastReceiver() {

    @Inject
    internal lateinit var appsManager: AppsManager

    override fun onReceive(context: Context, intent: Intent) {
        if (!Application.initialized) {
            return
        }

        AndroidInjection.inject(this, context)

        Timber.d("TimeChangedReceiver")

        // Any other action is logged as an error and ignored.
        if (intent.action != Intent.ACTION_TIME_CHANGED && intent.action != Intent.ACTION_TIMEZONE_CHANGED) {
            Timber.e("unexpected intent action: " + intent.action)

            return
        }

        appsManager.configureAppsScheduling()
    }
}
