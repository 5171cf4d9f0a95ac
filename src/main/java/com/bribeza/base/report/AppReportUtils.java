/*
 * Reports install attribution in two directions. Campaign source, medium and campaign from an
 * InstallInfoBean go to Firebase through ReportUtils. An InstallParamsRequest is posted to the
 * first-open endpoint, guarded by the static isInstallReport flag while a request is in flight and
 * by a persisted success flag that makes later calls answer success without sending. On an
 * accepted response the server's cnl is copied into the saved install info and
 * InstallReferrerAttributionHandler is notified before the callback runs.
 */
package com.bribeza.base.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bribeza.base.installl.InstallReferrerAttributionHandler;
import com.bribeza.base.installl.bean.InstallCallResponse;
import com.bribeza.base.installl.bean.InstallInfoBean;
import com.bribeza.base.installl.bean.InstallParamsRequest;
import com.bribeza.cache.storage.CacheConstants;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.bribeza.networklibrary.http.librequest.RequestManager;
import com.bribeza.networklibrary.http.librequest.RequestTask;
import com.bribeza.networklibrary.http.librequest.constants.HttpUrlConstants;

/**
 * @description 应用程序安装，启动上报
 */
public abstract class AppReportUtils {

    /**
     * Set just before the first-open request is posted and cleared at the end of its response
     * handler; while it is true, every further call is answered with false instead of sending a
     * second request.
     */
    public static boolean isInstallReport = false;

    /**
     * Receives true when the install is reported to the server, now or earlier, and false when the
     * call was refused, had no request or got a rejected error code.
     */
    public interface FirstOpenReportCallback {
        void onCallback(boolean isSuccess);
    }

    /**
     * 将 Play 商店归因报备给 Firebase
     * 渠道投放上报
     */
    public static void reportPlayStoreInstallToFirebase(Context context, InstallInfoBean installInfoBean) {
        // The has-reported flag is stored before anything else, independent of the Firebase call
        // below. Only source, medium and campaign, each cut by getStringByLength, reach
        // reportFirebaseParams.
        YoloCacheStorage.put(CacheConstants.KEY_HAS_REPORT_INSTALL_INFO, true);
        Bundle bundle = new Bundle();
        String utmSource = getStringByLength(installInfoBean.getUtmSource());
        String utmMedium = getStringByLength(installInfoBean.getUtmMedium());
        String utmCampaign = getStringByLength(installInfoBean.getUtmCampaign());

        bundle.putString("ud_utm_source", utmSource);
        bundle.putString("ud_cnl", getStringByLength(installInfoBean.getCnl()));
        bundle.putString("ud_utm_medium", utmMedium);
        bundle.putString("ud_utm_campaign", utmCampaign);
        bundle.putString("ud_utm_content", getStringByLength(installInfoBean.getUtmContent()));
        bundle.putString("ud_utm_info_source", getStringByLength(installInfoBean.getInfoSource()));
        bundle.putString("ud_utm_creative_id", getStringByLength(installInfoBean.getUtmCreativeId()));
        bundle.putString("ud_utm_country", getStringByLength(installInfoBean.getUtmCountry()));

        ReportUtils.reportFirebaseParams(context, utmSource, utmMedium, utmCampaign);
    }

    /**
     * Null or empty values pass through unchanged; values over 100 characters keep their first 98,
     * so a 120-character campaign becomes 98 characters while one of exactly 100 stays whole.
     */
    private static String getStringByLength(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return value.length() > 100 ? value.substring(0, 98) : value;
    }

    /**
     * 报备安装归因信息
     */
    public static void reportFirstOpenToServer(InstallParamsRequest request) {
        reportFirstOpenToServer(request, null);
    }

    /**
     * The check order matters: an in-flight request answers false first, then a stored success
     * answers true with no network call, and only then is a request posted; a null request answers
     * false and leaves the flag untouched.
     */
    public static void reportFirstOpenToServer(InstallParamsRequest request, FirstOpenReportCallback callback) {
        if (isInstallReport) {
            if (callback != null) {
                callback.onCallback(false);
            }
            return;
        }
        if (YoloCacheStorage.getBoolean(CacheConstants.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false)) {
            if (callback != null) {
                callback.onCallback(true);
            }
            return;
        }
        if (request != null) {
            isInstallReport = true;
            RequestManager.getInstance().postCommonHttp(HttpUrlConstants.firstOpenUrl(),
                    request, InstallCallResponse.class, response -> {
                        int errorCode = response.getErrorCode();
                        // 0、7、8 均视为上报成功
                        if (errorCode == RequestTask.STATE_SUCCESS || errorCode == 7 || errorCode == 8) {
                            YoloCacheStorage.put(CacheConstants.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, true);
                            InstallInfoBean installInfoBean = InstallReferrerAttributionHandler.getInstallInfoBeanFromLocal();
                            // The server's cnl replaces the saved one only when a saved bean
                            // exists and already has a non-empty cnl; otherwise the stored install
                            // info is left as it was.
                            if (installInfoBean != null && !TextUtils.isEmpty(installInfoBean.getCnl())) {
                                installInfoBean.setCnl(((InstallCallResponse) response.getResult()).getCnl());
                                InstallReferrerAttributionHandler.saveInstallInfoBeanToLocal(installInfoBean);
                            }
                            InstallReferrerAttributionHandler.notifyReportServerSuccess();
                            if (callback != null) {
                                callback.onCallback(true);
                            }
                        } else {
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                        }
                        // Cleared on both branches only after the callback has run, so a caller
                        // that calls again from inside its callback is still refused with false.
                        isInstallReport = false;
                    });
        } else if (callback != null) {
            callback.onCallback(false);
        }
    }
}
