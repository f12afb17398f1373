/*
 * Hands the action of each alarm broadcast to AppsManager.onAlarm, after Dagger has injected the
 * manager.
 */
package com.drararo.androidforwork.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.AppsManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

class AppSchedulingAlarmReceiver : BroadcastReceiver() {
    @Inject
    internal lateinit var appsManager: AppsManager

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        Timber.d("AppSchedulingAlarmReceiver")
        // A broadcast with a null action is dropped without calling AppsManager.
        val action = intent.action
        action?.let { appsManager.onAlarm(it) }
    }
}
