/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call: the permissions must be requested in the app's manifest.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

class PreconditionsHelper {
    private final Context context;

    PreconditionsHelper(Context context, ComponentName admin,
            DevicePolicyManagerHelper devicePolicyManagerHelper) {
        this.context = context;
    }

    boolean ensureHasPermissions(String[] permissions) {
        try {
            String[] requested = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested != null
                    && Arrays.asList(requested).containsAll(Arrays.asList(permissions));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
