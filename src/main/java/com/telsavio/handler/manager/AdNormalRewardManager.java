package com.telsavio.handler.manager;

import com.telsavio.telsavio.ad.manager.RewardAdCommonManager;

/**
 * Rewarded ads of the normal source: the config's common_reward_ad_cloud units (type 300000),
 * used while the VPN is not connected.
 */
public class AdNormalRewardManager extends RewardAdCommonManager {

    private static volatile AdNormalRewardManager sInstance;

    /**
     * Double-checked locking on the class, with sInstance volatile, builds the instance once.
     */
    public static AdNormalRewardManager getInstance() {
        if (sInstance == null) {
            synchronized (AdNormalRewardManager.class) {
                if (sInstance == null) {
                    sInstance = new AdNormalRewardManager();
                }
            }
        }
        return sInstance;
    }

    private AdNormalRewardManager() {
        super(300000);
    }
}
