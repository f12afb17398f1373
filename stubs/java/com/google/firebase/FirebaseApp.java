/*
 * Stand-in for Firebase (the Firebase services cannot be reached here), with only the members the
 * app calls. No FCM token is ever issued and nothing is reported.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /**
     * This stub reads no options and always returns the one shared instance, never null, unlike
     * Firebase, which returns null when the default options can't be loaded.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
