/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call: uninstalls the Play Store's updates through the package
 * installer (silent for a device owner) and reports the installer's result.
 */
package com.google.android.apps.work.dpcsupport;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;

import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback.Error;

class PlayStoreUninstaller extends BroadcastReceiver {
    private static final String PLAY_STORE_UNINSTALL_COMPLETE_INTENT = "PLAY_STORE_UNINSTALL_COMPLETE";

    private final Context context;
    private final Handler backgroundHandler;
    private WorkingEnvironmentCallback callback;

    PlayStoreUninstaller(Context context, ComponentName admin, Handler backgroundHandler) {
        this.context = context;
        this.backgroundHandler = backgroundHandler;
    }

    void uninstallPlayStore(WorkingEnvironmentCallback callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter(PLAY_STORE_UNINSTALL_COMPLETE_INTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        Intent intent = new Intent(PLAY_STORE_UNINSTALL_COMPLETE_INTENT).setPackage(context.getPackageName());
        // Mutable, so that the installer can add its status to the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        context.getPackageManager().getPackageInstaller()
                .uninstall("com.android.vending", pendingIntent.getIntentSender());
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        backgroundHandler.post(() -> {
            context.unregisterReceiver(this);
            if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                    == PackageInstaller.STATUS_SUCCESS) {
                callback.onSuccess();
            } else {
                callback.onFailure(Error.PLAY_STORE_UNINSTALL_NOT_POSSIBLE);
            }
        });
    }
}
