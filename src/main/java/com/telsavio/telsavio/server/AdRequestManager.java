/*
 * Lazily created singleton that builds one HttpClient with a 20 s connect timeout and 30 s read
 * and write timeouts, and caches two install-attribution values read from TelsavioCacheStorage.
 * getInstance is synchronized, so concurrent first calls create a single instance; the getters are
 * not synchronized.
 */
package com.telsavio.telsavio.server;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telsavio.telsavio.cache.TelsavioCacheStorage;
import com.bribeza.networklibrary.http.librequest.http.HttpClient;
import com.bribeza.networklibrary.http.librequest.http.HttpClientConfig;

public class AdRequestManager {

    private static AdRequestManager mAdRequestManager = null;

    private HttpClient mHttpClient = null;

    private AdReportInstallInfoBean mAdReportInstallInfoBean = null;

    private String mGpReferrerUtmSource = null;

    private AdRequestManager() {
        initHttpClient();
    }

    private void initHttpClient() {
        HttpClientConfig config = new HttpClientConfig();
        config.connectTimeoutMilliseconds = 20 * 1000L;
        config.readTimeoutMilliseconds = 30 * 1000L;
        config.writeTimeoutMilliseconds = 30 * 1000L;
        config.dns = null;
        mHttpClient = new HttpClient(config);
    }

    public synchronized static AdRequestManager getInstance() {
        if (mAdRequestManager == null) {
            mAdRequestManager = new AdRequestManager();
        }
        return mAdRequestManager;
    }

    public AdReportInstallInfoBean getAdReportInstallInfoBean() {
        // Reloads from storage while the bean is missing or its utm source is empty, so an install
        // record saved after an earlier call is picked up on a later one.
        if (mAdReportInstallInfoBean == null || TextUtils.isEmpty(mAdReportInstallInfoBean.getUtmSource())) {
            String installInfo = TelsavioCacheStorage.getString("file_key_install_info_for_telsavio_cipher_copy", "");
            if (!TextUtils.isEmpty(installInfo)) {
                mAdReportInstallInfoBean = new Gson().fromJson(installInfo, AdReportInstallInfoBean.class);
            }
        }
        // When nothing is stored, an empty bean is returned so callers never get null; since its
        // utm source is empty, storage is checked again on the next call.
        if (mAdReportInstallInfoBean == null) {
            mAdReportInstallInfoBean = new AdReportInstallInfoBean();
        }
        return mAdReportInstallInfoBean;
    }

    public String getGpReferrerUtmSource() {
        // Only a non-empty value counts as cached; an empty stored string is reread on every call
        // until something is saved.
        if (!TextUtils.isEmpty(mGpReferrerUtmSource)) {
            return mGpReferrerUtmSource;
        }
        mGpReferrerUtmSource = TelsavioCacheStorage.getString("file_key_install_gp_referrer_utm_source", "");
        return mGpReferrerUtmSource;
    }
}
