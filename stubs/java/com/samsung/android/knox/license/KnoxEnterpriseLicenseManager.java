/*
 * Stand-in for the Samsung Knox SDK (not served by Maven Central), with only the members the app
 * calls. It stands for a device without Knox: getAPILevel() is 0, licences are refused and every
 * policy call answers false.
 */
package com.samsung.android.knox.license;

import android.content.Context;

public class KnoxEnterpriseLicenseManager {
    private KnoxEnterpriseLicenseManager() {
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager();
    }

    /** The licence is never activated here: the activation result broadcast never comes. */
    public void activateLicense(String licenseKey) {
    }
}
