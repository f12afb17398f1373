/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call. The library's own list of installers to keep off the device is
 * not known here: only the packages the caller names are hidden.
 */
package com.google.android.apps.work.dpcsupport;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

class DisableSystemInstallers {
    private final DevicePolicyManager devicePolicyManager;
    private final ComponentName admin;

    DisableSystemInstallers(Context context, ComponentName admin) {
        this.devicePolicyManager = context.getSystemService(DevicePolicyManager.class);
        this.admin = admin;
    }

    void cleanUpBlacklistedInstallers(List<String> packageNames) {
        for (String packageName : packageNames) {
            devicePolicyManager.setApplicationHidden(admin, packageName, true);
        }
    }
}
