/*
 * Fetches the ad configuration from a server endpoint, caches it, and decides which configuration
 * the app reads. During a user's first day it prefers a new-user configuration bundled in assets;
 * otherwise it uses, in order, the in-memory copy, the cached server copy, or a bundled default
 * chosen by the device's mobile country code. updateCloudConfig is throttled by a per-process
 * flag, an in-flight flag and a five-minute window kept in the cache storage. A successful fetch
 * outside debug mode replaces the in-memory copy and notifies the listeners added through
 * registerCloudConfigListener. The class also posts ad-click reports while a connection is active,
 * and it shares all of this state through a single lazily created instance.
 */
package com.telsavio.telsavio.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.telsavio.telsavio.TelsavioAdSdk;
import com.telsavio.telsavio.cache.TelsavioCacheStorage;
import com.telsavio.telsavio.cloud.bean.AdConfigResponse;
import com.telsavio.telsavio.cloud.bean.CloudConfig;
import com.telsavio.telsavio.helper.VeeConnectStateInfoHelper;
import com.telsavio.telsavio.server.constants.AdHttpUrlConstants;
import com.telsavio.telsavio.server.constants.TelsavioAPPConstants;
import com.telsavio.telsavio.util.DeviceUtil;
import com.bribeza.networklibrary.common.util.OnFinishListener;
import com.bribeza.networklibrary.http.librequest.BaseRequest;
import com.bribeza.networklibrary.http.librequest.RequestManager;
import com.bribeza.networklibrary.http.librequest.task.OnCompleteListener;
import com.bribeza.networklibrary.http.librequest.task.Task;
import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdConfigServerManager {

    /**
     * Holds the result of the last isUpdateVersion call, which recomputes it from storage each
     * time rather than reading it back.
     */
    private static boolean isUpdateVersion = false;
    private Context mAppContext;
    /**
     * Set only after a successful fetch in this process, so the first updateCloudConfig call in a
     * new process fetches unless a request is already in flight, whatever the stored timestamp
     * says.
     */
    private boolean hasUpdate = false;
    /**
     * General configuration: assigned by a successful fetch outside debug mode, or lazily by
     * getCloudConfigResponse; once set, getCloudConfigResponse returns it without consulting the
     * cache again.
     */
    private AdConfigResponse mCloudConfigResponse;
    /**
     * New-user configuration loaded from the new_ad_config.json asset; it is only kept when its
     * common cloud section is present.
     */
    private AdConfigResponse mNewUserCloudConfigResponse;
    /**
     * Tri-state: -1 means not yet checked, 1 means first day and 2 means not. Once it is 1 or 2,
     * isFirstDayOpen returns that answer for the rest of the process.
     */
    private int checkFirstDayOpenStatus = -1;// 是否为首日安装用户 和 首日打开应用
    /**
     * Blocks overlapping fetches; it is cleared only inside the completion callback.
     */
    private boolean isLoading;
    /**
     * Raw list whose elements are cast to OnFinishListener when notified; it is created on the
     * first registration.
     */
    private List mCloudConfigListeners = null;

    /**
     * The nested holder class is initialised by the JVM on the first getInstance call, so INSTANCE
     * is built once and only when first needed.
     */
    private static class SingletonHolder {
        private static final AdConfigServerManager INSTANCE = new AdConfigServerManager();
    }

    private AdConfigServerManager() {
    }

    public static AdConfigServerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 更新云端广告cfg,
     */
    public void updateCloudConfig(Context context) {
        // Stores the application context, which the asset loaders in getCloudConfigResponse read
        // later.
        mAppContext = context.getApplicationContext();
        // Parsed as (hasUpdate && !outTimeUpdateDelay()) || isLoading. For example, a success two
        // minutes ago skips the call, while one six minutes ago allows a refetch; an in-flight
        // request always skips it.
        if (hasUpdate && !outTimeUpdateDelay() || isLoading) {
            return;
        }
        isLoading = true;
        // GET request with no parameters; the library parses the body into AdConfigResponse and
        // calls back with the resulting Task.
        RequestManager.getInstance().getCommonHttp(AdHttpUrlConstants.AD_CFG, new HashMap<>(), AdConfigResponse.class, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                isLoading = false;
                if (task.isSuccessful() && task.getResult() != null) {
                    // Persists the fetched config and then the fetch time; that timestamp is what
                    // outTimeUpdateDelay compares against on later calls.
                    TelsavioCacheStorage.asyPut("file_key_cloud_app_config_cipher_copy", (AdConfigResponse) task.getResult(), true);
                    TelsavioCacheStorage.asyPut("file_key_cloud_app_update_time", System.currentTimeMillis());
                    hasUpdate = true;

                    // In debug mode the result is still cached, but the in-memory copy is not
                    // replaced and listeners are not called.
                    if (!TelsavioAPPConstants.isDebugMode) {
                        mCloudConfigResponse = (AdConfigResponse) task.getResult();
                        notifyCloudConfigServerCallback(task);
                    }
                }
            }
        });
    }

    /**
     * @param adFormat 广告格式
     * @param adUnit   广告单元名称
     * @param adUnitID 后台的广告ID
     * @param slotKey  广告作用在场景的Key
     */
    public void notifyAdClick(Context context, String adFormat, String adUnit, String adUnitID, String slotKey) {
        // Reports are sent only while the connection helper says a connection is up; the server
        // address, port and type come from its static fields.
        if (VeeConnectStateInfoHelper.IS_Connect) {
            mAppContext = context.getApplicationContext();
            AdClickInfoRequest networkReportRequest = new AdClickInfoRequest();
            networkReportRequest.action = "ad_click";
            networkReportRequest.server = VeeConnectStateInfoHelper.SS_IP;
            networkReportRequest.serverPort = VeeConnectStateInfoHelper.SS_PORT;
            networkReportRequest.serverType = VeeConnectStateInfoHelper.SS_TYPE;
            networkReportRequest.adFormat = adFormat;
            networkReportRequest.adUnitName = adUnit;
            networkReportRequest.adUnitId = adUnitID;
            networkReportRequest.adScenes = slotKey;

            // Posts to the business host plus "/report"; the completion callback is empty, so the
            // outcome of the report is ignored.
            RequestManager.getInstance().doHttpPost(HttpConfigManager.INSTANCE.getBusinessHost() +
                            "/report", networkReportRequest, Object.class
                    , new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                        }
                    });
        }
    }


    /**
     * Wraps the fetched config in a one-element array and passes it to each registered listener in
     * registration order.
     */
    private void notifyCloudConfigServerCallback(Task task) {
        if (mCloudConfigListeners != null && task.getResult() != null) {
            for (Object listener : mCloudConfigListeners) {
                ((OnFinishListener) listener).onFinish(new AdConfigResponse[]{(AdConfigResponse) task.getResult()});
            }
        }
    }

    /**
     * 获取云端广告信息的配置
     */
    public AdConfigResponse getCloudConfigResponse() {
        // On the first day the new-user config wins, but only if its common cloud section exists;
        // otherwise control falls through to the general configuration below.
        if (isFirstDayOpen()) {// 如果是用户首日使用，则使用新用户配置。
            if (mNewUserCloudConfigResponse != null && mNewUserCloudConfigResponse.getCommonCloud() != null) {
                return mNewUserCloudConfigResponse;
            }
            // Re-reads the asset on each call while the earlier load lacks a common cloud section,
            // so a bundled file without that section is parsed again every time.
            mNewUserCloudConfigResponse = getNewUserDefaultResponse(mAppContext);
            if (mNewUserCloudConfigResponse != null && mNewUserCloudConfigResponse.getCommonCloud() != null) {
                return mNewUserCloudConfigResponse;
            }

        }
        // A cached in-memory copy short-circuits everything below, including the version-upgrade
        // check.
        if (mCloudConfigResponse != null) {
            return mCloudConfigResponse;
        }
        //更新版本后重新获取一次最优解
        if (isUpdateVersion() || TelsavioAdSdk.sNeedUseDefaultConfig) {
            mCloudConfigResponse = getDefaultResponse(mAppContext);
        } else {

            // A failed cache read is logged and leaves the field null, so the asset default is
            // used next.
            try {
                mCloudConfigResponse = (AdConfigResponse) TelsavioCacheStorage.getData("file_key_cloud_app_config_cipher_copy", null, AdConfigResponse.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (mCloudConfigResponse == null) {
                mCloudConfigResponse = getDefaultResponse(mAppContext);
            }
            if (mCloudConfigResponse == null) {
                mCloudConfigResponse = new AdConfigResponse();
            }
        }
        return mCloudConfigResponse;
    }

    /**
     * 是否首日打开应用。
     */
    public boolean isFirstDayOpen() {
        // Only 1 or 2 are cached answers; -1 falls through to the stored counters.
        if (checkFirstDayOpenStatus == 1 || checkFirstDayOpenStatus == 2) {
            return checkFirstDayOpenStatus == 1;
        }

        // A count of 0 (never recorded) or 1 both count as a first launch.
        int openAppCount = TelsavioCacheStorage.getInt("sp_key_home_open_app_count", 0);
        if (openAppCount <= 1) {// 第一次启动应用
            checkFirstDayOpenStatus = 1;
            return true;
        }
        // A missing first-open timestamp (-1) is treated as the first day as well.
        long firstOpenAppTs = TelsavioCacheStorage.getLong("sp_key_home_first_open_ts", -1L);
        if (firstOpenAppTs == -1) {
            checkFirstDayOpenStatus = 1;
            return true;
        }
        // 24*60*60*1000 = 86,400,000 ms, which still fits in an int. For example, a first open 10
        // hours ago gives 36,000,000 ms, which is below that limit, so the result is first day.
        if (System.currentTimeMillis() - firstOpenAppTs < 24 * 60 * 60 * 1000) {
            checkFirstDayOpenStatus = 1;
            return true;
        }
        checkFirstDayOpenStatus = 2;
        return false;
    }

    /**
     * 是否更新版本
     */
    public static boolean isUpdateVersion() {
        // A stored version code of 0 means nothing was recorded, which counts as no upgrade. For
        // example, stored 5 and current 7 gives true, while stored 7 and current 7 gives false.
        int firstUseAppVersion = TelsavioCacheStorage.getInt("sp_key_common_img_cache_app_version_code", 0);
        if (firstUseAppVersion > 0) {
            if (TelsavioAPPConstants.VERSION_CODE > firstUseAppVersion) {
                isUpdateVersion = true;
            } else {
                isUpdateVersion = false;
            }
        } else {
            isUpdateVersion = false;
        }
        return isUpdateVersion;
    }

    /**
     * Duplicates are not filtered, so a listener registered twice is called twice per successful
     * fetch.
     */
    public void registerCloudConfigListener(OnFinishListener listener) {
        if (null == mCloudConfigListeners) {
            mCloudConfigListeners = new ArrayList();
        }
        mCloudConfigListeners.add(listener);
    }

    /**
     * 300,000 ms is five minutes. A missing timestamp defaults to 0, which makes the elapsed time
     * huge and the result true.
     */
    private boolean outTimeUpdateDelay() {
        //防止广告过度更新 这里默认一个更新间隙 5分钟
        return ((System.currentTimeMillis() - TelsavioCacheStorage.getLong("file_key_cloud_app_update_time", 0L)) > 300000L);
    }

    /**
     * 获取离线本地的默认配置
     */
    private AdConfigResponse getNewUserDefaultResponse(Context context) {
        return getDefaultResponseByJsonName(context, "new_ad_config.json");
    }

    /**
     * 获取离线本地的默认配置
     */
    private AdConfigResponse getDefaultResponse(Context context) {
        return getDefaultResponseByJsonName(context, "ad_config.json");
    }

    /**
     * In debug mode an embedded JSON literal replaces the asset file; otherwise the named asset is
     * read. Both paths feed the same parsing and selection below.
     */
    private AdConfigResponse getDefaultResponseByJsonName(Context context, String jsonName) {
        String fileStr = "";
        if (TelsavioAPPConstants.isDebugMode) {
            fileStr = "{\n" +
                    "    \"default_ad_config\": {\n" +
                    "        \"ad_max_cache_count\": 3,\n" +
                    "        \"video_max_cache_count\": 2,\n" +
                    "        \"ad_native_max_cache_count\": 1,\n" +
                    "        \"ad_show_min_delay_time\": 10,\n" +
                    "        \"show_fb_loading_time\": 1500,\n" +
                    "        \"common_interstitial_ad_cloud\": [\n" +
                    "            {\n" +
                    "                \"platform_cache_type\": 100001,\n" +
                    "                \"id\": 100001,\n" +
                    "                \"loadDelaySec\": 0,\n" +
                    "                \"name\": \"common_adb_i_h\",\n" +
                    "                \"showDelayMin\": 0.0,\n" +
                    "                \"unit\": \"ca-app-pub-3940256099942544/1033173712\",\n" +
                    "                \"weight\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"platform_cache_type\": 100001,\n" +
                    "                \"id\": 100001,\n" +
                    "                \"loadDelaySec\": 0,\n" +
                    "                \"name\": \"common_adb_i_m\",\n" +
                    "                \"showDelayMin\": 0.0,\n" +
                    "                \"unit\": \"ca-app-pub-3940256099942544/8691691433\",\n" +
                    "                \"weight\": 2\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"extra_interstitial_ad_cloud\": [\n" +
                    "            {\n" +
                    "                \"platform_cache_type\": 100001,\n" +
                    "                \"id\": 200001,\n" +
                    "                \"loadDelaySec\": 0,\n" +
                    "                \"name\": \"extra_adb_i_h\",\n" +
                    "                \"showDelayMin\": 0.0,\n" +
                    "                \"unit\": \"ca-app-pub-3940256099942544/1033173712\",\n" +
                    "                \"weight\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"platform_cache_type\": 100001,\n" +
                    "                \"id\": 200001,\n" +
                    "                \"loadDelaySec\": 0,\n" +
                    "                \"name\": \"extra_adb_i_m\",\n" +
                    "                \"showDelayMin\": 0.0,\n" +
                    "                \"unit\": \"ca-app-pub-3940256099942544/8691691433\",\n" +
                    "                \"weight\": 2\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"common_native_ad_cloud\": [\n" +
                    "            {\n" +
                    "                \"platform_cache_type\": 100001,\n" +
                    "                \"id\": 400002,\n" +
                    "                \"loadDelaySec\": 0,\n" +
                    "                \"name\": \"common_nat_ad_n_h\",\n" +
                    "                \"showDelayMin\": 0.0,\n" +
                    "                \"unit\": \"ca-app-pub-3940256099942544/2247696110\",\n" +
                    "                \"weight\": 1\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"extra_native_ad_cloud\": [\n" +
                    "            {\n" +
                    "                \"platform_cache_type\": 100001,\n" +
                    "                \"id\": 140001,\n" +
                    "                \"loadDelaySec\": 0,\n" +
                    "                \"name\": \"extra_ad_n_h\",\n" +
                    "                \"showDelayMin\": 0.0,\n" +
                    "                \"unit\": \"ca-app-pub-3940256099942544/2247696110\",\n" +
                    "                \"weight\": 1\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"platform_cache_type\": 100001,\n" +
                    "                \"id\": 140001,\n" +
                    "                \"loadDelaySec\": 0,\n" +
                    "                \"name\": \"extra_ad_n_m\",\n" +
                    "                \"showDelayMin\": 0.0,\n" +
                    "                \"unit\": \"ca-app-pub-3940256099942544/1044960115\",\n" +
                    "                \"weight\": 2\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"common_reward_ad_cloud\": [\n" +
                    "            {\n" +
                    "                \"platform_cache_type\": 100001,\n" +
                    "                \"id\": 300001,\n" +
                    "                \"loadDelaySec\": 0,\n" +
                    "                \"name\": \"common_reward_adb_h\",\n" +
                    "                \"showDelayMin\": 0.0,\n" +
                    "                \"unit\": \"ca-app-pub-3940256099942544/5224354917\",\n" +
                    "                \"weight\": 1\n" +
                    "            }\n" +
                    "        ],\n" +
                    "        \"extra_reward_ad_cloud\": [\n" +
                    "            {\n" +
                    "                \"platform_cache_type\": 100001,\n" +
                    "                \"id\": 110001,\n" +
                    "                \"loadDelaySec\": 0,\n" +
                    "                \"name\": \"extra_reward_adb_h\",\n" +
                    "                \"showDelayMin\": 0.0,\n" +
                    "                \"unit\": \"ca-app-pub-3940256099942544/5224354917\",\n" +
                    "                \"weight\": 1\n" +
                    "            }\n" +
                    "        ]\n" +
                    "    }\n" +
                    "}";
        } else {
            fileStr = openAssetConfig(context, jsonName);
        }
        CloudConfig cloudConfig = null;
        // An empty string, from a missing or unreadable asset, skips parsing and yields an empty
        // AdConfigResponse.
        if (!TextUtils.isEmpty(fileStr)) {
            try {
                cloudConfig = new Gson().fromJson(fileStr, CloudConfig.class);
                // Picks the first special config whose country value contains the device's mobile
                // country code; later matches are ignored.
                String mcc = DeviceUtil.getMcc(context);
                AdConfigResponse adConfigResponse = null;
                List<CloudConfig.SpecialAdConfig> specialAdConfigList = cloudConfig.getSpecialAdConfigList();
                if (specialAdConfigList != null) {
                    for (CloudConfig.SpecialAdConfig specialAdConfig : specialAdConfigList) {
                        if (specialAdConfig.getCountry().contains(mcc)) {
                            adConfigResponse = specialAdConfig.getAdConfig();
                            break;
                        }
                    }
                }
                // With no match, or no special list, the file's default config is used.
                if (adConfigResponse == null) {
                    adConfigResponse = cloudConfig.getDefaultAdConfig();
                }
                // The result is never null: a missing default, or any parse or lookup exception,
                // produces an empty AdConfigResponse.
                return adConfigResponse != null ? adConfigResponse : new AdConfigResponse();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return new AdConfigResponse();
    }


    /**
     * Reads an asset from the APK as text. readLine drops line terminators, so the lines are
     * joined without newlines, which JSON parsing tolerates.
     */
    private String openAssetConfig(Context context, String jsonName) {
        String fileStr = "";
        InputStream stream = null;
        BufferedReader bufferedReader = null;
        try {
            StringBuilder builder = new StringBuilder();
            stream = context.getAssets().open(jsonName);
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            fileStr = builder.toString();
        } catch (Throwable throwable) {
            // A missing asset or read error is logged and leaves fileStr empty, and the caller
            // then falls back to an empty config.
            throwable.printStackTrace();
        } finally {
            // Both the stream and the reader are closed if they were opened, so the asset handle
            // is released even after a read error.
            try {
                if (stream != null) {
                    stream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileStr;
    }

    /**
     * Resolves the config through getCloudConfigResponse when no general copy is held. On the
     * first day that call returns the new-user config, which is then stored in
     * mCloudConfigResponse here.
     */
    public long getAdmobCacheAvailableTime() {
        if (mCloudConfigResponse == null) {
            mCloudConfigResponse = getCloudConfigResponse();
        }
        if (mCloudConfigResponse != null) {
            return mCloudConfigResponse.getAdmobCacheAvailableTime();
        }
        if (mNewUserCloudConfigResponse == null) {
            mNewUserCloudConfigResponse = getCloudConfigResponse();
        }
        if (mNewUserCloudConfigResponse != null) {
            return mNewUserCloudConfigResponse.getAdmobCacheAvailableTime();
        }

        // Fallback of 3600 * 1000 = 3,600,000 ms, one hour.
        return 3600 * 1000L;
    }

    /**
     * Body of the ad-click report; each field is serialized under the JSON name in its annotation,
     * alongside whatever BaseRequest contributes.
     */
    private static class AdClickInfoRequest extends BaseRequest {
        @SerializedName("action")
        public String action;

        @SerializedName("ad_format")
        public String adFormat;

        @SerializedName("ad_unit_name")
        public String adUnitName;

        @SerializedName("ad_unit_id")
        public String adUnitId;

        @SerializedName("ad_scenes")
        public String adScenes;

        @SerializedName("server")
        public String server;

        /**
         * The Java field serverPort is sent under the key "port".
         */
        @SerializedName("port")
        public String serverPort;

        @SerializedName("ss_type")
        public String serverType;
    }

}
