/*
 * Shared core for the ad managers of one scene type. It builds a list of platform wrappers from
 * that type's cloud config list, keeps a cache of loaded ads, and passes load results on to
 * registered listeners. The platform list is built in the constructor, rebuilt lazily before
 * loading, and merged again whenever the cloud config reports an update. Loads must pass the
 * global ad switch, a 500 ms throttle on mLastLoadTime and a cache limit from the cloud config.
 * Cache scans lock mCacheAdList and prune unavailable ads, calling onRemove on each before
 * removing it.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;

import com.telsavio.telsavio.TelsavioAdSdk;
import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.platform.AdBasePlatform;
import com.telsavio.telsavio.cloud.AdConfigServerManager;
import com.telsavio.telsavio.cloud.bean.AdCloudMeta;
import com.telsavio.telsavio.cloud.bean.AdConfigResponse;
import com.telsavio.telsavio.listener.IAdLoadListener;
import com.bribeza.networklibrary.common.util.OnFinishListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AdBaseManager {

    /**
     * Platform wrappers for this scene. Once built it is a CopyOnWriteArrayList, so iteration
     * elsewhere is not disturbed when updatePlatformList clears and refills it.
     */
    List mAdPlatformList;

    /**
     * Loaded ads. A subclass creates the list on the first load success; it is null until then,
     * and every reader here checks for that.
     */
    public List mCacheAdList;

    private int mAdSceneType;

    public List mAdLoadListeners;

    /**
     * Time of the last accepted load in epoch milliseconds; subclasses set it and the 500 ms
     * throttle in loadAdAvailable reads it.
     */
    long mLastLoadTime;

    /**
     * initPlatformList runs inside this constructor, so subclass field initializers have not yet
     * run when platformCreator is first called.
     */
    AdBaseManager(int type) {
        mAdSceneType = type;
        initPlatformList();
    }

    /**
     * Maps a scene code to the matching list in the current cloud config response. Unknown codes
     * give null, which callers treat like an empty list.
     */
    public List getCloudListByType(int type) {
        switch (type) {
            case 300000:
                return AdConfigServerManager.getInstance().getCloudConfigResponse().getVideoRewardCloud();
            case 110000:
                return AdConfigServerManager.getInstance().getCloudConfigResponse().getSpecialVideoRewardCloud();
            case 100000:
                return AdConfigServerManager.getInstance().getCloudConfigResponse().getCommonCloud();
            case 200000:
                return AdConfigServerManager.getInstance().getCloudConfigResponse().getExtraCloud();
            default:
                return null;
        }
    }

    public void initPlatformList() {
        // With ads switched off nothing is built, and mAdPlatformList may stay null.
        if (!TelsavioAdSdk.isAdAvailable()) {
            return;
        }
        // Builds only when the list is missing or empty; a non-empty list is kept, and only the
        // update listener below is registered.
        if (null == mAdPlatformList || mAdPlatformList.size() == 0) {
            mAdPlatformList = new CopyOnWriteArrayList<>();
            List list = getCloudListByType(mAdSceneType);
            // An empty cloud list returns here, before the update listener is registered. The
            // empty list is left in place, and loadAdAvailable tries to rebuild it on its next
            // call.
            if (null == list || list.size() == 0) {
                return;
            }
            for (int index = 0; index < list.size(); index++) {
                AdBasePlatform wrapper = platformCreator((AdCloudMeta) list.get(index));
                if (wrapper != null) {
                    // Duplicates are dropped according to the wrapper's equals.
                    if (!mAdPlatformList.contains(wrapper)) {
                        mAdPlatformList.add(wrapper);
                        continue;
                    }
                }
            }
        }

        // Each cloud config update calls updatePlatformList, so the wrappers follow the new
        // config.
        AdConfigServerManager.getInstance().registerCloudConfigListener(new OnFinishListener<AdConfigResponse>() {
            @Override
            public void onFinish(AdConfigResponse... result) {
                updatePlatformList();
            }
        });
    }

    /**
     * Builds fresh wrappers from the current config and merges them with the existing ones by unit
     * id. An empty or missing new list leaves the current platforms unchanged.
     */
    public void updatePlatformList() {
        List list = getCloudListByType(mAdSceneType);
        if (null == list || list.size() == 0) {
            return;
        }
        ArrayList<AdBasePlatform> newPlatforms = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            AdBasePlatform wrapper = platformCreator((AdCloudMeta) list.get(index));
            if (wrapper != null) {
                if (!newPlatforms.contains(wrapper)) {
                    newPlatforms.add(wrapper);
                }
            }
        }

        // Platforms whose unit id matches a new entry are reused, swapping the old instance into
        // newPlatforms. The list is replaced unless every old and new entry matched one-to-one,
        // for example three old and three new, all matching.
        int matched = 0;
        for (AdBasePlatform adPlatform : (List<AdBasePlatform>) mAdPlatformList) {
            for (AdBasePlatform newPlatform : newPlatforms) {
                if (newPlatform.getAdUnitId().equals(adPlatform.getAdUnitId())) {
                    newPlatforms.remove(newPlatform);
                    newPlatforms.add(adPlatform);
                    matched++;
                    break;
                }
            }
        }
        // The list is replaced through clear and addAll, so the same list object stays in place
        // and anyone holding a reference to it sees the new contents.
        if (matched != newPlatforms.size() || matched != mAdPlatformList.size()) {

            mAdPlatformList.clear();
            mAdPlatformList.addAll(newPlatforms);
        }
    }


    public abstract AdBasePlatform platformCreator(AdCloudMeta adPlatform);

    /**
     * Scans from the front, dropping unavailable ads until it reaches the first available one;
     * entries after that one are not checked.
     */
    public boolean isAdAvailable(Context context) {
        if (null == mCacheAdList || mCacheAdList.size() == 0) {
            return false;
        }

        synchronized (mCacheAdList) {
            Iterator iterator = mCacheAdList.iterator();
            while (iterator.hasNext()) {
                IAdObject adObject = (IAdObject) iterator.next();
                if (adObject.isAdAvailable(context)) {
                    return true;
                } else {
                    adObject.onRemove(context, false);
                    iterator.remove();
                }
            }
        }
        return false;
    }

    /**
     * Gates in order: the global switch, a platform list (rebuilt if empty), at least 500 ms since
     * the last load, and room in the cache. For example, a call 300 ms after the previous load
     * returns false.
     */
    public boolean loadAdAvailable(Context context) {
        if (!TelsavioAdSdk.isAdAvailable()) {//直接触发检查sdk，防止广告被意外加载出来
            return false;
        }

        if (null == mAdPlatformList || mAdPlatformList.size() == 0) {
            initPlatformList();
        }

        // Only null is rejected here. An empty list passes, and the load loop then has nothing to
        // iterate.
        if (null == mAdPlatformList) {
            return false;
        }

        if (System.currentTimeMillis() - mLastLoadTime < 1000 / 2) {
            return false;
        }
        return !checkIsLimitCacheSize(context);
    }

    /**
     * True when the cache is full. It counts available ads of the default cache type 100001 and
     * prunes unavailable ones along the way. With a maximum of 2 and cached ads of types 100001,
     * 100001 and some other type, the count is 2 and loading stops.
     */
    private boolean checkIsLimitCacheSize(Context context) {
        boolean result = false;
        if (null == mCacheAdList || mCacheAdList.size() == 0) {
            return result;
        }
        int adCount = 0;
        synchronized (mCacheAdList) {
            Iterator iterator = mCacheAdList.iterator();
            while (iterator.hasNext()) {
                IAdObject adObject = (IAdObject) iterator.next();
                if (!adObject.isAdAvailable(context)) {
                    adObject.onRemove(context, false);
                    iterator.remove();
                    continue;
                }
                if (adObject.getPlatformCacheType() != 100001) {
                    continue;
                }
                adCount++;
            }
            if (adCount >= getAdMaxCacheCount()) {

                result = true;
            }
        }
        return result;
    }

    /**
     * Read from the current cloud config on every check, so a config update changes the limit at
     * once.
     */
    public int getAdMaxCacheCount() {
        return AdConfigServerManager.getInstance().getCloudConfigResponse().getAdMaxCacheCount();
    }

 
    /**
     * Calls onRemove with the caller's isUsed and then removes the ad by equals. onRemove runs
     * even if adObject is not in the list, provided the list is non-empty.
     */
    public void removeUseCacheData(Context context, IAdObject adObject, boolean isUsed) {
        if (null == mCacheAdList || mCacheAdList.size() == 0) {
            return;
        }
        synchronized (mCacheAdList) {
            if (mCacheAdList.size() > 0) {
                adObject.onRemove(context, isUsed);
                mCacheAdList.remove(adObject);
            }
        }

    }


   
    /**
     * Dispatches over a snapshot copy, so a listener registered during dispatch is first called on
     * the next event.
     */
    void notifyLoadSuccessListeners(final Context context, final IAdObject adObject, String unitName, int weight) {
        if (null != mAdLoadListeners) {
            CopyOnWriteArrayList<IAdLoadListener> listeners = new CopyOnWriteArrayList<>(mAdLoadListeners);
            for (IAdLoadListener listener : listeners) {
                listener.onLoadSuccess(context, adObject, unitName, weight);
            }
        }
    }

    void notifyLoadFailListeners(final Context context, final String unitName, String unitId, int errorCode, String errorMessage, String domain) {
        if (null != mAdLoadListeners) {
            CopyOnWriteArrayList<IAdLoadListener> listeners = new CopyOnWriteArrayList<>(mAdLoadListeners);
            for (IAdLoadListener listener : listeners) {
                listener.onLoadFailed(context, unitName, unitId, errorCode, errorMessage, domain);
            }
        }
    }

  
    /**
     * Creates the listener list on first use; registering the same listener twice has no effect.
     */
    public void registerLoadListener(IAdLoadListener listener) {

        if (null == mAdLoadListeners) {
            mAdLoadListeners = Collections.synchronizedList(new ArrayList<>());
        }
        synchronized (mAdLoadListeners) {
            if (!mAdLoadListeners.contains(listener)) {
                mAdLoadListeners.add(listener);
            }
        }
    }

}
