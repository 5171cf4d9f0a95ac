/*
 * Single instance of the interstitial manager for source type 100000. Its platform creator turns
 * each config entry into an AdMob interstitial platform. It returns null when the entry's unit
 * fails the AdMob unit check.
 */
package com.telsavio.handler.manager;

import com.telsavio.telsavio.ad.manager.DiscourageManager;
import com.telsavio.telsavio.ad.platform.AdBasePlatform;
import com.telsavio.telsavio.ad.platform.admob.interstitial.AdmobInterstitialPlatform;
import com.telsavio.telsavio.cloud.bean.AdCloudMeta;
import com.telsavio.telsavio.util.AdmobStringUtil;

/**
 * Interstitials of the normal source: the config's common_interstitial_ad_cloud units (type
 * 100000), used while the VPN is not connected.
 */
public class AdNormalFullManager extends DiscourageManager {

    private static volatile AdNormalFullManager sInstance;

    /**
     * Double-checked locking on the volatile field creates the single instance on the first call
     * from any thread.
     */
    public static AdNormalFullManager getInstance() {
        if (sInstance == null) {
            synchronized (AdNormalFullManager.class) {
                if (sInstance == null) {
                    sInstance = new AdNormalFullManager();
                }
            }
        }
        return sInstance;
    }

    private AdNormalFullManager() {
        super(100000);
    }

    @Override
    public AdBasePlatform platformCreator(AdCloudMeta adPlatform) {
        // An entry whose unit fails the check gets no platform at all.
        if (!AdmobStringUtil.isAdmobUnitValid(adPlatform.getUnit())) {
            return null;
        }
        return platformCreator(new AdmobInterstitialPlatform(), adPlatform);
    }
}
