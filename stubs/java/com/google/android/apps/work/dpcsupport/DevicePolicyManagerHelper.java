/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call: what this app is to the device, from DevicePolicyManager.
 */
package com.google.android.apps.work.dpcsupport;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;

class DevicePolicyManagerHelper {
    private final DevicePolicyManager devicePolicyManager;
    private final String packageName;

    DevicePolicyManagerHelper(Context context) {
        this.devicePolicyManager = context.getSystemService(DevicePolicyManager.class);
        this.packageName = context.getPackageName();
    }

    boolean isDeviceOwner() {
        return devicePolicyManager.isDeviceOwnerApp(packageName);
    }

    boolean isProfileOwner() {
        return devicePolicyManager.isProfileOwnerApp(packageName);
    }

    boolean isDeviceOrProfileOwner() {
        return isDeviceOwner() || isProfileOwner();
    }

    boolean isOrganizationOwnedDeviceWithManagedProfile() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && devicePolicyManager.isOrganizationOwnedDeviceWithManagedProfile();
    }
}
