/*
 * Collects install attribution from the Google Play Install Referrer API and from AppsFlyer
 * results, merges them into one InstallInfoBean, caches it and hands it to the install reporting
 * in ReportUtils and AppReportUtils. checkAttributionWithActivate starts both sources: the Play
 * callback parses the referrer into a bean, and AppsFlyer results enter through
 * setAfInstallInfoFromServer or setAfInstallInfoWhenFail. Two static status fields decide which
 * callback runs mergeCallBackInstallReferrerUrl. The merge picks the winning bean, saves it if no
 * complete one is stored, copies its utm fields to the telsavio cache, reports it and notifies
 * listeners after a short random delay. All state is static and shared by the process, and a
 * cached server-success flag stops further merging.
 */
package com.bribeza.base.installl;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.bribeza.base.auth.UserAttributesManager;
import com.bribeza.base.installl.adapter.appsflyer.AdwordsAppsflyerAttributionAdapter;
import com.bribeza.base.installl.adapter.appsflyer.BigoAppsflyerAttributionAdapter;
import com.bribeza.base.installl.adapter.appsflyer.DefaultAppsflyerAttributionAdapter;
import com.bribeza.base.installl.adapter.appsflyer.FacebookAppsflyerAttributionAdapter;
import com.bribeza.base.installl.bean.ForTelsavioInstallInfoBean;
import com.bribeza.base.installl.bean.InstallInfoBean;
import com.bribeza.base.installl.handler.InstallReferrerSetupFinishedHandler;
import com.bribeza.base.report.AppReportUtils;
import com.bribeza.base.report.CommonTask;
import com.bribeza.base.report.ReportUtils;
import com.bribeza.cache.storage.CacheConstants;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.bribeza.base.util.Daemon;
import com.bribeza.networklibrary.common.util.RandomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 合并gp的install referrer回调与af的归因回调，保存并上报安装归因信息
 */
public abstract class InstallReferrerAttributionHandler {
    /**
     * When true, the Play referrer callback uses debugGpReferrerStr in place of the real referrer
     * string.
     */
    public static boolean isDebugMode = false;
    /**
     * 设置用来调试的链接地址
     */
    public static String debugGpReferrerStr = "";
    /**
     * Set on each checkAttributionWithActivate call; setAfInstallInfoWhenFail uses it as is, while
     * setAfInstallInfoFromServer falls back to Utils.getApp() when it is null.
     */
    private static Context mContext;
    /**
     * Re-entry guard: while true, checkAttributionWithActivate returns at once;
     * mergeCallBackInstallReferrerUrl and the cached-result paths clear it.
     */
    private static boolean isOptionInstallReferrerRunning;
    /**
     * Raw list, created on first registration; this class only adds to it, and each notify method
     * iterates over a copy.
     */
    private static List mOnInstallAttributionListeners;
    private static InstallInfoBean mInstallInfoBean;
    private static String mGpReferrerUrl = "";
    public static String mAfUID = "";
    /**
     * Key/value pairs parsed from the Play referrer, read by getReferralParam and
     * optionUtmSourceFromGpReferrer; being static, its entries persist for the life of the
     * process.
     */
    private static final Map referralParams = new HashMap();
    private static String mGpReferrerUtmSource;
    private static String mGpReferrerUtmMedium;
    /**
     * 0 表示初始状态，用来等待gp和af回调结束
     * 1 表示已合并上报
     * 2 表示回调已结束
     */
    private static int GP_REFERRER_LISTENER_STATUS = 0;
    /**
     * Same 0/1/2 scheme as GP_REFERRER_LISTENER_STATUS, for the AppsFlyer side; it is set to 2 as
     * soon as any server result arrives.
     */
    private static int APPSFLYER_REFERRER_LISTENER_STATUS = 0;
    /**
     * Bean built from a non-organic AppsFlyer result; it is set to null for organic results, and
     * the merge prefers it over the Play bean unless the Play referrer contains "telsavio".
     */
    private static InstallInfoBean mInstallAppsflyerInfoBean;
    /**
     * Bean parsed from the Play referrer; organic and failed AppsFlyer results only enrich this
     * bean rather than replacing it.
     */
    private static InstallInfoBean mInstallGoogleInfoBean;
    /**
     * Labels returned by optionUtmSourceFromGpReferrer when the referrer has no utm_source or pid.
     */
    private static String UTM_SOURCE_VALUE_FB_ADS = "Facebook";
    private static String UTM_SOURCE_VALUE_GG_ADS = "Google Ads ACI";
    private static String UTM_SOURCE_VALUE_Moloco_ADS = "Moloco";

