/*
 * Drives a retrying loop on its own HandlerThread until the install's first-open report is
 * accepted. Each run waits for connectivity. It then either asks the af_install_info endpoint for
 * attribution data, giving up after 30 persisted attempts and falling back through
 * setAfInstallInfoWhenFail, or, once install info exists, passes it to
 * AppReportUtils.reportFirstOpenToServer. Failure paths repost mTask, mostly after five seconds,
 * and success calls stopTask, which empties the queue, quits the thread and clears the static
 * isRunning flag that start checks.
 */
package com.bribeza.base.report;

import android.os.Handler;
import android.os.HandlerThread;

import com.blankj.utilcode.util.NetworkUtils;
import com.bribeza.base.installl.InstallReferrerAttributionHandler;
import com.bribeza.base.installl.bean.AFInstallInfoRequest;
import com.bribeza.base.installl.bean.InstallInfoBean;
import com.bribeza.base.installl.bean.InstallParamsRequest;
import com.bribeza.base.installl.bean.ServerInstallInfoResponse;
import com.bribeza.cache.storage.CacheConstants;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.bribeza.networklibrary.http.librequest.RequestManager;
import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

/**
 * @Desc 第三方广告归因初次打开上报
 */
public class CommonTask {

    /**
     * Built per instance from the common host when the task is constructed.
     */
    private final String API_AF_INSTALL_INFO = HttpConfigManager.INSTANCE.getCommonHost()
            + "/prod/api/first_open/af_install_info";
    // 五秒通用间隔
    private final int REQUEST_INTERVAL = 5000;
    /**
     * Each CommonTask owns one thread, started in the constructor and quit only by stopTask.
     */
    private final HandlerThread mHandlerThread;
    private final Handler mHandler;

