/*
 * Receives Firebase push messages and registration token changes through the platform's messaging
 * service callbacks; neither callback acts on them.
 */
package com.belraren.vpn.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class CloudMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

    override fun onNewToken(newToken: String) {
        // Handle token refresh
    }
}
