/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call. Versions are the installed packages' version codes.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class PackageVersionUtils {
    private static final String PLAY_STORE = "com.android.vending";
    private static final String PLAY_SERVICES = "com.google.android.gms";
    /** The Play Store version PlayStoreRestorer installs; an older one is not compatible. */
    private static final int MIN_PLAY_STORE_VERSION = 80711100;

    private final PackageManager packageManager;

    PackageVersionUtils(Context context) {
        this.packageManager = context.getPackageManager();
    }

    boolean isPlayStoreInstalled() {
        return packageInfo(PLAY_STORE) != null;
    }

    boolean isPlayServicesInstalled() {
        return packageInfo(PLAY_SERVICES) != null;
    }

    boolean isPlayStoreUpToDate(int preferredVersion) {
        return version(PLAY_STORE) >= preferredVersion;
    }

    boolean isPlayStoreVersionCompatible() {
        return isPlayStoreUpToDate(MIN_PLAY_STORE_VERSION);
    }

    boolean isPlayServicesUpToDate(int preferredVersion, int minVersion) {
        return version(PLAY_SERVICES) >= Math.max(preferredVersion, minVersion);
    }

    boolean isPlayServicesVersionCompatible(int minVersion) {
        return version(PLAY_SERVICES) >= minVersion;
    }

    /** An update of the system Play Store that is too old to work and can't be updated in place. */
    boolean isPlayStoreStuck() {
        PackageInfo info = packageInfo(PLAY_STORE);
        return info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                && !isPlayStoreVersionCompatible();
    }

    private long version(String packageName) {
        PackageInfo info = packageInfo(packageName);
        return info == null ? -1 : info.getLongVersionCode();
    }

    private PackageInfo packageInfo(String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
