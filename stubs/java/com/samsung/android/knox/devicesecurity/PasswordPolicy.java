/*
 * Stand-in for the Samsung Knox SDK (not served by Maven Central), with only the members the app
 * calls. It stands for a device without Knox: getAPILevel() is 0, licences are refused and every
 * policy call answers false.
 */
package com.samsung.android.knox.devicesecurity;

import java.util.Collections;
import java.util.Map;

public class PasswordPolicy {
    public static final int BIOMETRIC_AUTHENTICATION_FINGERPRINT = 1;
    public static final int BIOMETRIC_AUTHENTICATION_IRIS = 2;
    public static final int BIOMETRIC_AUTHENTICATION_FACE = 4;

    /** No biometric method is supported without Knox. */
    public Map<Integer, Boolean> getSupportedBiometricAuthentications() {
        return Collections.emptyMap();
    }

    public boolean setBiometricAuthenticationEnabled(int bioAuth, boolean enable) {
        return false;
    }
}
