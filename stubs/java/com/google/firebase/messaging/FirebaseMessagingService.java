/*
 * Stand-in for Firebase (the Firebase services cannot be reached here), with only the members the
 * app calls. No FCM token is ever issued and nothing is reported.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Receives nothing by itself; a test can hand a message to onMessageReceived. */
public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
