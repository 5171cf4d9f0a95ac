/*
 * Sends one Firebase Analytics event, but drops it entirely when UserAttributesManager reports the
 * user as an old user.
 */
package com.belraren.vpn.common.report;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bribeza.base.auth.UserAttributesManager;

public abstract class ReportUtils {
    public static void report(Context context, String event, Bundle bundle) {
        if (UserAttributesManager.INSTANCE.isOldUser()) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }
}
