/*
 * Manages the rewarded-ad cache for one scene type. It builds Admob reward platforms from cloud
 * metadata, starts loads on each of them and collects loaded ads in a synchronized list that
 * callers draw from. Loads report back through this class as the IAdLoadListener, and
 * onLoadSuccess prunes unusable ads before adding the new one. show takes an ad through getAdBean,
 * relays its callbacks to the caller's listener and starts a fresh load when the ad is dismissed,
 * so the cache refills after each use. Every walk over the cache holds the list's own lock.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.os.Handler;

import com.telsavio.telsavio.TelsavioAdSdk;
import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.list.CustomAdCacheList;
import com.telsavio.telsavio.ad.platform.AdBasePlatform;
import com.telsavio.telsavio.ad.platform.admob.reward.AdmobRewardPlatform;
import com.telsavio.telsavio.cloud.bean.AdCloudMeta;
import com.telsavio.telsavio.listener.IAdLoadListener;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.listener.IAdVideoLoadListener;
import com.telsavio.telsavio.listener.IAdVideoShowListener;
import com.telsavio.telsavio.util.AdmobStringUtil;
import com.telsavio.telsavio.util.Daemon;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RewardAdCommonManager extends AdBaseManager implements IAdLoadListener {
    /**
     * Delayed loads are posted to this handler, so they run on its thread rather than the
     * caller's.
     */
    private Handler mHandler = Daemon.getMainHandler();

    public RewardAdCommonManager() {
        // The default scene type is 300000, the common_reward list.
        this(300000);
    }

    public RewardAdCommonManager(int adSceneType) {
        super(adSceneType);
    }

    @Override
    public AdBasePlatform platformCreator(AdCloudMeta meta) {
        AdmobRewardPlatform platform = null;
        // Only platform ids 300001 (common_reward) and 110001 (extra_reward) with a unit that
        // passes the Admob check get a platform; any other meta gives null.
        if ((meta.getId() == 300001 || meta.getId() == 110001) && AdmobStringUtil.isAdmobUnitValid(meta.getUnit())) {
            platform = new AdmobRewardPlatform();
        }

        if (platform == null) {
            return null;
        } else {
            // Every cloud setting is copied onto the platform; the load delay is stored in seconds
            // and turned into milliseconds by the platform's getter.
            platform.setAdUnitId(meta.getUnit());
            platform.setUnitName(meta.getName());
            platform.setAdPlatformId(meta.getId());
            platform.setAdPlatformWeight(meta.getWeight());
            platform.setLoadAdDelayTime(meta.getLoadDelaySec());
            platform.setShowDelayTime(meta.getShowDelayMinute());
            platform.setPlatformCacheType(meta.getAdPlatformCacheType());
            return platform;
        }
    }

    public void loadAd(final Context context) {
        // loadAdAvailable from the base class gates the whole pass; when it allows one, the start
        // time is stamped before any platform is asked.
        if (this.loadAdAvailable(context)) {
            super.mLastLoadTime = System.currentTimeMillis();
            // Walks a copy of the platform list, so the loop is not disturbed if the base list
            // changes while it runs.
            Iterator iterator = (new CopyOnWriteArrayList(super.mAdPlatformList)).iterator();

            while(iterator.hasNext()) {
                final AdBasePlatform platform = (AdBasePlatform)iterator.next();
                // Start listeners hear once per platform rather than once per pass, and before a
                // delayed platform actually sends its request.
                this.notifyStartLoadListeners();
                // The delay is in milliseconds: a cloud value of 3 seconds posts the load 3000 ms
                // later. A negative value matches neither branch, so that platform is not loaded
                // at all.
                if (platform.getLoadAdDelayTime() == 0) { //不需要延时加载，直接加载
                    platform.loadAd(context, this);
                } else if (platform.getLoadAdDelayTime() > 0) {
                    this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            platform.loadAd(context, RewardAdCommonManager.this);
                        }
                    }, platform.getLoadAdDelayTime());
                }
            }
        }

    }

    @Override
    public boolean isAdAvailable(Context context) {
        if (super.mCacheAdList != null && super.mCacheAdList.size() != 0) {
            // The walk holds the list's lock, as clearUnUseData does, so a load callback cannot
            // change the list under it.
            synchronized (super.mCacheAdList) {
                Iterator iterator = mCacheAdList.iterator();

                IAdObject adObject;
                do {
                    if (!iterator.hasNext()) { //遍历缓存数据
                        return false;
                    }

                    adObject = (IAdObject)iterator.next();
                    if (adObject.isAdAvailable(context)) { //使用isAdAvailable判断是否过期
                        return true;
                    }

                    // Unavailable ads are removed with onRemove, as in getAdBean and clearUnUseData,
                    // so that their unit can load again.
                    adObject.onRemove(context, false);
                    iterator.remove();
                } while(true);
            }
        } else {
            return false;
        }
    }

    /**
     * Does nothing unless the SDK reports ads enabled and the cache yields a usable ad; in that
     * case the caller's listener gets no callback.
     */
    public void show(final Context context, String adScenes, final IAdShowListener listener) {
        if (TelsavioAdSdk.isAdAvailable()) {
            IAdObject adObject = this.getAdBean(context);
            if (adObject != null) {
                this.removeUseCacheData(context, adObject, true);
                adObject.show(context, adScenes, new IAdVideoShowListener() {
                    @Override
                    public void onStartPlay(String cacheId, String unitName, String unitId) {
                        // Play and reward events reach only listeners that are
                        // IAdVideoShowListener; other listeners get just show, dismiss, click and
                        // revenue events.
                        if (listener instanceof IAdVideoShowListener) {
                            ((IAdVideoShowListener)listener).onStartPlay(cacheId, unitName, unitId);
                        }

                    }

                    @Override
                    public void onReward(String cacheId, String unitName, String unitId) {
                        if (listener instanceof IAdVideoShowListener) {
                            ((IAdVideoShowListener)listener).onReward(cacheId, unitName, unitId);
                        }

                    }

                    @Override
                    public void onShow(String cacheId, String unitName, String unitId) {
                        if (listener != null) {
                            listener.onShow(cacheId, unitName, unitId);
                        }

                    }

                    @Override
                    public void onDismiss(String cacheId, String unitName, String unitId) {
                        if (listener != null) {
                            listener.onDismiss(cacheId, unitName, unitId);
                        }

                        // Reloading on dismiss refills the cache after an ad is used, still
                        // subject to loadAdAvailable.
                        RewardAdCommonManager.this.loadAd(context);
                    }

                    @Override
                    public void onClick(String cacheId, String unitName, String unitId) {
                        if (listener != null) {
                            listener.onClick(cacheId, unitName, unitId);
                        }

                    }

                    @Override
                    public void onAdRevenuePaid(String cacheId, String unitName, String unitId, long microAmount, int precisionType, String currencyCode) {
                        if (listener != null) {
                            listener.onAdRevenuePaid(cacheId, unitName, unitId, microAmount, precisionType, currencyCode);
                        }

                    }
                });
            }

        }
    }

    /**
     * Hands out the first usable ad in list order and removes it from the cache. Each unusable ad
     * met before it is also removed, and every removal goes through onRemove with true. Returns
     * null when the SDK is off or no usable ad is left.
     */
    public IAdObject getAdBean(Context context) {
        if (!TelsavioAdSdk.isAdAvailable()) {
            return null;
        } else if (super.mCacheAdList != null && super.mCacheAdList.size() != 0) {
            synchronized (super.mCacheAdList) {
                Iterator iterator = super.mCacheAdList.iterator();

                IAdObject adObject;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    adObject = (IAdObject)iterator.next();
                    if (adObject.isAdAvailable(context)) {
                        adObject.onRemove(context, true);
                        iterator.remove();
                        return adObject;
                    }

                    adObject.onRemove(context, true);
                    iterator.remove();
                } while(true);
            }
        } else {
            return null;
        }
    }

    @Override
    public void onLoadSuccess(Context context, IAdObject adObject, String unitName, int adWeight) {
        if (super.mCacheAdList == null) {
            // Created lazily on the first successful load and wrapped so that single calls lock on
            // the list itself, the same lock the walks take.
            super.mCacheAdList = Collections.synchronizedList(new CustomAdCacheList());
        }

        // Pruning comes before the add so expired ads do not pile up; the add itself goes through
        // the synchronized wrapper, outside clearUnUseData's block.
        this.clearUnUseData(context);
        super.mCacheAdList.add(adObject);
        this.notifyLoadSuccessListeners(context, adObject, unitName, adWeight);
    }

    @Override
    public void onLoadFailed(Context context, String unitName, String unitId, int errorCode, String errorMessage, String domain) {
        // Failures are only forwarded to listeners; the cache is left unchanged.
        this.notifyLoadFailListeners(context, unitName, unitId, errorCode, errorMessage, domain);
    }

    /**
     * Removes every unavailable ad, calling onRemove with false, and leaves the usable ones in
     * their places.
     */
    private void clearUnUseData(Context context) {
        if (super.mCacheAdList != null) {
            synchronized (super.mCacheAdList) {
                Iterator iterator = super.mCacheAdList.iterator();
                while(iterator.hasNext()) {
                    IAdObject adObject = (IAdObject)iterator.next();
                    if (!adObject.isAdAvailable(context)) {
                        adObject.onRemove(context, false);
                        iterator.remove();
                    }
                }
            }

        }
    }

    /**
     * Copies the listener list first, so the loop is unaffected if that list changes during the
     * callbacks; only IAdVideoLoadListener instances get onStartLoad.
     */
    void notifyStartLoadListeners() {
        if (super.mAdLoadListeners != null) {
            Iterator iterator = (new CopyOnWriteArrayList(super.mAdLoadListeners)).iterator();

            while(iterator.hasNext()) {
                IAdLoadListener listener = (IAdLoadListener)iterator.next();
                if (listener instanceof IAdVideoLoadListener ) {
                    ((IAdVideoLoadListener)listener).onStartLoad();
                }
            }

        }
    }
}
