/*
 * Static entry point that sets up the ad stack. initSdk stores app metadata and request keys, runs
 * a one-time setup of the advertising id, cloud ad config and AppsFlyer revenue tracking, and then
 * may start the Mobile Ads SDK. initUMP is a separate path: it gathers user consent first, passes
 * the result to Firebase and AppsFlyer helpers, and starts Mobile Ads only when ad requests are
 * allowed. All state lives in process-wide static fields, and adAvailable is the switch initSdk
 * checks before starting Mobile Ads.
 */
package com.telsavio.telsavio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.FormError;
import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.manager.GoogleMobileAdsConsentManager;
import com.telsavio.telsavio.ad.manager.GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener;
import com.telsavio.telsavio.ad.report.BaseAdReportUtil;
import com.telsavio.telsavio.ad.report.TelsavioReportUtils;
import com.telsavio.telsavio.cache.TelsavioCacheStorage;
import com.telsavio.telsavio.cloud.AdConfigServerManager;
import com.telsavio.telsavio.consent.AppsflyerConsentHelper;
import com.telsavio.telsavio.consent.FirebaseConsentHelper;
import com.telsavio.telsavio.server.constants.AdHttpUrlConstants;
import com.telsavio.telsavio.server.constants.TelsavioAPPConstants;
import com.telsavio.telsavio.util.AdmobStringUtil;
import com.telsavio.telsavio.util.DeviceUtil;

public abstract class TelsavioAdSdk {

    //offical global admob pubkey
    public static String mAdmobPubId = "";

    /**
     * Written only by useDefaultAdConfig in this class; it is public so other classes can read it
     * directly.
     */
    public static boolean sNeedUseDefaultConfig = false;
    /**
     * Guards sdkInit so its setup runs once per process; volatile so a write on one thread is seen
     * by others.
     */
    private static volatile boolean sIsInit = false;

    public static String getAdmobPubId() {
        return mAdmobPubId;
    }

    /**
     * Rejects null or empty ids with IllegalStateException; otherwise stores the id after passing
     * it through AdmobStringUtil, so getAdmobPubId returns the converted form rather than the raw
     * argument.
     */
    public static void registerAdmobPubId( String admobPubId) {
        if (TextUtils.isEmpty(admobPubId)) {
            throw new IllegalStateException("Warn!!!! Illegal admob pub id, can't empty!!!!!");
        } else {
            mAdmobPubId = AdmobStringUtil.getAdmobAccountPubKeyStr(admobPubId);
        }
    }

    /**
     * Switch that starts as true. When false, initSdk skips starting Mobile Ads, and the ad
     * managers refuse to build platforms, load ads or hand them out.
     */
    private static boolean adAvailable = true;
    public static boolean isAdAvailable() {
        return adAvailable;
    }

    public static void setAdAvailable(boolean adAvailable) {
        TelsavioAdSdk.adAvailable = adAvailable;
    }

