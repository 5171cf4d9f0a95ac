/*
 * Builds and caches LocalAppInfo records for installed packages using PackageManager. The static
 * list mInstalledLocalAppInfos is the shared cache. initLocalInstallApps fills it on a fresh scan,
 * skipping entries without a label, icon or package and skipping com.extra.universe.eto.turbo.vpn,
 * sorts it by LocalAppInfo's compareTo and hands out copies. Lookups by package name fall back to
 * the cache, and lookups by uid set isSelect on its entries. clearLocalCacheList empties the cache
 * one second after the call, unless AppUtil reports the app alive.
 */
package com.belraren.vpn.common.appproxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.belraren.vpn.common.bean.LocalAppInfo;
import com.bribeza.base.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Obtain information about the application installed locally
 * 
 */
public abstract class LocalAppInfoUtil {
    /**
     * Read directly by other classes. initLocalInstallApps and clearLocalCacheList assign a new
     * list, so code that kept the old reference sees no later entries.
     */
    public static ArrayList<LocalAppInfo> mInstalledLocalAppInfos = new ArrayList<>();

    /**
     * Looks the package up live first and returns a fresh record marked selected. Only when
     * PackageManager throws NameNotFoundException does it search the cache, and then it returns
     * the cached object itself, so the caller's changes reach the cache.
     */
    public static LocalAppInfo getLocalAppInfoByPkgName(String pkgName, Context context) {
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, 0);
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            if (applicationInfo != null && pkgInfo != null) {
                LocalAppInfo localAppInfo = new LocalAppInfo();
                localAppInfo.mAppIcon = applicationInfo.loadIcon(pm);
                localAppInfo.mUid = applicationInfo.uid;
                localAppInfo.mAppPkg = pkgName;
                localAppInfo.mName = applicationInfo.loadLabel(pm).toString();
                localAppInfo.isSelect = true;
                return localAppInfo;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            if (mInstalledLocalAppInfos == null) return null;
            // Cache entries come from initLocalInstallApps, which adds only entries with a
            // non-empty mAppPkg.
            for (LocalAppInfo localInfo : mInstalledLocalAppInfos) {
                if (localInfo.mAppPkg.equals(pkgName)) return localInfo;
            }
            return null;
        }
        return null;
    }

    /**
     * Collects every cached package that shares appInfo's uid, including appInfo's own package if
     * it is cached, and sets isSelect to isSelectedStatus on each as a side effect. Example: with
     * two cached packages of uid 10050 and one of uid 10051, an appInfo with uid 10050 yields the
     * two names and changes only their flags.
     */
    public static List getLocalAppInfoPkgListByUID(LocalAppInfo appInfo, boolean isSelectedStatus) {
        List<String> pkgList = new ArrayList<>();
        if (mInstalledLocalAppInfos == null) return pkgList;
        for (LocalAppInfo localInfo : mInstalledLocalAppInfos) {
            if (appInfo.mUid == localInfo.mUid) {
                localInfo.isSelect = isSelectedStatus;
                pkgList.add(localInfo.mAppPkg);
            }
        }

        return pkgList;
    }

    /**
     * Returns null when the label, icon or package is empty, or when loading the label or icon
     * throws OutOfMemoryError. Only that error is caught; other exceptions propagate to the
     * caller.
     */
    public static LocalAppInfo getLocalAppInfoByAppInfo(ApplicationInfo appInfo, PackageManager packageManager) {
        try {
            LocalAppInfo localAppInfo = new LocalAppInfo();
            localAppInfo.mName = appInfo.loadLabel(packageManager).toString();
            localAppInfo.mUid = appInfo.uid;
            localAppInfo.mAppIcon = appInfo.loadIcon(packageManager);
            localAppInfo.mAppPkg = appInfo.packageName;
            if (TextUtils.isEmpty(localAppInfo.mName) || localAppInfo.mAppIcon == null || TextUtils.isEmpty(localAppInfo.mAppPkg)) {
                return null;
            }
            return localAppInfo;
        } catch (OutOfMemoryError e) {
        }
        return null;
    }


    /**
     * Get the list of application information installed locally
     */
    public static List initLocalInstallApps(Context context) {
        // A non-empty cache is reused: every entry is reset to selected and a copy of the cache
        // is returned, so callers removing items leave the cache whole.
        if (mInstalledLocalAppInfos != null && mInstalledLocalAppInfos.size() > 0) {
            for (LocalAppInfo infoLocal : mInstalledLocalAppInfos) {
                infoLocal.isSelect = true;
            }
            return new ArrayList<>(mInstalledLocalAppInfos);
        }
        // The cache is reset before the PackageManager calls. If they fail and null is returned,
        // the cache stays empty and the next call scans again.
        mInstalledLocalAppInfos = new ArrayList<>();
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return null;
        }
        List<ApplicationInfo> installedApps;
        try {
            // A failure here returns null rather than a partial list.
            installedApps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            return null;
        }

        for (int i = 0; i < installedApps.size(); i++) {
            ApplicationInfo appInfo = installedApps.get(i);
            if (appInfo != null) {
                LocalAppInfo info = getLocalAppInfoByAppInfo(appInfo, pm);
                // Drops com.extra.universe.eto.turbo.vpn, so that package never appears among the
                // selectable apps.
                if (info != null && !TextUtils.equals(info.mAppPkg, "com.extra.universe.eto.turbo.vpn")) {
                    if(!TextUtils.isEmpty(info.mAppPkg)){
                        info.isSelect = true;
                        mInstalledLocalAppInfos.add(info);
                    }
                }
            }
        }

        // Sorting before the copy gives the cache and the returned list the same order.
        // sAllAppLength is set only here, on a fresh scan, and ProxyAppHelper uses it to count
        // proxied apps.
        sortListByOrder(mInstalledLocalAppInfos);
        List tempList = new ArrayList<>();
        tempList.addAll(mInstalledLocalAppInfos);
        ProxyAppHelper.sAllAppLength = tempList.size();

        return tempList;
    }

    public static void clearLocalCacheList() {
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // One second later the cache is cleared only if AppUtil.isAppIsAlive returns
                // false; otherwise it is kept.
                if (AppUtil.isAppIsAlive())
                    return;
                if (mInstalledLocalAppInfos != null) {
                    mInstalledLocalAppInfos.clear();
                    mInstalledLocalAppInfos = new ArrayList<>();
                }
            }
        }, 1000);

    }


    /**
     * Sort by the natural order of LocalAppInfo
     */
    public static void sortListByOrder(List data) {
        // Each element is cast to LocalAppInfo, so data must hold only LocalAppInfo objects or a
        // ClassCastException follows.
        Collections.sort(data, new Comparator<LocalAppInfo>() {
            @Override
            public int compare(LocalAppInfo localAppInfo1, LocalAppInfo localAppInfo2) {
                return localAppInfo1.compareTo(localAppInfo2);
            }
        });
    }
}
