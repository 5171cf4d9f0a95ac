// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging),
// which the registry does not serve. The app reads nothing from it.
package com.google.firebase.messaging;

/**
 * Has no getData() or getNotification(), unlike the real RemoteMessage.
 */
public final class RemoteMessage {
}