    private static String UTM_SOURCE_VALUE_TikTok_ADS = "TikTok";

    private static String UTM_SOURCE_VALUE_AF_VALUE_NULL = "Af value null";

    /**
     * Starts both attribution sources and, when a result is already cached, pushes and reports it
     * at once; the live callbacks then finish later and call the merge.
     */
    public static void checkAttributionWithActivate(final Context context, String afDevKey) {
        mContext = context;
        if (isOptionInstallReferrerRunning) {
            return;
        }
        // Cleared again by the merge or by the cached-result paths below.
        isOptionInstallReferrerRunning = true;
        CommonTask.start();
        try {
            // The connection is asynchronous; every branch of the listener ends by moving the Play
            // status away from 0 or leaving it as it was.
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // The handler fetches the referrer details for this client and passes
                            // them to the lambda; null details mean the fetch gave nothing.
                            InstallReferrerSetupFinishedHandler installReferrerSetupFinishedHandler = new InstallReferrerSetupFinishedHandler(mContext);
                            installReferrerSetupFinishedHandler.setOnGetInstallReferrerListener(referrerDetails -> {
                                String gpCallbackInstallReferrerUrl = "";
                                if (referrerDetails == null) {
                                    // With null details the URL stays "", so the bean parsed below
                                    // is empty and mGpReferrerUrl keeps its earlier value.
                                    GP_REFERRER_LISTENER_STATUS = 2;
                                } else {
                                    String referrerUrl = referrerDetails.getInstallReferrer();
                                    // "&info_source=gp" is appended once, below, to the URL
                                    // sent to the server.
                                    gpCallbackInstallReferrerUrl = referrerUrl;
                                    //模拟gp归因点击获取用来链接测试
                                    if (isDebugMode) {
                                        // Debug mode replaces the whole Play referrer with
                                        // debugGpReferrerStr.
                                        gpCallbackInstallReferrerUrl = debugGpReferrerStr;
                                    }
                                    mGpReferrerUrl = gpCallbackInstallReferrerUrl + "&info_source=gp";
                                }
                                // For "utm_source=abc&utm_medium=cpc" this gives a bean with
                                // utm_source "abc" and utm_medium "cpc", and info_source is then
                                // forced to "gp".
                                mInstallGoogleInfoBean = optionInstallGoogleReferrer(gpCallbackInstallReferrerUrl);
                                mInstallGoogleInfoBean.setGpReferrerUrl(mGpReferrerUrl);
                                mInstallGoogleInfoBean.setInfoSource("gp");

                                //保存gp的utm_source并通知监听者
                                if (!TextUtils.isEmpty(mInstallGoogleInfoBean.getUtmSource())) {
                                    // Persists the Play utm_source and medium so
                                    // getGpReferrerUtmSource and the default AppsFlyer adapter can
                                    // use them even when no merged bean exists yet.
                                    saveGpReferrerUtmSource(mInstallGoogleInfoBean.getUtmSource(), mInstallGoogleInfoBean.getUtmMedium());
                                    notifyGpReferrerReceived();
                                }
                                //gp链接含有yoadx或af已回调时合并上报
                                GP_REFERRER_LISTENER_STATUS = 2;
                                // If the referrer has no "telsavio" and AppsFlyer has not answered
                                // yet, status stays 2 and merging waits for the AppsFlyer
                                // callback, which checks for 2. Otherwise status becomes 1 and the
                                // merge runs now.
                                if (!isTelsavioReferrer(gpCallbackInstallReferrerUrl) && APPSFLYER_REFERRER_LISTENER_STATUS != 2) {
                                    GP_REFERRER_LISTENER_STATUS = 2;
                                } else {
                                    GP_REFERRER_LISTENER_STATUS = 1;
                                    mergeCallBackInstallReferrerUrl(context);
                                }

                                // The connection is closed only after the merge decision, and any
                                // error from closing it is printed and ignored.
                                try {
                                    referrerClient.endConnection();
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                            // Triggers the fetch whose result reaches the listener set above.
                            installReferrerSetupFinishedHandler.setUpFinishedInstall(referrerClient);
                            break;
                        // Both codes count the Play side as finished with no bean, so a later
                        // merge can only use the AppsFlyer bean; codes not listed here leave the
                        // status as it was.
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            GP_REFERRER_LISTENER_STATUS = 2;
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // A dropped service connection also counts as finished, so a later AppsFlyer
                    // result can still merge.
                    GP_REFERRER_LISTENER_STATUS = 2;
                }
            });

            // AppsFlyer is initialised with the given dev key and a null conversion listener, then
            // started; the UID is read only after start.
            AppsFlyerLib instance = AppsFlyerLib.getInstance();
            instance.setDebugLog(false);
            instance.init(afDevKey, null, context);
            AppsFlyerLib.getInstance().start(context);
            mAfUID = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        } catch (Throwable ignore) {
            // 初始化失败时忽略
        }

        // Once the server has accepted the install report, only the cached result is pushed to
        // telsavio; callbacks may still arrive, but the merge returns early on the same flag.
        if (YoloCacheStorage.getBoolean(CacheConstants.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false)) {
            //如果已经成功回调 服务器，则不需要处理，不影响其他逻辑
            isOptionInstallReferrerRunning = false;
            // setInstallInfoToTelsavioLib returns without writing when nothing is cached, so this
            // is harmless on an empty cache.
            setInstallInfoToTelsavioLib(getInstallInfoBeanFromLocal());
            return;
        }

        //获取本地归因， 如果有就发送  如果有就上报
        InstallInfoBean localInstallInfoBean = getInstallInfoBeanFromLocal();
        // A cached result is reported and announced right away without waiting for callbacks; a
        // later merge will not overwrite it if its info_source is non-empty.
        if (localInstallInfoBean != null) {
            isOptionInstallReferrerRunning = false;
            setInstallInfoToTelsavioLib(getInstallInfoBeanFromLocal());
            // The Firebase report inside is skipped once KEY_HAS_REPORT_INSTALL_INFO is true, so
            // repeated launches do not report again.
            reportPlayStoreInstall(context, localInstallInfoBean);
            // Listeners here are notified synchronously, unlike the delayed notification in the
            // merge.
            notifyAttributionReceived(isGpSource(), localInstallInfoBean);
        }
    }

