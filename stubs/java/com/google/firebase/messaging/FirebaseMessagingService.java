/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, written for this project: the
 * base service that the app's messaging service extends. A push is delivered by calling
 * onMessageReceived with a RemoteMessage, and a new token by calling onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(@NonNull String token) {
    }
}
