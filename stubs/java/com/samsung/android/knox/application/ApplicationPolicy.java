/*
 * Stand-in for the Samsung Knox SDK (not served by Maven Central), with only the members the app
 * calls. It stands for a device without Knox: getAPILevel() is 0, licences are refused and every
 * policy call answers false.
 */
package com.samsung.android.knox.application;

import com.samsung.android.knox.AppIdentity;

public class ApplicationPolicy {
    public int addPackageToBatteryOptimizationWhiteList(AppIdentity appIdentity) {
        return -1;
    }

    public int removePackageFromBatteryOptimizationWhiteList(AppIdentity appIdentity) {
        return -1;
    }
}
