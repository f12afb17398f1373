/*
 * Responds only to the locked-boot-completed broadcast and logs any other action. While the user
 * is still locked, it starts DirectBootService as a foreground service and passes the same action
 * on.
 */
package com.drararo.androidforwork.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.UserManager

import com.drararo.androidforwork.services.DirectBootService

import timber.log.Timber

class DirectBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent throws here instead of being ignored.
        val action = intent!!.action

        if (action != Intent.ACTION_LOCKED_BOOT_COMPLETED) {
            Timber.e("unknown action: %s", action)
            return
        }

        val userManager = context.getSystemService(UserManager::class.java)

        // nothing to do when the user is already unlocked
        if (userManager!!.isUserUnlocked) {
            Timber.i("DirectBootReceiver onReceive(); but device is already unlocked")
            return
        }

        // start the direct boot service
        val serviceIntent = Intent(context, DirectBootService::class.java)
        serviceIntent.action = action

        // Android requires the started service to call startForeground soon, or the system stops
        // it.
        context.startForegroundService(serviceIntent)
    }
}