    /**
     * af归因结果回调
     *
     * @param installAttributionSourceMap the install attribution source hash map
     */
    public static void setAfInstallInfoFromServer(final Map installAttributionSourceMap) {
        Context context = mContext;
        if (context == null) {
            context = Utils.getApp();
        }
        // Marked finished before branching, so a Play callback arriving later sees 2 and merges at
        // once.
        APPSFLYER_REFERRER_LISTENER_STATUS = 2;
        if (installAttributionSourceMap == null) {
            // 防止有任一方获取信息成功，都尝试去上报
            mergeCallBackInstallReferrerUrl(context);
            return;
        }
        String afStatus = installAttributionSourceMap.get("af_status") == null ? "" : (String) installAttributionSourceMap.get("af_status");
        // Only the exact string "Non-organic" takes this branch; a missing or different af_status
        // is treated as organic.
        if (Objects.equals(afStatus, "Non-organic")) {
            //非自然量
            if (FacebookAppsflyerAttributionAdapter.isFacebookChannel(installAttributionSourceMap)) {
                // 优先处理fb渠道
                mInstallAppsflyerInfoBean = FacebookAppsflyerAttributionAdapter.attributionAppsflyerCreator(installAttributionSourceMap);
            } else if (AdwordsAppsflyerAttributionAdapter.isAdwordsChannel(installAttributionSourceMap)) {
                // Adapters are tried in a fixed order, Facebook, then Adwords, then Bigo, and the
                // first whose check matches builds the bean.
                mInstallAppsflyerInfoBean = AdwordsAppsflyerAttributionAdapter.attributionAppsflyerCreator(installAttributionSourceMap);
            } else if (BigoAppsflyerAttributionAdapter.isBigoChannel(installAttributionSourceMap)) {
                mInstallAppsflyerInfoBean = BigoAppsflyerAttributionAdapter.attributionAppsflyerCreator(installAttributionSourceMap);
            } else {
                // The default adapter also receives the Play utm_source, which is still null if
                // the Play referrer has not been saved in this process.
                mInstallAppsflyerInfoBean = DefaultAppsflyerAttributionAdapter.attributionAppsflyerCreator(installAttributionSourceMap, mGpReferrerUtmSource);
            }
            // mGpReferrerUrl is "" here if the Play callback has not run yet.
            mInstallAppsflyerInfoBean.setGpReferrerUrl(mGpReferrerUrl);
            // The merge runs only when the Play side has reported no "telsavio"; a status of 0 or 1
            // defers it to the Play callback or skips it.
            if (GP_REFERRER_LISTENER_STATUS == 2) {
                // Status 1 records that this callback did the merge.
                APPSFLYER_REFERRER_LISTENER_STATUS = 1;
                mergeCallBackInstallReferrerUrl(mContext);
            }

        } else {
            //自然量
            mInstallAppsflyerInfoBean = null;
            // Flattens the AppsFlyer map into a query-like string, e.g. {af_status=Organic,
            // is_first_launch=true} becomes "af_status=Organic&is_first_launch=true&", in the
            // map's iteration order and with a trailing "&".
            StringBuilder gpInfoBuild = new StringBuilder();
            for (Map.Entry entry : (Set<Map.Entry>) installAttributionSourceMap.entrySet()) {
                gpInfoBuild.append((String) entry.getKey());
                gpInfoBuild.append("=");
                gpInfoBuild.append(entry.getValue());
                gpInfoBuild.append("&");
            }
            // af的归因参数
            String afValue = gpInfoBuild.toString();
            // When the Play bean does not exist yet, the AppsFlyer string is dropped and the merge
            // below finds no bean and returns.
            if (mInstallGoogleInfoBean != null) {    //gp归因不为空
                if (TextUtils.isEmpty(mInstallGoogleInfoBean.getUtmSource())) {
                    String afStatusValue = (String) installAttributionSourceMap.get("af_status");
                    // For an organic install with an empty Play utm_source, the AppsFlyer status,
                    // such as "Organic", becomes the utm_source; it is null if the key is absent.
                    mInstallGoogleInfoBean.setUtmSource(afStatusValue);
                }
                String infoSource = mInstallGoogleInfoBean.getInfoSource();
                // "gp" becomes "gp_af"; each further call appends "_af" again.
                infoSource += "_af";
                mInstallGoogleInfoBean.setInfoSource(infoSource);
                //afReferrer放的是af的归因内容，gpReferrer放的是gp的归因内容
                mInstallGoogleInfoBean.setAfReferrer(afValue);
                mInstallGoogleInfoBean.setGpReferrerUrl(mGpReferrerUrl);
            }
            // Runs regardless of the Play status, so an organic result merges even if the Play
            // callback has not finished.
            mergeCallBackInstallReferrerUrl(context);
        }
    }

