/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call: turns on Play services' work account authenticator (through
 * WorkAccountApiHelper) and waits for the answer, so it must not run on the main thread.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback.Error;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

class WorkAccountAuthenticatorEnabler {
    private final WorkAccountApiHelper workAccountApiHelper;

    WorkAccountAuthenticatorEnabler(Context context, ComponentName admin,
            DevicePolicyManagerHelper devicePolicyManagerHelper,
            WorkAccountApiHelper workAccountApiHelper) {
        this.workAccountApiHelper = workAccountApiHelper;
    }

    /** Null once the authenticator is on, else why not. */
    Error enableWorkAuthenticator() {
        try {
            Tasks.await(workAccountApiHelper.setWorkAuthenticatorEnabled(true), 30, TimeUnit.SECONDS);
            return null;
        } catch (Exception e) {
            Log.e("dpcsupport", "Failed to enable the work account authenticator", e);
            return Error.PLAY_SERVICES_OUTDATED;
        }
    }
}
