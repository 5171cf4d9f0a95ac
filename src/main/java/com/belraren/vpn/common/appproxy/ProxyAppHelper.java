/*
 * Saves and reads a list of package names through YoloCacheStorage, and builds from it the two
 * lists for the app selection page. getProxyAppInfoList reports the saved packages as the apps not
 * forwarded. The packages are stored as one newline-joined string. getSelectAppsPkgStr reads that
 * string and, when it is empty, copies the value over from an older preferences store through
 * SPHelper. getProxyAppInfoList and importProxyConfigFromShadowsocks run inside
 * ThreadManager.getNormal().execute and call their listener from within that task, using
 * LocalAppInfoUtil's cache for installed apps. Saving any list also turns the global proxy mode
 * flag off.
 */
package com.belraren.vpn.common.appproxy;

import android.content.Context;
import android.text.TextUtils;

import com.belraren.vpn.common.bean.LocalAppInfo;
import com.bribeza.base.util.ThreadManager;
import com.bribeza.cache.storage.YoloCacheStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * APP proxy helper
 *
 */
public abstract class ProxyAppHelper {
    /**
     * Name of the older preferences file, read only by getSelectAppsPkgStr when the new key is
     * empty.
     */
    private static String PREFERENCES_KEY_NAME_SPACE = "go_free_vpn_android";

    private static String KEY_DISALLOW_PROXY_APPS_PKG_NAMES = "key_disallow_proxy_apps_pkg_names";

    /**
     * Whether it is the global proxy model
     */
    public static String KEY_IS_GLOBAL_PROXY_MODE = "sp_key_common_is_global_proxy_mode";

    /**
     * Manually selected proxy app
     */
    private static String KEY_SELECT_OPTION_PROXY_APPS_PKG_NAMES = "sp_key_common_select_option_proxy_apps_pkg_str";



    /**
     * Set in getProxyAppInfoList to sAllAppLength minus the number of saved packages that could be
     * resolved. Example: 80 installed apps and 5 resolved saved packages give 75.
     */
    public static int sProxyAppLength;
    /**
     * Written only when LocalAppInfoUtil.initLocalInstallApps does a fresh scan, so when the cache
     * is reused it keeps the count from the last scan.
     */
    public static int sAllAppLength;

    /**
     * Callback for loading local application information
     */
    public interface LocalAppInfoCallback{
        /**
         * after obtained
         * @param disProxyAppList Application list that does not require forwarding
         * @param proxyAppList Remaining installed application list
         */
        public void onLoadFinish(List disProxyAppList, List proxyAppList);
    }

    /**
     * Obtain the mobile phone installation application for the selection page
     */
    public static void getProxyAppInfoList(final Context context, final LocalAppInfoCallback callback) {
        ThreadManager.getNormal().execute(new Runnable() {
            @Override
            public void run() {
                // The returned list is a copy of the cache, so the removals below leave
                // LocalAppInfoUtil's list unchanged.
                List appList = LocalAppInfoUtil.initLocalInstallApps(context);

                List disProxyList = getDisProxyLocalAppInfoList(context);
                // If initLocalInstallApps returned null before scanning, this uses the previous
                // value of sAllAppLength, or 0.
                sProxyAppLength = sAllAppLength - disProxyList.size();
                if (appList == null || appList.size() == 0) {
                    // Both lists are null when no installed app could be read, so the callback
                    // must handle nulls.
                    callback.onLoadFinish(null, null);
                } else {
                    for (LocalAppInfo disProxy : (List<LocalAppInfo>) disProxyList) {
                        // Each removal inside the for-each is followed at once by break, so the
                        // iterator is not used again after the list changes. Each saved package
                        // removes at most one installed entry, matched by package name.
                        for (LocalAppInfo installedApp : (List<LocalAppInfo>) appList) {
                            if (TextUtils.equals(installedApp.mAppPkg, disProxy.mAppPkg)) {
                                appList.remove(installedApp);
                                break;
                            }
                        }
                    }

                    callback.onLoadFinish(disProxyList, appList);
                }
            }
        });
    }

