/*
 * Stand-in for Firebase (the Firebase services cannot be reached here), with only the members the
 * app calls. The token is made on this device, once per process; no message is ever pushed.
 * With tokenFailure set, getToken fails with it instead, as when FCM can't be reached.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    private final String token = "standin-" + UUID.randomUUID();

    /** The failure that getToken answers with, e.g. FCM's IOException("SERVICE_NOT_AVAILABLE"); none if null. */
    public static Exception tokenFailure;

    /** A token of this device's own, so that registration goes on without the FCM service. */
    public Task<String> getToken() {
        return tokenFailure != null ? Tasks.forException(tokenFailure) : Tasks.forResult(token);
    }
}
