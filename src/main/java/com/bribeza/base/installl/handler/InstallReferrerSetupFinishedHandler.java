package com.bribeza.base.installl.handler;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Reads the Play install referrer once the client's connection is set up and hands it to the
 * listener; null when the Play Store could not give it.
 */
public class InstallReferrerSetupFinishedHandler {

    public interface OnGetInstallReferrerListener {
        void onGetInstallReferrer(ReferrerDetails referrerDetails);
    }

    private final Context mContext;
    /**
     * Not final: set after construction, and may still be null when the referrer arrives.
     */
    private OnGetInstallReferrerListener mListener;

    public InstallReferrerSetupFinishedHandler(Context context) {
        mContext = context;
    }

    public void setOnGetInstallReferrerListener(OnGetInstallReferrerListener listener) {
        mListener = listener;
    }

    public void setUpFinishedInstall(InstallReferrerClient referrerClient) {
        ReferrerDetails referrerDetails;
        // getInstallReferrer can throw, e.g. when the connection is lost; any throwable becomes
        // null for the listener.
        try {
            referrerDetails = referrerClient.getInstallReferrer();
        } catch (Throwable throwable) {
            referrerDetails = null;
        }
        // Without a listener the referrer is read and dropped.
        if (mListener != null) {
            mListener.onGetInstallReferrer(referrerDetails);
        }
    }
}
