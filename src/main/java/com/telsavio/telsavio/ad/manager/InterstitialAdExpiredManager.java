/*
 * Keeps a single shared, size-capped, sorted cache of ad objects and answers whether any of them
 * is still usable. addExpiredAdObjectToCache inserts under the list's own lock, skips duplicates,
 * trims the tail once the list grows past six entries and then re-sorts. isAdAvailable walks the
 * same list under the same lock and drops each entry that reports itself unavailable until it
 * meets one that is usable.
 */
package com.telsavio.telsavio.ad.manager;

import android.content.Context;

import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.list.CustomAdCacheList;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class InterstitialAdExpiredManager {
    private static InterstitialAdExpiredManager mInstance;
    public List mCacheAdList;

    public static synchronized InterstitialAdExpiredManager getInstance() {
        if (mInstance == null) {
            mInstance = new InterstitialAdExpiredManager();
        }

        return mInstance;
    }

    public void addExpiredAdObjectToCache(Context context, IAdObject adObject) {
        if (this.mCacheAdList == null) {
            this.mCacheAdList = Collections.synchronizedList(new CustomAdCacheList());
        }

        try {
            synchronized (this.mCacheAdList){
                if (this.mCacheAdList.size() == 0) {
                    this.mCacheAdList.add(adObject);
                    return;
                }

                if (this.mCacheAdList.contains(adObject)) { //不添加重复的广告到缓存
                    return;
                }

                //缓存过期广告逻辑
                if (this.mCacheAdList.size() > 6) {
                    // Trimming starts only above six entries. With seven, an incoming ad whose
                    // create time is below the last entry's is ignored; otherwise indexes 5 and 6
                    // are removed and the new ad is added, leaving six. With six or fewer the ad
                    // is simply added, so the list swings between six and seven entries.
                    if (((IAdObject)this.mCacheAdList.get(this.mCacheAdList.size() - 1)).getCreateTime() > adObject.getCreateTime()) {
                        return;
                    }
                    //删除过期时间排序大于5的数据
                    List overflowList = this.mCacheAdList.subList(5, this.mCacheAdList.size());
                    this.mCacheAdList.removeAll(overflowList);
                }

                //添加新的广告到过期缓存列表
                this.mCacheAdList.add(adObject);
                //列表排序
                Collections.sort(this.mCacheAdList);
            }

            return;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * The walk stops at the first usable entry, so only the entries ahead of it are pruned; an
     * empty or never-created list gives false.
     */
    public boolean isAdAvailable(Context context) {
        if (this.mCacheAdList != null && this.mCacheAdList.size() != 0) {
            synchronized (this.mCacheAdList) {
                Iterator iterator = this.mCacheAdList.iterator();

                while (iterator.hasNext()) {
                    IAdObject adObject = (IAdObject)iterator.next();
                    if (adObject.isAdAvailable(context)) {
                        return true;
                    }

                    iterator.remove();
                }

                return false;
            }
        }

        return false;
    }
}
