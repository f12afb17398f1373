/*
 * Runs the shared start-up steps after boot, but only for the boot-completed action and only once
 * the DPC is activated.
 */
package com.drararo.androidforwork.receivers

import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.utils.AfwUtils
import timber.log.Timber

/**
 * Device boot completed (after the user unlocked): runs the app's start-up steps.
 */
class BootUpReceiver : AbstractStartupReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The parent's onReceive runs for every action, before the filters below.
        super.onReceive(context, intent)

        Timber.i("BootUpReceiver: action: %s", intent.action)

        if (intent.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }
        if (!AfwUtils.isDpcActivated(context)) {
            return
        }

        super.onAppRestarted(context)
    }
}
