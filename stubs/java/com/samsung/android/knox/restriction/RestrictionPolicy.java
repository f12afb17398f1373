/*
 * Stand-in for the Samsung Knox SDK (not served by Maven Central), with only the members the app
 * calls. It stands for a device without Knox: getAPILevel() is 0, licences are refused and every
 * policy call answers false.
 */
package com.samsung.android.knox.restriction;

public class RestrictionPolicy {
    public boolean setSdCardState(boolean enable) {
        return false;
    }

    public boolean setBackup(boolean enable) {
        return false;
    }

    public boolean allowOTAUpgrade(boolean allow) {
        return false;
    }

    public boolean allowFirmwareRecovery(boolean allow) {
        return false;
    }

    public boolean allowFactoryReset(boolean allow) {
        return false;
    }

    public boolean setAllowNonMarketApps(boolean allow) {
        return false;
    }
}
