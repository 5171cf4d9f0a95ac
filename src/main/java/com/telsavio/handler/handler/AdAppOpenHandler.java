/*
 * Static pass-through to the AdAppOpenManager singleton. init hands admobId and maxId to setup,
 * and the load, show and availability calls forward their arguments unchanged, so all state lives
 * in the manager.
 */
package com.telsavio.handler.handler;

import android.app.Activity;
import android.content.Context;

import com.telsavio.handler.manager.AdAppOpenManager;

public abstract class AdAppOpenHandler {

    public static void init(Context context, String admobId, String maxId) {
        AdAppOpenManager.get().setup(admobId, maxId);
    }

    public static void loadAd(Context context, String adScenes) {
        AdAppOpenManager.get().loadAd(context, adScenes);
    }

    public static void showAdIfAvailable(Activity activity, String adScenes, AdAppOpenManager.IAppOpenListener listener) {
        AdAppOpenManager.get().showAdIfAvailable(activity, adScenes, listener);
    }

    public static boolean isAdAvailable() {
        return AdAppOpenManager.get().isAdAvailable();
    }

}
