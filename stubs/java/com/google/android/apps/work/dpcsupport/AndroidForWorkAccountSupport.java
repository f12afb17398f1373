/*
 * Stand-in for the part of Google's DPC support library that the tree lacks, with only the
 * members the app calls. The working environment is prepared by the library's own
 * EnvironmentPreparer; managed Google Play cannot be reached here: a work account is never added.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class AndroidForWorkAccountSupport {
    private final Context context;
    private final ComponentName admin;
    private Handler backgroundHandler;

    public AndroidForWorkAccountSupport(Context context, ComponentName admin) {
        this.context = context;
        this.admin = admin;
    }

    /**
     * Prepares the device through EnvironmentPreparer, aiming at the Play Store version that
     * PlayStoreRestorer installs and at its minimum Play services version. Like every answer
     * here, the callback comes later, on the background thread.
     */
    public void ensureWorkingEnvironment(WorkingEnvironmentCallback callback) {
        backgroundHandler().post(() -> new EnvironmentPreparer(context, admin, backgroundHandler())
                .prepareEnvironment(callback, new WorkingEnvironmentOptions(80711100, true, 11200000, true)));
    }

    /** The account server cannot be reached, so adding always fails. */
    public void addAndroidForWorkAccount(String token, WorkAccountAddedCallback callback) {
        backgroundHandler().post(() -> callback.onFailure(WorkAccountAddedCallback.Error.EXCEPTION_ADDING_ACCOUNT));
    }

    private synchronized Handler backgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("dpcsupport");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }
}
