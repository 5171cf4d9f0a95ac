/*
 * Tracks, in static state backed by YoloCacheStorage, how many times the app has been opened since
 * install and whether the version code rose since the last run. Each init method runs its body at
 * most once per process because of its own guard flag. initCurrentAndUpdateOpenCount must run
 * before isFirstOpenApp or initFirebaseProperty, since mCurrentOpenCount starts at 0.
 */
package com.bribeza.base.install;

import android.content.Context;

import com.bribeza.base.report.ReportUtils;
import com.bribeza.cache.storage.CacheConstants;
import com.bribeza.cache.storage.YoloCacheStorage;

/**
 * @desc 用于监测此次启动为安装后的第几次启动
 */

public abstract class BaseAppOpenOptionHelper {
    /**
     * 本次启动为安装后的第几次启动
     */
    public static int mCurrentOpenCount;

    public static boolean isFirstOpenApp() {
        return mCurrentOpenCount == 1;
    }

    private static boolean hasUpdateOpenCount;
    public static void initCurrentAndUpdateOpenCount() {
        if(hasUpdateOpenCount) {
            return;
        }
        hasUpdateOpenCount = true;
        int openCount = YoloCacheStorage.getInt(CacheConstants.KEY_OPEN_APP_COUNT, 0);
        // A stored 0 on a fresh install gives count 1, so isFirstOpenApp is true only on that
        // launch.
        mCurrentOpenCount = openCount + 1;
        YoloCacheStorage.put(CacheConstants.KEY_OPEN_APP_COUNT, mCurrentOpenCount);
    }

    private static boolean isUpdateVersion;
    private static boolean hasUpdateVersion;
    public static boolean isUpdateVersion() {
        return isUpdateVersion;
    }

    /**
     * 版本是否更新
     */
    public static void initVersionStatus(int versionCode) {
        if(hasUpdateVersion) {
            return;
        }
        hasUpdateVersion = true;
        int vCode = YoloCacheStorage.getInt(CacheConstants.KEY_FOR_APP_VERSION_CODE, 0);
        // A stored 0 means no earlier version was saved, so a first run never counts as an update;
        // stored 5 with current 6 is an update, stored 6 with current 6 is not.
        if(vCode > 0 && versionCode > vCode) {
            isUpdateVersion = true;
        } else {
            isUpdateVersion = false;
        }
        YoloCacheStorage.put(CacheConstants.KEY_FOR_APP_VERSION_CODE,versionCode);
    }

    public static void initFirebaseProperty(Context context) {
        ReportUtils.initDeviceProperty(context, isFirstOpenApp());
    }

}