    public static String getSelectAppsPkgStr(Context context) {
        // The empty default means a missing value and an empty value both fall through to the old
        // store.
        String apps = YoloCacheStorage.getString(KEY_SELECT_OPTION_PROXY_APPS_PKG_NAMES, "");
        if (TextUtils.isEmpty(apps)) {
            //Old application data, adapter

            apps = new SPHelper(context, PREFERENCES_KEY_NAME_SPACE).getString(KEY_DISALLOW_PROXY_APPS_PKG_NAMES);
            // Copies whatever the old store returned into the new key, so later reads go to the
            // new store.
            YoloCacheStorage.put(KEY_SELECT_OPTION_PROXY_APPS_PKG_NAMES, apps);
        }
        if (apps == null) {
            return "";
        }
        return apps;
    }

    /**
     * Save the proxy application
     */
    public static void saveSelectAppPkgList(List selectApps) {
        // Duplicates are dropped in place through a HashSet, which also discards the caller's
        // order and changes the caller's list.
        HashSet unique = new HashSet(selectApps);
        selectApps.clear();
        selectApps.addAll(unique);
        StringBuilder strBuilder = new StringBuilder();
        if (selectApps.size() != 0) {
            Object[] pkgs = selectApps.toArray();

            // Elements that are not strings are skipped. The first string starts the text and each
            // later one is prefixed with a newline, so [a, b] becomes "a\nb".
            for (Object s : pkgs) {
                if (s instanceof String) {
                    if (strBuilder.toString().equals("")) {
                        strBuilder.append(s);
                    } else {
                        strBuilder.append("\n").append(s);
                    }
                }
            }

        }
        YoloCacheStorage.put(KEY_SELECT_OPTION_PROXY_APPS_PKG_NAMES, strBuilder.toString());
        // Saving any selection, even an empty one, turns global proxy mode off.
        YoloCacheStorage.put(KEY_IS_GLOBAL_PROXY_MODE, Boolean.FALSE);
    }