    /**
     * Wall-clock start of the latest af_install_info request, read in its failure branch to pace
     * the next retry.
     */
    private long lastRequestInfoTime = 0;
    /**
     * start checks and sets it to skip creating a new loop while one is marked running; only stop
     * clears it.
     */
    private static volatile boolean isRunning;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // Offline runs just come back five seconds later without touching the request counter.
            if (!NetworkUtils.isConnected()) {
                mHandler.postDelayed(this, REQUEST_INTERVAL);
                return;
            }
            // The cached copy of the install info picks the branch: without it, attribution is
            // still being fetched; with it, only the server report remains.
            InstallInfoBean gpInfo = (InstallInfoBean) YoloCacheStorage.getData("file_key_install_info_cipher_copy", null, InstallInfoBean.class);
            if (gpInfo == null) {
                // 判断请求次数, 终止af请求
                int afInfoRequestCount = YoloCacheStorage.getInt("sp_key_home_request_info_count", 0);
                // After 30 counted attempts no more af requests are made; the fallback fills the
                // install info, which is reported if a bean results, otherwise the check repeats
                // in five seconds.
                if (afInfoRequestCount >= 30) {
                    // 30次请求Af接口全部失败, 上报GP屏蔽字段
                    InstallReferrerAttributionHandler.setAfInstallInfoWhenFail();
                    InstallInfoBean newInfoBean = InstallReferrerAttributionHandler.getInstallInfoBean();
                    if (newInfoBean != null) {
                        requestFirstOpen(newInfoBean);
                    } else {
                        mHandler.postDelayed(mTask, REQUEST_INTERVAL);
                    }
                } else {
                    requestInfo();
                }
            } else {
                // Cached info plus a stored success leaves nothing to do, so the loop ends here.
                boolean installCallServerSuccess = YoloCacheStorage.getBoolean(CacheConstants.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false);
                if (!installCallServerSuccess) {
                    requestFirstOpen(gpInfo);
                } else {
                    stopTask();
                }
            }
        }
    };

    public static void start() {
        // The 30-attempt fallback is also applied here, so install info is filled even when no
        // loop starts.
        InstallInfoBean gpInfo = (InstallInfoBean) YoloCacheStorage.getData("file_key_install_info_cipher_copy", null, InstallInfoBean.class);
        int afInfoRequestCount = YoloCacheStorage.getInt("sp_key_home_request_info_count", 0);
        if (gpInfo == null && afInfoRequestCount >= 30) {
            InstallReferrerAttributionHandler.setAfInstallInfoWhenFail();
        }
        boolean isSuccess = YoloCacheStorage.getBoolean(CacheConstants.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false);
        // A loop starts when attribution or the report is still missing and none is marked
        // running; its first run comes after five seconds.
        if ((gpInfo == null || !isSuccess) && !isRunning) {
            isRunning = true;
            new CommonTask().startTask();
        }

    }

    /**
     * Only clears the flag so start may create a new loop; the thread of a running CommonTask is
     * stopped by stopTask, not here.
     */
    public static void stop() {
        isRunning = false;
    }

    public CommonTask() {
        mHandlerThread = new HandlerThread("common-task");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    private void startTask() {
        mHandler.postDelayed(mTask, REQUEST_INTERVAL);
    }

    private void stopTask() {
        mHandler.removeCallbacks(mTask);
        // The null-token removal drops every other pending message too, so quitSafely has no due
        // work left, and this instance's handler accepts nothing afterwards.
        mHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quitSafely();
        stop();
    }

    private void requestInfo() {
        String referrerUrl = InstallReferrerAttributionHandler.getGpReferrerUrl();
        String uid = InstallReferrerAttributionHandler.getAfUID();
        AFInstallInfoRequest request = new AFInstallInfoRequest();
        request.setReferrerInfo(referrerUrl);
        request.setAfUID(uid);
        // The counter is raised and saved before the request is sent, so attempts that never get a
        // response still count toward the 30.
        int afInfoRequestCount = YoloCacheStorage.getInt("sp_key_home_request_info_count", 0);
        // 30次请求Af接口全部失败
        if (afInfoRequestCount >= 30) {
            mHandler.post(mTask);
            return;
        } else {
            afInfoRequestCount++;
            YoloCacheStorage.put("sp_key_home_request_info_count", afInfoRequestCount);
        }
        lastRequestInfoTime = System.currentTimeMillis();
        RequestManager.getInstance().postCommonHttp(API_AF_INSTALL_INFO,
                request, ServerInstallInfoResponse.class, response -> {
                    if (response.isSuccessful() && response.getResult() != null) {
                        // On success the server info becomes the attribution data; a resulting
                        // bean is reported right away, otherwise the whole check runs again in
                        // five seconds.
                        InstallReferrerAttributionHandler.setAfInstallInfoFromServer(
                                ((ServerInstallInfoResponse) response.getResult()).getInfo());
                        InstallInfoBean gpInfoBean = InstallReferrerAttributionHandler.getInstallInfoBean();
                        if (gpInfoBean != null) {
                            requestFirstOpen(gpInfoBean);
                        } else {
                            mHandler.postDelayed(mTask, REQUEST_INTERVAL);
                        }
                    } else {
                        // diffTime/1000 is whole seconds, so only a failure arriving 4000 ms or
                        // more after the request retries at once; one at 1500 ms gives 1, not
                        // above 3, and waits 3000 ms.
                        long diffTime = System.currentTimeMillis() - lastRequestInfoTime;
                        if (diffTime / 1000 > 3) {
                            mHandler.post(mTask);
                        } else {
                            mHandler.postDelayed(mTask, REQUEST_INTERVAL - 2000);
                        }
                    }
                });
    }

    /**
     * Copies the bean field by field into the server request; the fb install referrer field is
     * filled from getAdjustFbReferrer.
     */
    private void requestFirstOpen(InstallInfoBean gpInfoBean) {
        InstallParamsRequest request = new InstallParamsRequest();
        request.mGpReferrer = gpInfoBean.getGpReferrerUrl();
        request.mInfoSource = gpInfoBean.getInfoSource();
        request.mCpiCost = gpInfoBean.getCpiCost();
        request.mAdjustReferrer = gpInfoBean.getAdjustReferrer();
        request.mAfReferrer = gpInfoBean.getAfReferrer();
        request.setCnl(gpInfoBean.getCnl());
        request.setPCnl(gpInfoBean.getPCnl());
        request.setUtmSource(gpInfoBean.getUtmSource());
        request.setUtmCampaign(gpInfoBean.getUtmCampaign());
        request.setUtmCampaignName(gpInfoBean.getUtmCampaignName());
        request.setUtmMedium(gpInfoBean.getUtmMedium());
        request.setUtmMediumName(gpInfoBean.getUtmMediumName());
        request.setUtmContent(gpInfoBean.getUtmContent());
        request.setUtmCountry(gpInfoBean.getUtmCountry());
        request.setUtmCreativeId(gpInfoBean.getUtmCreativeId());
        request.setUtmCreativeName(gpInfoBean.getUtmCreativeName());
        request.setFbInstallReferrer(gpInfoBean.getAdjustFbReferrer());
        // Success ends the task. Any failure, including being rejected by the in-flight guard,
        // requeues run() after the interval.
        AppReportUtils.reportFirstOpenToServer(request, new AppReportUtils.FirstOpenReportCallback() {
            @Override
            public void onCallback(boolean isSuccess) {
                if (isSuccess) {
                    stopTask();
                } else {
                    mHandler.postDelayed(mTask, REQUEST_INTERVAL);
                }
            }
        });
    }
}
