package com.telsavio.telsavio.consent;

import com.appsflyer.AppsFlyerLib;

/**
 * Passes the user's consent answer to AppsFlyer: without consent the user is anonymized.
 */
public abstract class AppsflyerConsentHelper {

    public static void setupAppsflyerConsent(boolean allow) {
        // The value is inverted: allow true turns anonymizing off, and false turns it on.
        AppsFlyerLib.getInstance().anonymizeUser(!allow);
    }
}
