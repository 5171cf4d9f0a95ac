package com.telsavio.telsavio.consent;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Passes the user's consent answer to Firebase Analytics: without consent nothing is collected.
 */
public abstract class FirebaseConsentHelper {

    public static void setupFirebaseConsent(Context context, boolean allow) {
        // Each call sets collection to the latest answer, so a later true turns collection back
        // on.
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(allow);
    }
}
