// Stand-in for the AppsFlyer ad revenue connector (com.appsflyer:adrevenue), which the registry does
// not serve, and for AppsFlyerLib.logAdRevenue (af-android-sdk 6.15 and later; the registry serves up
// to 6.13.0). After initialize, logAdRevenue sends the revenue as an "af_ad_revenue" event through
// the real AppsFlyerLib.logEvent; before it, the revenue is dropped.
package com.appsflyer.adrevenue;

import android.app.Application;

import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public final class AppsFlyerAdRevenue {
    private static Application application;

    private final Application app;

    private AppsFlyerAdRevenue(Application app) {
        this.app = app;
    }

    public static final class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(application);
        }
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        application = adRevenue.app;
    }

    /** additionalParameters go with the event as they are. */
    public static void logAdRevenue(AFAdRevenueData data, Map<String, Object> additionalParameters) {
        if (application == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        if (additionalParameters != null) {
            values.putAll(additionalParameters);
        }
        values.put("af_revenue", data.getRevenue());
        values.put("af_currency", data.getCurrencyIso4217Code());
        values.put("monetization_network", data.getMonetizationNetwork());
        values.put("mediation_network", data.getMediationNetwork().name());
        AppsFlyerLib.getInstance().logEvent(application, "af_ad_revenue", values);
    }
}
