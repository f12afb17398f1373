/*
 * Reads the pin extra and passes it, with true, to AuthRequestHelper.dismissAuthPinNotification
 * when the dismiss action arrives.
 */
package com.drararo.androidforwork.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drararo.androidforwork.AuthRequestHelper
import timber.log.Timber

/**
 * Dismisses the auth PIN notification on the dismiss action.
 */
class AuthPinReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.i("AuthPinBroadcastReceiver: action: %s", intent.action)

        val action = intent.action
        if (!action.isNullOrEmpty()) {
            val pin = intent.getStringExtra("pin")
            // The pin is checked before the action, so any non-empty action without a pin extra is
            // logged and dropped. After that, only DISMISS_ACTION does anything.
            if (pin == null) {
                Timber.e("pin is not provided")
                return
            }
            if (action == DISMISS_ACTION) {
                AuthRequestHelper.dismissAuthPinNotification(context, pin, true)
            }
        } else {
            Timber.e("action is null or empty")
        }
    }

    companion object {
        const val DISMISS_ACTION = "com.drararo.androidforwork.DISMISS"
    }
}