    //af归因获取失败时回调
    public static void setAfInstallInfoWhenFail() {
        if (mInstallGoogleInfoBean != null) {
            String infoSource;
            infoSource = mInstallGoogleInfoBean.getInfoSource();
            infoSource += "_af";
            mInstallGoogleInfoBean.setInfoSource(infoSource);
            //afReferrer放的是af的归因内容，gpReferrer放的是gp的归因内容
            mInstallGoogleInfoBean.setAfReferrer("onAttributionFailure= limit count");
            mInstallGoogleInfoBean.setGpReferrerUrl(mGpReferrerUrl);
        }
        mergeCallBackInstallReferrerUrl(mContext);
    }

    /**
     * 合并gp和af的归因结果，保存并上报
     *
     * @param context the context
     */
    private static void mergeCallBackInstallReferrerUrl(Context context) {
        // Cleared first so a later checkAttributionWithActivate can run again, even when the merge
        // returns early below.
        isOptionInstallReferrerRunning = false;

        // After the server has accepted the install report, no bean is saved, reported or
        // announced again.
        if (YoloCacheStorage.getBoolean(CacheConstants.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false)) {
            return;
        }
        InstallInfoBean afInstallInfoBean;
        // A Play referrer containing "telsavio" always wins. Otherwise the AppsFlyer bean is
        // preferred, with the Play bean as fallback; when both are null nothing happens.
        if (mInstallGoogleInfoBean != null && isTelsavioReferrer(mInstallGoogleInfoBean.getReferrerUrl())) {
            //获取到gp数据中含有yoadx的时候，不需要考虑af给的结果，直接按照gp的回调结果上传
            afInstallInfoBean = mInstallGoogleInfoBean;
        } else {
            // Example: with an AppsFlyer bean from a Facebook install and a Play referrer
            // "utm_source=google-play", the AppsFlyer bean wins; with Play
            // "utm_source=telsavio_x", the Play bean wins.
            afInstallInfoBean = mInstallAppsflyerInfoBean != null ? mInstallAppsflyerInfoBean : mInstallGoogleInfoBean;
        }
        if (afInstallInfoBean == null) return;
        // A cached bean with an empty info_source counts as incomplete and may be replaced by this
        // merge.
        InstallInfoBean localInstallBeanInfo = getInstallInfoBeanFromLocal();

        // A saved result with a non-empty info_source is never overwritten, so only the first
        // complete merge is persisted. Later merges are still pushed to telsavio and reported, just
        // not saved.
        if (localInstallBeanInfo == null || TextUtils.isEmpty(localInstallBeanInfo.getInfoSource())) {  //只有未保存过信息或者信息不完整的时候才尝试再次保存，不然有可能会把之前正常的归因结果覆盖
            saveInstallInfoBeanToLocal(afInstallInfoBean);
        }

        // The telsavio copy and the report both use the merged bean, even when it was not saved
        // above.
        setInstallInfoToTelsavioLib(afInstallInfoBean);
        reportPlayStoreInstall(context, afInstallInfoBean);

        //随机延迟后通知归因结果
        final InstallInfoBean finalInstallInfoBean = afInstallInfoBean;
        // Posted to the main handler with a delay between 200 and 500 ms drawn by RandomUtils;
        // isGpSource is evaluated when the task runs, after the bean has been saved.
        Daemon.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyAttributionReceived(isGpSource(), finalInstallInfoBean);
            }
        }, RandomUtils.nextLong(200, 500));
    }

    /**
     * 来自gp回调的归因内容
     */
    private static InstallInfoBean optionInstallGoogleReferrer(String referrerUrl) {
        // An empty referrer yields a bean with no fields set, and nothing is added to
        // referralParams.
        InstallInfoBean installInfoBean = new InstallInfoBean();
        if (TextUtils.isEmpty(referrerUrl) || TextUtils.isEmpty(referrerUrl)) {
            return installInfoBean;
        }
        // Values are taken as they appear and are not URL-decoded here.
        String[] params = referrerUrl.split("&");
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                continue;
            }
            // Pairs that do not split into exactly two parts are skipped: "a=b=c" gives three, and
            // "a=" gives one because split drops the trailing empty string.
            String[] keyValue = param.split("=");
            if (keyValue.length != 2) {
                continue;
            }
            String key = keyValue[0];
            String value = keyValue[1];
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            // A repeated key keeps its last value: "utm_source=a&utm_source=b" stores "b".
            referralParams.put(key, value);
        }

        String cnl = getReferralParam("cnl");
        installInfoBean.setCnl(cnl);

        /**
         * 1、优先获取utm_source
         * 2、gp没获取到，尝试先去pid参数里面能不能获取到
         * 3、gp未解析到，根据fb和google匹配逻辑解析
         */
        String utmSource = getReferralParam("utm_source");
        if (TextUtils.isEmpty(utmSource)) {
            // Falls back to the pid parameter, then to the pattern matching in
            // optionUtmSourceFromGpReferrer.
            utmSource = getReferralParam("pid");
        }
        if (TextUtils.isEmpty(utmSource)) {
            utmSource = optionUtmSourceFromGpReferrer(referrerUrl);
        }
        installInfoBean.setUtmSource(utmSource);
        String utmCampaign = getReferralParam("utm_campaign");
        installInfoBean.setUtmCampaign(utmCampaign);

        String utmMedium = getReferralParam("utm_medium");
        installInfoBean.setUtmMedium(utmMedium);

        String utmContent = getReferralParam("utm_content");
        installInfoBean.setUtmContent(utmContent);

        String infoSource = getReferralParam("info_source");
        installInfoBean.setInfoSource(infoSource);

        String cpiCost = getReferralParam("cpi_cost");
        installInfoBean.setCpiCost(cpiCost);

        // Stores the referrer without the "&info_source=gp" suffix; the merge checks this field
        // for "telsavio".
        installInfoBean.setReferrerUrl(referrerUrl);

        return installInfoBean;
    }


    /**
     * Matches a case-sensitive substring anywhere in the URL, so "Telsavio" does not match but
     * "utm_campaign=telsavio_1" does.
     */
    private static boolean isTelsavioReferrer(String callBackReferrerUrl) {
        if (TextUtils.isEmpty(callBackReferrerUrl)) {
            return false;
        }

        if (callBackReferrerUrl.contains("telsavio")) {
            // 只要包含yoadx字符即认为是yoadx归因
            return true;
        }
        return false;
    }

    /**
     * @param callBackReferrerUrl : gp回调的归因链接
     * @return 没有utm_source字段时根据链接推断的来源
     */
    private static String optionUtmSourceFromGpReferrer(String callBackReferrerUrl) {
        // Checks the shared referralParams map, so it reflects every referrer parsed so far, not
        // only this URL.
        if (referralParams.isEmpty()) {
            return "";
        }
        // The order decides ties: a URL with both gclid and "facebook" yields the Google Ads
        // label, because gclid is tested first.
        if (referralParams.containsKey("gclid")) {
            // gclid 属于GG 广告
            return UTM_SOURCE_VALUE_GG_ADS;
        } else if (referralParams.containsKey("af_tranid") || referralParams.containsKey("not%20set")) {
            // The key is matched literally, still URL-encoded as "not%20set", because values are
            // not decoded during parsing.
            return UTM_SOURCE_VALUE_AF_VALUE_NULL;
        } else if (callBackReferrerUrl.contains("facebook")) {
            // facebook ads
            return UTM_SOURCE_VALUE_FB_ADS;
        } else if (callBackReferrerUrl.contains("bytedance") || callBackReferrerUrl.contains("tiktok")) {
            return UTM_SOURCE_VALUE_TikTok_ADS;
        }
        else if (callBackReferrerUrl.contains("moloco")) {
            // moloco ads
            return UTM_SOURCE_VALUE_Moloco_ADS;
        } else if (callBackReferrerUrl.contains("google-play")) {
            // organic
            return "";
        } else {
            // 用于标记未能识别的归因情况
            return UTM_SOURCE_VALUE_AF_VALUE_NULL;
        }
    }

    /**
     * @param context
     * @param installInfoBean
     * 安装信息不为空时上报
     */
    private static void reportPlayStoreInstall(Context context, InstallInfoBean installInfoBean) {
        // Callers may pass null when no bean exists, and then nothing is reported.
        if (installInfoBean == null) {
            return;
        }
        reportInstallToFirebase(context, installInfoBean);
    }

    /**
     * 上报安装归因信息到firebase
     *
     * @param context the context
     */
    public static void reportInstallToFirebase(Context context, InstallInfoBean installInfoBean) {
        //是否已经上报过安装信息
        boolean hasReportInstallInfo = YoloCacheStorage.getBoolean(CacheConstants.KEY_HAS_REPORT_INSTALL_INFO, false);
        // This method only reads the flag, so once another part of the code sets it, both the
        // channel setup and the Firebase call are skipped.
        if (hasReportInstallInfo) {
            return;
        } else {
            // The channel properties are set before the install report that follows.
            ReportUtils.initChannelProperty(context, installInfoBean);
        }
        AppReportUtils.reportPlayStoreInstallToFirebase(context, installInfoBean);
    }

    private static String getReferralParam(String key) {
        if (referralParams == null) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Missing keys and empty values both come back as "", never null.
        String value = referralParams.containsKey(key) ? (String) referralParams.get(key) : "";
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * Writes the bean to memory and to the cache, so getInstallInfoBean and
     * getInstallInfoBeanFromLocal both see it.
     */
    public static void saveInstallInfoBeanToLocal(InstallInfoBean installInfoBean) {
        mInstallInfoBean = installInfoBean;
        YoloCacheStorage.put("file_key_install_info_cipher_copy", mInstallInfoBean, true);
    }

    public static void saveGpReferrerUtmSource(String gpReferrerUtmSource, String gpReferrerUtmMedium) {
        mGpReferrerUtmSource = gpReferrerUtmSource;
        mGpReferrerUtmMedium = gpReferrerUtmMedium;
        YoloCacheStorage.put("file_key_install_gp_referrer_utm_source", mGpReferrerUtmSource);
        YoloCacheStorage.put("file_key_install_gp_referrer_utm_medium", mGpReferrerUtmMedium);
    }

    /**
     * Reads memory first and then the cache, defaulting to ""; the saved medium is not read back
     * here.
     */
    public static String getGpReferrerUtmSource() {
        if (!TextUtils.isEmpty(mGpReferrerUtmSource)) {
            return mGpReferrerUtmSource;
        }
        mGpReferrerUtmSource = YoloCacheStorage.getString("file_key_install_gp_referrer_utm_source", "");
        return mGpReferrerUtmSource;
    }

    public static InstallInfoBean getInstallInfoBean() {
        // An in-memory bean with an empty utm_source is treated as absent and is replaced by the
        // cached one, which may be null.
        if (mInstallInfoBean != null && !TextUtils.isEmpty(mInstallInfoBean.getUtmSource())) {
            return mInstallInfoBean;
        } else {
            //内存中为null或utm_source为空时去本地拿取
            return mInstallInfoBean = getInstallInfoBeanFromLocal();
        }
    }

    //获取utmSource,用作埋点附加公参 utm
    public static String getUtmSourceCurrent() {
        // The Play utm_source is the fallback only when there is no bean at all; a bean with an
        // empty utm_source returns that empty value.
        if (InstallReferrerAttributionHandler.getInstallInfoBean() == null) {
            return InstallReferrerAttributionHandler.getGpReferrerUtmSource();
        } else {
            return InstallReferrerAttributionHandler.getInstallInfoBean().getUtmSource();
        }
    }

    /**
     * Add install info bean listener.
     * 监听归因信息
     *
     * @param listener the install attribution listener
     */
    public static void registerInstallInfoBeanListener(OnInstallAttributionListener listener) {
        // Duplicates are not checked, so a listener registered twice is notified twice.
        if (mOnInstallAttributionListeners == null) {
            mOnInstallAttributionListeners = new ArrayList();
        }
        mOnInstallAttributionListeners.add(listener);
    }

    public static void notifyGpReferrerReceived() {
        if (mOnInstallAttributionListeners == null || mOnInstallAttributionListeners.size() == 0) {
            return;
        }
        // Iterating over a copy lets a listener register others during dispatch without changing
        // the list being walked.
        List<OnInstallAttributionListener> copyAttributionListeners = new CopyOnWriteArrayList<>(mOnInstallAttributionListeners);
        for (OnInstallAttributionListener listener : copyAttributionListeners) {
            if (listener == null) {
                continue;
            }
            listener.onGpAttributionReceived();
        }
    }

    /**
     * The isGP flag comes from isGpSource at the call site.
     */
    public static void notifyAttributionReceived(boolean isGP, InstallInfoBean installInfoBean) {
        if (mOnInstallAttributionListeners == null || mOnInstallAttributionListeners.size() == 0) {
            return;
        }
        List<OnInstallAttributionListener> copyAttributionListeners = new CopyOnWriteArrayList<>(mOnInstallAttributionListeners);
        for (OnInstallAttributionListener listener : copyAttributionListeners) {
            if (listener == null) {
                continue;
            }
            listener.onAttributionReceived(isGP, installInfoBean);
        }
    }

    /**
     * Only notifies; the server-success cache flag is read by this class but not set by it.
     */
    public static void notifyReportServerSuccess() {
        if (mOnInstallAttributionListeners == null || mOnInstallAttributionListeners.size() == 0) {
            return;
        }
        List<OnInstallAttributionListener> copyAttributionListeners = new CopyOnWriteArrayList<>(mOnInstallAttributionListeners);
        for (OnInstallAttributionListener listener : copyAttributionListeners) {
            if (listener == null) {
                continue;
            }
            listener.onAttributionServerReported();
        }
    }

    public static InstallInfoBean getInstallInfoBeanFromLocal() {
        // Returns null when nothing has been saved.
        return (InstallInfoBean) YoloCacheStorage.getData("file_key_install_info_cipher_copy", null, InstallInfoBean.class);
    }

    public static String getGpReferrerUrl() {
        return mGpReferrerUrl;
    }

    public static String getAfUID() {
        return mAfUID;
    }

    // 同步安装归因信息给yoadx
    public static void setInstallInfoToTelsavioLib(InstallInfoBean installInfoBean) {
        // Null beans write nothing, so an existing cached copy is kept.
        if (installInfoBean == null)  return;
        ForTelsavioInstallInfoBean forTelsavioInstallInfoBean = new ForTelsavioInstallInfoBean();
        forTelsavioInstallInfoBean.setUtmSource(installInfoBean.getUtmSource());
        forTelsavioInstallInfoBean.setUtmCampaign(installInfoBean.getUtmCampaign());
        forTelsavioInstallInfoBean.setUtmCampaignName(installInfoBean.getUtmCampaignName());
        forTelsavioInstallInfoBean.setUtmContent(installInfoBean.getUtmContent());
        forTelsavioInstallInfoBean.setUtmMedium(installInfoBean.getUtmMedium());
        forTelsavioInstallInfoBean.setUtmMediumName(installInfoBean.getUtmMediumName());
        forTelsavioInstallInfoBean.setUtmCountry(installInfoBean.getUtmCountry());
        forTelsavioInstallInfoBean.setUtmCreativeId(installInfoBean.getUtmCreativeId());
        forTelsavioInstallInfoBean.setUtmCreativeName(installInfoBean.getUtmCreativeName());
        forTelsavioInstallInfoBean.setUtmMediaSource(installInfoBean.getUtmMediaSource());
        // Only the listed utm fields are copied to the telsavio cache, as JSON, and the bean is
        // overwritten on every call.
        YoloCacheStorage.put("file_key_install_info_for_telsavio_cipher_copy",new Gson().toJson(forTelsavioInstallInfoBean),true);
    }

    /**
     * Prefers the saved bean's utm_source; only when that is missing or empty does it fall back to
     * the Play utm_source from memory or cache, and UserAttributesManager makes the final
     * decision.
     */
    public static boolean isGpSource() {
        if (getInstallInfoBean() != null
                && !TextUtils.isEmpty(getInstallInfoBean().getUtmSource())) {
            return UserAttributesManager.INSTANCE.isGpSource(getInstallInfoBean().getUtmSource());
        }
        if (TextUtils.isEmpty(mGpReferrerUtmSource)) {
            mGpReferrerUtmSource = InstallReferrerAttributionHandler.getGpReferrerUtmSource();
        }
        return UserAttributesManager.INSTANCE.isGpSource(mGpReferrerUtmSource);
    }
}
