// Stand-in for AppsFlyer's MediationNetwork (com.appsflyer:af-android-sdk 6.15 and later), which no
// served version has: the mediation an ad revenue came through. Only the one the app uses.
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB
}
