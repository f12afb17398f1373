/*
 * Handles the tap on the debug-mode notification posted by KMiscUtils.sendNotification. It clears
 * the debug-mode flag, sets up logging again, and cancels that notification by its shared id.
 */
package com.drararo.androidforwork.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.LogInitializer;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Receives the tap on the debug-mode notification: turns debug mode off and removes the
 * notification.
 */
public class NotificationDisableDebugModeBroadcastReceiver extends BroadcastReceiver {

    @Inject
    ConfManager confManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must run before confManager is used below.
        AndroidInjection.inject(this, context);
        confManager.setDebugModeEnabled(false);
        // Logging is set up again only after the flag is cleared.
        LogInitializer.INSTANCE.initialize();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Without a notification manager the notification is left showing, though debug mode is
        // already off.
        if (notificationManager != null) {
            notificationManager.cancel(KMiscUtilsKt.NOTIFICATION_DEBUG_ID);
        }
    }
}