    /**
     * On this path consent must finish before Mobile Ads starts. The callback runs once gathering
     * completes, and its FormError goes to the caller's listener unchanged.
     */
    public static void initUMP(Activity activity, String testDeviceId, OnConsentGatheringCompleteListener listener) {
        GoogleMobileAdsConsentManager googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.Companion.getInstance(activity);
        googleMobileAdsConsentManager.gatherConsent(activity, new OnConsentGatheringCompleteListener(){
            @Override
            public void consentGatheringComplete(FormError error) {
                // The same canRequestAds result drives Firebase and AppsFlyer consent, so all
                // three agree; a false value leaves Mobile Ads uninitialized on this path.
                boolean allow = googleMobileAdsConsentManager.getCanRequestAds();
                FirebaseConsentHelper.setupFirebaseConsent(activity.getApplicationContext(), allow);
                AppsflyerConsentHelper.setupAppsflyerConsent(allow);
                if (googleMobileAdsConsentManager.getCanRequestAds()) {
                    initAdmobSdk(activity.getApplicationContext(), null);
                }
                // Asks the activity to recreate its options menu when a privacy options entry
                // point is required.
                if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                    activity.invalidateOptionsMenu();
                }
                if (listener != null) {
                    listener.consentGatheringComplete(error);
                }
            }
        },testDeviceId);

    }

    /**
     * Shared setup called from initSdk; initUMP does not call it.
     */
    private static void sdkInit(Context context) {
        if (sIsInit) {
            return;
        }
        // The flag is set before the work below, so a second call that arrives during setup
        // returns at once instead of repeating it.
        sIsInit = true;
        // Order: advertising id lookup, then a refresh of the cloud config that the ad managers
        // read their platform lists from, then AppsFlyer ad revenue tracking.
        DeviceUtil.initAdvertisingId(context, null);
        AdConfigServerManager.getInstance().updateCloudConfig(context);
        // Any context works: AppsFlyer gets the Application behind it.
        AppsFlyerAdRevenue.initialize(new AppsFlyerAdRevenue.Builder((Application) context.getApplicationContext()).build());
    }

    /**
     * Only stores the flag; nothing in this class reads it.
     */
    public static void useDefaultAdConfig(boolean useDefaultAdConfig) {
        sNeedUseDefaultConfig = useDefaultAdConfig;
    }

    /**
     * Sets a static switch on TelsavioReportUtils, and the value stays until it is set again.
     */
    public static void initAdLogEventAvailable(boolean enable) {
        TelsavioReportUtils.AD_LOG_EVENT_AVAILABLE = enable;
    }

    public static void initAdRequestLogEventAvailable(boolean enable) {
        BaseAdReportUtil.AD_REQUEST_LOG_EVENT_AVAILABLE = enable;
    }

    /**
     * Convenience overload that passes initAdSdk as true, so Mobile Ads starts whenever ads are
     * available.
     */
    public static void initSdk(Context context, String appName, String versionName, int versionCode,
                               boolean isDebug, String keyHmac, String keyXToken, int keyRaw) {
        initSdk(context, appName, versionName, versionCode, isDebug, keyHmac, keyXToken, keyRaw, true);
    }

    /**
     * The assignments below overwrite process-wide static constants, so a second call replaces the
     * app name, version and debug mode.
     */
    public static void initSdk(Context context, String appName, String versionName, int versionCode,
                               boolean isDebug, String keyHmac, String keyXToken, int keyRaw, boolean initAdSdk) {
        //cache
        TelsavioCacheStorage.init(context);
        //app
        TelsavioAPPConstants.APP_NAME = appName;
        TelsavioAPPConstants.VERSION_NAME = versionName;
        TelsavioAPPConstants.VERSION_CODE = versionCode;
        TelsavioAPPConstants.isDebugMode = isDebug;
        //key
        if (!TextUtils.isEmpty(keyHmac)) {
            AdHttpUrlConstants.AUTHORIZATION_HMAC_KEY = keyHmac;
        }
        if (!TextUtils.isEmpty(keyXToken)) {
            AdHttpUrlConstants.HEADER_X_TOKEN_VALUE = keyXToken;
        }
        if (keyRaw != 0) {
            AdHttpUrlConstants.KEY_RAW = keyRaw;
        }

        // Runs after the constants and keys are set, so anything sdkInit starts can read them.
        sdkInit(context);
        // Both the switch and initAdSdk must be true. With initAdSdk false, Mobile Ads starts only
        // through initUMP or a direct initAdmobSdk call.
        if (TelsavioAdSdk.isAdAvailable() && initAdSdk) {
            initAdmobSdk(context, null);
        }
    }


    /**
     * A null listener picks the single-argument MobileAds.initialize overload; otherwise the
     * listener is called when initialization completes.
     */
    public static void initAdmobSdk(Context context, OnInitializationCompleteListener listener) {
        if (null == listener) {
            MobileAds.initialize(context);
        } else {
            MobileAds.initialize(context, listener);
        }
    }

    /**
     * 设置展示到点击、点击到返回的时长限制
     */
    public static void initAdmobActionLimit(long showClickLimit, long clickBackLimit) {
        // These are static fields, so the limits apply to every IAdObject instance at once.
        IAdObject.mShowClickDurationTsLimit = showClickLimit;
        IAdObject.mClickBackDurationTsLimit = clickBackLimit;
    }
}
