// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), which
// the registry does not serve. No push server exists here, so nothing delivers messages or tokens;
// the subclass's callbacks run only when called directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onNewToken(@NonNull String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
