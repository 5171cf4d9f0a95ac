/*
 * Wraps one loaded AdMob InterstitialAd together with its unit id, unit name, weight and load
 * time. isAdAvailable treats it as usable while it is held and no older than the cloud config's
 * AdMob cache time. show attaches a full-screen callback and a paid-event listener, then shows the
 * ad. Each later show, click, failure, close and revenue event is then reported and passed to the
 * listener. onRemove hands the unit back to the platform handler.
 */
package com.telsavio.telsavio.ad.platform.admob.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.report.AdInterstitialReport;
import com.telsavio.telsavio.ad.report.AdLTVReport;
import com.telsavio.telsavio.cloud.AdConfigServerManager;
import com.telsavio.telsavio.listener.IAdShowListener;

/**
 * A loaded AdMob interstitial. It is usable for the cloud config's cache time after loading, and
 * shows from an Activity; its show, click, close and paid events go to the reports and to the
 * listener as (cache id, unit name, unit id).
 */
public class AdmobInterstitialAdObject extends IAdObject {

    /**
     * The moment the ad appeared on screen, or 0 until then; click and close reports measure their
     * delay from it.
     */
    private long mAdShowTime;

    public void setAdObject(InterstitialAd item, String adUnitId, String adUnitName, int adWeight) {
        this.mAdUnitId = adUnitId;
        this.mAdUnitName = adUnitName;
        this.mWeight = adWeight;
        // Availability is counted from this load time.
        this.mCreateTime = System.currentTimeMillis();
        this.mItem = item;
    }

    @Override
    public boolean isAdAvailable(Context context) {
        if (mItem == null) {
            return false;
        }
        // The bound is inclusive. For example, with a cache time of 3,600,000 an ad loaded
        // 3,500,000 ms ago is usable and one loaded 3,700,000 ms ago is not.
        return (System.currentTimeMillis() - mCreateTime) <= AdConfigServerManager.getInstance().getAdmobCacheAvailableTime();
    }

    /**
     * Frees the unit, so that it can load its next ad.
     */
    @Override
    public void onRemove(Context context, boolean isUsed) {
        super.onRemove(context, isUsed);
        // The platform handler is told the unit id and cache id only after the base class's
        // removal step.
        AdMobInterstitialPlatformHandler.removeAdObjectHandlerByUnitId(mAdUnitId, mAdCacheId);
    }

    @Override
    public void show(Context context, final String adScenes, final IAdShowListener listener) {
        // A context that is not an Activity, or a missing ad, returns without showing anything and
        // without telling the listener.
        if (!(context instanceof Activity) || mItem == null) {
            return;
        }
        final Activity activity = (Activity) context;
        final Context appContext = activity.getApplicationContext();
        final InterstitialAd interstitialAd = (InterstitialAd) mItem;
        // Reset first, so a click or close reported before the show callback gives 0 instead of a
        // time left from an earlier show.
        mAdShowTime = 0;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                mAdShowTime = System.currentTimeMillis();
                AdInterstitialReport.reportAdShowSuccess("admob", appContext, mAdUnitId, mAdUnitName,
                        mAdCacheId, String.valueOf(getCacheTime()), adScenes);
                if (listener != null) {
                    listener.onShow(mAdCacheId, mAdUnitName, mAdUnitId);
                }
            }

            @Override
            public void onAdClicked() {
                // The delay is the time since the ad appeared; for example, shown at 10,000 ms and
                // clicked at 12,500 ms gives 2,500.
                AdInterstitialReport.reportAdClick("admob", appContext, mAdUnitId, mAdUnitName,
                        mAdCacheId, String.valueOf(getCacheTime()),
                        mAdShowTime > 0 ? System.currentTimeMillis() - mAdShowTime : 0L, adScenes);
                if (listener != null) {
                    listener.onClick(mAdCacheId, mAdUnitName, mAdUnitId);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdInterstitialReport.reportAdShowFail("admob", appContext, mAdUnitId, mAdUnitName,
                        mAdCacheId, String.valueOf(getCacheTime()), adScenes, adError.getCode(), adError.getMessage());
                // A failure to show reaches the listener as a dismiss, so the caller goes on just
                // as it would after a close.
                if (listener != null) {
                    listener.onDismiss(mAdCacheId, mAdUnitName, mAdUnitId);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdInterstitialReport.reportAdClose("admob", appContext, mAdUnitId, mAdUnitName,
                        mAdCacheId, String.valueOf(getCacheTime()),
                        mAdShowTime > 0 ? System.currentTimeMillis() - mAdShowTime : 0L, adScenes);
                if (listener != null) {
                    listener.onDismiss(mAdCacheId, mAdUnitName, mAdUnitId);
                }
            }
        });
        interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                if (listener != null) {
                    // Revenue is passed on in micros, with its precision type and currency, before
                    // the LTV report is sent.
                    listener.onAdRevenuePaid(mAdCacheId, mAdUnitName, mAdUnitId, adValue.getValueMicros(),
                            adValue.getPrecisionType(), adValue.getCurrencyCode());
                }
                AdLTVReport.reportInterstitialLTV("admob", appContext, mAdUnitId, adScenes, mAdUnitName,
                        mAdCacheId, String.valueOf(getCacheTime()), adValue, interstitialAd.getResponseInfo());
            }
        });
        // Both callbacks are attached before show(), so no event from this show is missed.
        interstitialAd.show(activity);
    }
}
