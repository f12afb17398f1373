/*
 * Forwards an uninstall broadcast to AppsManager, but only when AfwUtils reports the DPC as
 * activated.
 */
package com.drararo.androidforwork.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.utils.AfwUtils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class UninstallReceiver extends BroadcastReceiver {

    @Inject AppsManager appsManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        AndroidInjection.inject(this, context);
        // The dependencies are injected before this check, even when the broadcast is then
        // ignored.
        if(!AfwUtils.isDpcActivated(context)) {
            return;
        }
        appsManager.onAppUninstalled(intent);
    }
}
