/*
 * Stand-in for Firebase (the Firebase services cannot be reached here), with only the members the
 * app calls. The token is made on this device, once per process; no message is ever pushed.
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

    /** A token of this device's own, so that registration goes on without the FCM service. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
