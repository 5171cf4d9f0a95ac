/*
 * Holds at most one AdMob app-open ad, for the unit given to setup. loadAd fetches an ad only when
 * ads are allowed, a unit is set, and no ad is loading or already held. showAdIfAvailable shows
 * the held ad and attaches its show, close, failure and revenue reports. When the ad closes or
 * fails to show, onShowEnd clears it, tells the listener and loads the next one. The flags
 * mIsLoading and mIsShowing are shared by these paths and keep loads and shows from overlapping.
 */
package com.telsavio.handler.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.telsavio.telsavio.TelsavioAdSdk;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.ad.report.AdLTVReport;

import java.util.UUID;

/**
 * App-open ads of the AdMob unit given to setup: one held at a time, loaded again after it shows.
 */
public class AdAppOpenManager {

    /**
     * Told once the ad has closed or could not show, so the caller can go on.
     */
    public interface IAppOpenListener {
        void onShowAdComplete();
    }

    private static final String UNIT_NAME = "app_open";

    private static volatile AdAppOpenManager sInstance;

    private String mAdmobId;
    private AppOpenAd mAppOpenAd;
    private String mAdCacheId;
    private boolean mIsLoading;
    private boolean mIsShowing;

    /**
     * Double-checked locking on the volatile field creates the single instance on the first call
     * from any thread.
     */
    public static AdAppOpenManager get() {
        if (sInstance == null) {
            synchronized (AdAppOpenManager.class) {
                if (sInstance == null) {
                    sInstance = new AdAppOpenManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * maxId, a unit of the AppLovin MAX mediation, is not used: only AdMob is built in.
     */
    public void setup(String admobId, String maxId) {
        mAdmobId = admobId;
    }

    public void loadAd(Context context, String adScenes) {
        // A call made while a load is in flight, or while an ad is held, returns at once; only one
        // ad is ever fetched at a time.
        if (!TelsavioAdSdk.isAdAvailable() || TextUtils.isEmpty(mAdmobId) || mIsLoading || isAdAvailable()) {
            return;
        }
        mIsLoading = true;
        AppOpenAd.load(context, mAdmobId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                mAppOpenAd = ad;
                // Each loaded ad gets a new cache id, so its revenue report can be tied to this
                // one ad.
                mAdCacheId = UUID.randomUUID().toString();
                mIsLoading = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load only clears the flag; the next loadAd or show call tries again.
                mIsLoading = false;
            }
        });
    }

    /**
     * Without a loaded ad the listener is told at once and a load starts.
     */
    public void showAdIfAvailable(final Activity activity, final String adScenes, final IAppOpenListener listener) {
        // While an ad is on screen, a second call returns without telling its own listener.
        if (mIsShowing) {
            return;
        }
        // With no ad, the caller is released at once so its flow goes on, and a load starts for
        // next time.
        if (!isAdAvailable()) {
            if (listener != null) {
                listener.onShowAdComplete();
            }
            loadAd(activity, adScenes);
            return;
        }
        final Context appContext = activity.getApplicationContext();
        // The ad, unit and cache id are captured as locals, so the callbacks report the values
        // from the moment of the show even if the fields change later.
        final AppOpenAd ad = mAppOpenAd;
        final String unitId = mAdmobId;
        final String adCacheId = mAdCacheId;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                AdActionReport.reportAdmobAppOpenShowSuccess(appContext, unitId, UNIT_NAME, adScenes);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdActionReport.reportAdmobAppOpenClose(appContext, unitId, UNIT_NAME, adScenes);
                onShowEnd(appContext, adScenes, listener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdActionReport.reportAdmobAppOpenShowFail(appContext, unitId, UNIT_NAME, adScenes,
                        adError.getMessage(), adError.getCode());
                onShowEnd(appContext, adScenes, listener);
            }
        });
        ad.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                AdLTVReport.reportAppOpenLTV("admob", appContext, unitId, adScenes, UNIT_NAME, adValue,
                        ad.getResponseInfo(), adCacheId);
            }
        });
        // The flag is set before show(), so any call made during the show returns early.
        mIsShowing = true;
        ad.show(activity);
    }

    private void onShowEnd(Context context, String adScenes, IAppOpenListener listener) {
        // The ad is cleared before loadAd, which would otherwise return because an ad is still
        // held.
        mAppOpenAd = null;
        mIsShowing = false;
        if (listener != null) {
            listener.onShowAdComplete();
        }
        loadAd(context, adScenes);
    }

    public boolean isAdAvailable() {
        return mAppOpenAd != null;
    }
}
