/*
 * Loads ads from every platform wrapper, caches them in a CustomAdCacheList and hands one out for
 * each show. The manager passes itself as the load listener, so each platform's success arrives in
 * onLoadSuccess. That method adds the ad to the cache and passes the event on to listeners
 * registered on the base class. show takes the first available cached ad out of the cache before
 * showing it, and a dismissal starts a new load to refill the cache.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;
import android.os.Handler;

import com.telsavio.telsavio.TelsavioAdSdk;
import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.list.CustomAdCacheList;
import com.telsavio.telsavio.ad.platform.AdBasePlatform;
import com.telsavio.telsavio.cache.TelsavioCacheConstants;
import com.telsavio.telsavio.cache.TelsavioCacheStorage;
import com.telsavio.telsavio.cloud.bean.AdCloudMeta;
import com.telsavio.telsavio.listener.IAdLoadListener;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.util.Daemon;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DiscourageManager extends AdBaseManager implements IAdLoadListener {

    /**
     * Main-thread handler used to post the delayed platform loads.
     */
    Handler mHandler = Daemon.getMainHandler();

    public DiscourageManager(int type) {
        super(type);
    }

    public void loadAd(Context context, String loadType) {
        if (!loadAdAvailable(context)) {
            return;
        }
        // Stamping the time before loading means another call within 500 ms is rejected by
        // loadAdAvailable.
        mLastLoadTime = System.currentTimeMillis();

        // Iterates a copy, so an update to the platform list during this round does not affect it.
        CopyOnWriteArrayList<AdBasePlatform> platforms = new CopyOnWriteArrayList<>(mAdPlatformList);
        for (final AdBasePlatform platform : platforms) {
            // A delay of 0 loads now, a positive delay posts the load to the main handler, and a
            // negative delay skips that platform. The immediate path clears the platform's request
            // listener first; the delayed path does not.
            if (platform.getLoadAdDelayTime() == 0) {
                platform.setRequestListener(null);
                platform.loadAd(context, this);
            } else if (platform.getLoadAdDelayTime() > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        platform.loadAd(context, DiscourageManager.this);
                    }
                }, platform.getLoadAdDelayTime());
            }
        }
    }


    public void loadAd(Context c) {
        loadAd(c, "");
    }

    /**
     * Removes and returns the first available ad, discarding unavailable ones before it, and calls
     * onRemove with isUsed true on every entry it removes. Returns null when ads are off or the
     * cache is empty or holds no available ad.
     */
    public IAdObject getAdBean(Context c) {
        if (!TelsavioAdSdk.isAdAvailable()) {
            return null;
        }
        if (null == mCacheAdList || mCacheAdList.size() == 0) {
            return null;
        }
        IAdObject adCache = null;
        synchronized (mCacheAdList) {
            Iterator iterator = mCacheAdList.iterator();
            while (iterator.hasNext()) {
                IAdObject adObject = (IAdObject) iterator.next();
                if (adObject.isAdAvailable(c)) {
                    adObject.onRemove(c, true);
                    iterator.remove();
                    adCache = adObject;
                    break;
                } else {
                    adObject.onRemove(c, true);
                    iterator.remove();
                }
            }
        }
        return adCache;
    }

    public void show(final Context context, String pos, final IAdShowListener listener) {
        if (!TelsavioAdSdk.isAdAvailable()) {
            return;
        }

        IAdObject adBean = getAdBean(context);
        // With no cached ad nothing is shown, and the caller's listener gets no callback.
        if (adBean != null) {
            // The wrapper records the show time under the unit name and starts a reload when the ad
            // is dismissed.
            adBean.show(context, pos, new IAdShowListener() {
                @Override
                public void onShow(String adCacheId, String adUnitName, String adUnitId) {
                    if (null != listener) {
                        listener.onShow(adCacheId, adUnitName, adUnitId);
                    }
                    TelsavioCacheStorage.asyPut(TelsavioCacheConstants.optCacheKey(TelsavioCacheConstants.KEY_SPACE_SP_AD, adUnitName), System.currentTimeMillis());
                }

                @Override
                public void onDismiss(String adCacheId, String adUnitName, String adUnitId) {
                    // The reload is requested before the caller hears of the dismissal, and the
                    // throttle or the cache limit can still refuse it.
                    DiscourageManager.this.loadAd(context);
                    if (null != listener) {
                        listener.onDismiss(adCacheId, adUnitName, adUnitId);
                    }
                }

                @Override
                public void onClick(String adCacheId, String adUnitName, String adUnitId) {
                    if (null != listener) {
                        listener.onClick(adCacheId, adUnitName, adUnitId);
                    }
                }

                @Override
                public void onAdRevenuePaid(String adCacheId, String adUnitName, String adUnitId, long valueMicros, int precisionType, String currencyCode) {
                    if (null != listener) {
                        listener.onAdRevenuePaid(adCacheId, adUnitName, adUnitId, valueMicros, precisionType, currencyCode);
                    }
                }
            });
        }
    }

    /**
     * Helper for subclasses: copies unit id, platform id, weight, name, load delay, show delay and
     * cache type from the config entry onto the wrapper. A null argument gives null, which the
     * platform list builders skip.
     */
    public AdBasePlatform platformCreator(AdBasePlatform wrapper, AdCloudMeta meta) {
        if (null != wrapper && null != meta) {
            wrapper.setAdUnitId(meta.getUnit());
            wrapper.setAdPlatformId(meta.getId());
            wrapper.setAdPlatformWeight(meta.getWeight());
            wrapper.setUnitName(meta.getName());
            wrapper.setLoadAdDelayTime(meta.getLoadDelaySec());
            wrapper.setShowDelayTime(meta.getShowDelayMinute());
            wrapper.setPlatformCacheType(meta.getAdPlatformCacheType());
            return wrapper;
        } else {
            return null;
        }
    }


    @Override
    public void onLoadSuccess(Context context, IAdObject adObject, String unitName, int weight) {
        // The cache is created on the first success and wrapped in a synchronized list, so the
        // base class's synchronized blocks lock the same object that the list's own methods use.
        if (null == mCacheAdList) {
            mCacheAdList = Collections.synchronizedList(new CustomAdCacheList());
        }
        // The same ad is never cached twice, but listeners are notified either way.
        if (!mCacheAdList.contains(adObject)) {
            mCacheAdList.add(adObject);
        }
        notifyLoadSuccessListeners(context, adObject, unitName, weight);
    }


    @Override
    public void onLoadFailed(Context context, String unitName, String unitId, int errorCode, String errorMessage, String domain) {
        // Failures are only passed on to listeners; nothing here retries.
        notifyLoadFailListeners(context, unitName, unitId, errorCode, errorMessage, domain);
    }

}
