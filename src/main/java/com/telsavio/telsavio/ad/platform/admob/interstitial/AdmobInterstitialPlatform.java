package com.telsavio.telsavio.ad.platform.admob.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.platform.AdBasePlatform;
import com.telsavio.telsavio.ad.report.AdInterstitialReport;
import com.telsavio.telsavio.listener.IAdLoadListener;

import java.util.UUID;

/**
 * Loads AdMob interstitials for one unit id; each loaded ad reaches the load listener as an
 * AdmobInterstitialAdObject. At most one ad per unit is held or in flight at a time.
 */
public class AdmobInterstitialPlatform extends AdBasePlatform {

    @Override
    public void doLoad(Context context, IAdLoadListener listener, String adScenes) {
        // Without a unit id there is nothing to request, so the call returns and the listener
        // hears nothing.
        if (TextUtils.isEmpty(mAdUnitId)) {
            return;
        }
        // An ad for this unit that is already held or still loading ends the call without a
        // callback, so repeated calls send no second request.
        if (AdMobInterstitialPlatformHandler.isLoaded(mAdUnitId) || AdMobInterstitialPlatformHandler.isLoading(mAdUnitId)) {
            return;
        }
        // One id is shared by the request-start report and the new ad object, so later reports of
        // this ad can be matched to its request.
        String adCacheId = UUID.randomUUID().toString();
        AdmobInterstitialAd ad = AdMobInterstitialPlatformHandler.getNewAdObjectHandlerByUnitId(mAdUnitId, mUnitName, adCacheId, mAdPlatformWeight);
        AdInterstitialReport.reportAdRequestStart("admob", context, mAdUnitId, mUnitName, adCacheId, adScenes);
        ad.loadAd(context, adScenes, listener);
    }

    @Override
    public String getAdUnitId() {
        return mAdUnitId;
    }

    @Override
    public String getUnitName() {
        return mUnitName;
    }
}
