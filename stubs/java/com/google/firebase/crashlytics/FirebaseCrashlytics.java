/*
 * Stand-in for Firebase (the Firebase services cannot be reached here), with only the members the
 * app calls. No FCM token is ever issued and nothing is reported.
 */
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

/** Keeps the user id and keys in memory; no crash report leaves the device. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;
    private final Map<String, String> customKeys = new HashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
