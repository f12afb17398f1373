/*
 * Stand-in for the part of Google's DPC support library that the tree lacks, with only the
 * members the app calls. Managed Google Play cannot be reached here: a work account is never
 * added.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidForWorkAccountSupport {
    private static final String PLAY_STORE = "com.android.vending";
    private static final String PLAY_SERVICES = "com.google.android.gms";

    private final Context context;

    public AndroidForWorkAccountSupport(Context context, ComponentName admin) {
        this.context = context;
    }

    /** Succeeds when the Play Store and Play services are installed. */
    public void ensureWorkingEnvironment(WorkingEnvironmentCallback callback) {
        if (!isInstalled(PLAY_STORE)) {
            callback.onFailure(WorkingEnvironmentCallback.Error.PLAY_STORE_NOT_FOUND);
        } else if (!isInstalled(PLAY_SERVICES)) {
            callback.onFailure(WorkingEnvironmentCallback.Error.PLAY_SERVICES_NOT_FOUND);
        } else {
            callback.onSuccess();
        }
    }

    /** The account server cannot be reached, so adding always fails. */
    public void addAndroidForWorkAccount(String token, WorkAccountAddedCallback callback) {
        callback.onFailure(WorkAccountAddedCallback.Error.EXCEPTION_ADDING_ACCOUNT);
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
