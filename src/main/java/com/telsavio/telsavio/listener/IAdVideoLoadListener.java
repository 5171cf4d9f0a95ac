package com.telsavio.telsavio.listener;

/**
 * Load listener of rewarded ads, also told when a load starts.
 */
public interface IAdVideoLoadListener extends IAdLoadListener {

    /**
     * Results still arrive through onLoadSuccess and onLoadFailed.
     */
    void onStartLoad();
}
