/*
 * Stand-in for the Samsung Knox SDK (not served by Maven Central), with only the members the app
 * calls. It stands for a device without Knox: getAPILevel() is 0, licences are refused and every
 * policy call answers false.
 */
package com.samsung.android.knox;

public class AppIdentity {
    private final String packageName;
    private final String signature;

    public AppIdentity(String packageName, String signature) {
        this.packageName = packageName;
        this.signature = signature;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignature() {
        return signature;
    }
}
