package com.telsavio.handler.manager;

import com.telsavio.telsavio.ad.manager.RewardAdCommonManager;

/**
 * Rewarded ads of the special source: the config's extra_reward_ad_cloud units (type 110000),
 * used while the VPN is connected.
 */
public class AdSpecialRewardManager extends RewardAdCommonManager {

    private static volatile AdSpecialRewardManager sInstance;

    /**
     * Double-checked locking; the volatile field makes the single instance visible everywhere.
     */
    public static AdSpecialRewardManager getInstance() {
        if (sInstance == null) {
            synchronized (AdSpecialRewardManager.class) {
                if (sInstance == null) {
                    sInstance = new AdSpecialRewardManager();
                }
            }
        }
        return sInstance;
    }

    private AdSpecialRewardManager() {
        super(110000);
    }
}