    /**
     * Get application information that is not forwarded
     */
    private static List getDisProxyLocalAppInfoList(Context context) {
        List pkgInfos = new ArrayList<>();

        String apps = getSelectAppsPkgStr(context);
        // An empty saved string splits into one empty element, which the isEmpty check below
        // skips.
        String[] array = apps.split("\n");
        List list = new ArrayList<>();
        list.addAll(Arrays.asList(array));

        try {
            //There may be duplicate data
            HashSet unique = new HashSet(list);
            list.clear();
            list.addAll(unique);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Skips empty lines and this app's own package. A package that is no longer installed is
        // kept only if LocalAppInfoUtil's cache still holds it.
        for (String s : (List<String>) list) {
            if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, "com.extra.universe.eto.turbo.vpn")) {
                LocalAppInfo localAppInfo = LocalAppInfoUtil.getLocalAppInfoByPkgName(s, context);
                if (localAppInfo == null)
                    continue;
                // getLocalAppInfoByPkgName returns records marked selected, so the flag is cleared
                // here. When the record is a cached object, this also changes the cache entry.
                localAppInfo.isSelect = false;
                pkgInfos.add(localAppInfo);
            }
        }
        LocalAppInfoUtil.sortListByOrder(pkgInfos);
        return pkgInfos;
    }

    /**
     * Export the proxy configuration to the clipboard
     */
    public static String outputProxyConfigToCopyClipboard(Context context) {
        // Format is a mode line and then the package lines, or "null" when none are saved; the
        // saved packages are the ones kept out of the VPN, which import reads from mode "true".
        String apps = getSelectAppsPkgStr(context);
        String proxyAllAppsConfigStr;

        String globalProxyModeSwitch = "true";

        if (apps.equals("")) {
            proxyAllAppsConfigStr = "null";
        } else {
            proxyAllAppsConfigStr = apps;
        }

        // Example: a saved "a\nb" gives "true\na\nb", and nothing saved gives "true\nnull".
        return globalProxyModeSwitch + "\n" + proxyAllAppsConfigStr;
    }

    public static void importProxyConfigFromShadowsocks(final Context context, final String proxyConfigStr, final OnImportProxyConfigListener listener) {
        ThreadManager.getNormal().execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(proxyConfigStr)) {
                    if (listener != null) {
                        listener.onImportProxyConfigFailed();
                    }
                    return;
                }

                // String.split drops trailing empty strings, so a text made only of newlines gives
                // an empty list, which the next check catches.
                List configList = new ArrayList(Arrays.asList(proxyConfigStr.split("\\n")));

                if (configList.size() == 0) {
                    if (listener != null) {
                        listener.onImportProxyConfigFailed();
                    }
                    return;
                }

                // The first line must be exactly "true" or "false". Any other text, including a
                // different letter case, fails.
                if (!((String) configList.get(0)).equals("true") && !((String) configList.get(0)).equals("false")) {
                    if (listener != null) {
                        listener.onImportProxyConfigFailed();
                    }
                    return;
                }
                boolean globalProxyModeSwitch = Boolean.parseBoolean((String) configList.get(0));
                configList.remove(0);

                // A mode line on its own, or a second line of "null", saves an empty selection and
                // reports success, whatever the mode.
                if (configList.size() == 0 || ((String) configList.get(0)).equals("null")) {
                    saveSelectAppPkgList(new ArrayList());
                    if (listener != null) {
                        listener.onImportProxyConfigSuccess();
                    }
                    return;
                }

                List initLocalInstalledAppList = LocalAppInfoUtil.initLocalInstallApps(context);

                // The loop iterates over a CopyOnWriteArrayList snapshot because configList is
                // modified inside it.
                List tempConfigList = new CopyOnWriteArrayList(configList);
                if (initLocalInstalledAppList != null) {
                    for (String pkg : (List<String>) tempConfigList) {
                        for (LocalAppInfo appInfo : (List<LocalAppInfo>) initLocalInstalledAppList) {
                            if (TextUtils.equals(appInfo.mAppPkg, pkg)) {
                                // Every cached package that shares the uid of a listed package is
                                // moved to the end of configList and marked selected in the cache.
                                // The removeAll first keeps duplicates out. Example: with a listed
                                // and a and b sharing a uid, configList ends with a and b.
                                List pkgListByUID = LocalAppInfoUtil.getLocalAppInfoPkgListByUID(appInfo, true);
                                if (pkgListByUID.size() > 0) {
                                    configList.removeAll(pkgListByUID);
                                    configList.addAll(pkgListByUID);
                                }
                                break;
                            }
                        }
                    }
                }

                List selectApps = new ArrayList();

                // Mode "true", or no installed list, saves the config packages as they are. Mode
                // "false" saves every installed package not in configList, the complement.
                // Example: installed a, b and c with mode false and config b saves a and c.
                if (globalProxyModeSwitch || initLocalInstalledAppList == null) {
                    //all proxy
                    selectApps.addAll(configList);
                } else {
                    List inverseAppPkgName = new ArrayList();
                    for (LocalAppInfo appInfo : (List<LocalAppInfo>) initLocalInstalledAppList) {
                        inverseAppPkgName.add(appInfo.mAppPkg);
                    }

                    inverseAppPkgName.removeAll(configList);
                    selectApps.addAll(inverseAppPkgName);
                }
                saveSelectAppPkgList(selectApps);
                if (listener != null) {
                    listener.onImportProxyConfigSuccess();
                }
            }
        });
    }

    /**
     * Each method is called from inside the import task, and only when a listener was passed.
     */
    public interface OnImportProxyConfigListener {
        void onImportProxyConfigSuccess();

        void onImportProxyConfigFailed();
    }

    /**
     * Whether it is a global proxy status
     */
    public static boolean isAppProxyModeGlobal() {
        // Defaults to false when nothing is stored. saveSelectAppPkgList writes false, and no
        // method here writes true.
        return YoloCacheStorage.getBoolean(KEY_IS_GLOBAL_PROXY_MODE, false);
    }
}
