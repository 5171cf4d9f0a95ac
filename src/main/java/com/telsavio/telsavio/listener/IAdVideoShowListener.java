package com.telsavio.telsavio.listener;

/**
 * Show listener of rewarded ads: also told when playing starts and when the reward is earned.
 */
public abstract class IAdVideoShowListener extends IAdShowListener {

    /**
     * Being an abstract class, implementers must extend it and cannot extend anything else.
     */
    public abstract void onStartPlay(String adCacheId, String adPlatformType, String adUnitId);

    public abstract void onReward(String adCacheId, String adPlatformType, String adUnitId);
}
