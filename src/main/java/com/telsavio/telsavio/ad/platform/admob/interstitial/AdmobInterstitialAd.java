/*
 * Wraps Admob interstitial loads for a single unit. loadAd stamps the request time and asks Admob;
 * the callback either wraps the loaded ad in an AdmobInterstitialAdObject for the listener or
 * reports the failure. mLoadTime and mLastReqNoFill together drive isLoading, which reads true
 * during the lock window after a request and, when no-fill cooling is on, during the cooldown
 * after a no-fill. isLoaded turns true once a loaded ad has been kept.
 */
package com.telsavio.telsavio.ad.platform.admob.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telsavio.telsavio.ad.platform.AdsBaseConstants;
import com.telsavio.telsavio.ad.report.AdActionReport;
import com.telsavio.telsavio.ad.report.AdInterstitialReport;
import com.telsavio.telsavio.listener.IAdLoadListener;

public class AdmobInterstitialAd {
    /**
     * Request start in milliseconds; 0 means no request is outstanding, and it also makes the
     * reported durations 0.
     */
    private long mLoadTime = 0L;
    private String mAdCacheId;
    private String mUnitId;
    private String mUnitName;
    private int mAdWeight;
    private InterstitialAd mInterstitialAd;
    /**
     * Set only by a no-fill error, and cleared by a load, any other error or an expired cooldown.
     */
    private boolean mLastReqNoFill = false;

    public AdmobInterstitialAd(String unitId, String unitName, String adCacheId, int adWeight) {
        this.mUnitId = unitId;
        this.mUnitName = unitName;
        this.mAdCacheId = adCacheId;
        this.mAdWeight = adWeight;
    }

    public boolean isLoading() {
        if (AdsBaseConstants.enableAdColdWhenNoFill && this.mLastReqNoFill) {
            // still cooling down after a no-fill response
            if (System.currentTimeMillis() - this.mLoadTime < AdsBaseConstants.COLD_TIME_WHEN_NO_FILL) {
                return true;
            }

            // Once the cooldown has passed the flag is cleared. With the 60000 ms default, a
            // no-fill at time t reads as loading until t+60000, then falls through to the lock
            // check, which is false by then because the 10000 ms lock is long over.
            this.mLastReqNoFill = false;
        }

        // Reads as loading for LOAD_AD_LOCK_TIME after a request starts. mLoadTime is reset to 0
        // on a load or an error other than no-fill, which makes this false once a load finishes.
        return System.currentTimeMillis() - this.mLoadTime <= AdsBaseConstants.LOAD_AD_LOCK_TIME;
    }

    /**
     * Nothing in this class clears mInterstitialAd, so once true this stays true for the life of
     * the handler.
     */
    public boolean isLoaded() {
        return this.mInterstitialAd != null;
    }

    public void loadAd(final Context context, String adScenes, final IAdLoadListener loadListener) {
        this.mLoadTime = System.currentTimeMillis();
        InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The listener hears of success before mInterstitialAd is set, so during
                // onLoadSuccess this handler still reads as not loaded.
                cacheAd(context, ad, mAdCacheId, loadListener);

                AdmobInterstitialAd.this.mInterstitialAd = ad;

                AdInterstitialReport.reportAdRequestSuccess("admob",context, mUnitId, mUnitName, mLoadTime == 0 ? 0 : System.currentTimeMillis() - mLoadTime, mAdCacheId, adScenes);
                mLoadTime = 0L;
                mLastReqNoFill = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // The no-fill code comes from the report helper rather than from an Admob
                // constant.
                if (error != null && error.getCode() == AdActionReport.INSTANCE.getERROR_CODE_NO_FILL()) {
                    mLastReqNoFill = true;
                    AdInterstitialReport.reportAdRequestNoFill("admob",context, mUnitId, mUnitName, mLoadTime == 0 ? 0 : System.currentTimeMillis() - mLoadTime, mAdCacheId, adScenes, error.getMessage(), error.getCode());
                } else {
                    mLastReqNoFill = false;
                    AdInterstitialReport.reportAdRequestFail("admob",context, mUnitId, mUnitName, mLoadTime == 0 ? 0 : System.currentTimeMillis() - mLoadTime, mAdCacheId, adScenes, error.getMessage(), error.getCode());
                    // Cleared here; a no-fill keeps the request time, from which isLoading counts the
                    // cooldown.
                    mLoadTime = 0L;
                }

                // The listener hears every failure, no-fill or not, with Admob's code, message and
                // domain.
                if (loadListener != null) {
                    loadListener.onLoadFailed(context, AdmobInterstitialAd.this.mUnitName, AdmobInterstitialAd.this.mUnitId, error.getCode(), error.getMessage(), error.getDomain());
                }

            }
        };
        AdRequest request = (new AdRequest.Builder()).build();
        InterstitialAd.load(context, this.mUnitId, request, loadCallback);
    }

    /**
     * A null ad produces neither a cache object nor a listener call.
     */
    private void cacheAd(Context context, InterstitialAd ad, String adCacheId, IAdLoadListener listener) {
        if (ad != null) {
            AdmobInterstitialAdObject adObject = new AdmobInterstitialAdObject();
            adObject.setAdObject(ad, this.mUnitId, this.mUnitName, this.mAdWeight);
            adObject.setAdCacheId(adCacheId);
            if (listener != null) {
                listener.onLoadSuccess(context, adObject, this.mUnitName, this.mAdWeight);
            }
        }

    }

    public String getAdCacheId() {
        return this.mAdCacheId;
    }
}
