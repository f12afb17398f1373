/*
 * Stand-in for the Samsung Knox SDK (not served by Maven Central), with only the members the app
 * calls. It stands for a device without Knox: getAPILevel() is 0, licences are refused and every
 * policy call answers false.
 */
package com.samsung.android.knox.restriction;

public class AdvancedRestrictionPolicy {
    public boolean allowFirmwareAutoUpdate(boolean allow) {
        return false;
    }
}
