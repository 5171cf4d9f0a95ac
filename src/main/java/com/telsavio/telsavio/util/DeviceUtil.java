/*
 * Reads device details: the mobile country code from the SIM operator string, and the Google
 * advertising ID fetched on the ads thread pool. A null context or a missing telephony service
 * gives null inside and an empty string from getMcc. The advertising ID sits in a static field
 * that initAdvertisingId fills asynchronously, so it stays empty until that task finishes.
 */
package com.telsavio.telsavio.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bribeza.networklibrary.common.util.OnFinishListener;

public abstract class DeviceUtil {


    /**
     * Avoid getting null object
     */
    private static String mAdvertisingId = "";

    private static String getSimOperator(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager == null) {
            return null;
        }

        return telephonyManager.getSimOperator();
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return telephonyManager;
    }


    public static String getMcc(Context context) {
        if (context == null) {
            return "";
        }

        String mcc = "";
        String simOperatorStr = getSimOperator(context);
        // The SIM operator string starts with the three-digit country code followed by the network
        // code, so "310260" yields "310"; null or shorter values leave the result empty.
        if (simOperatorStr != null && simOperatorStr.length() >= 3) {
            mcc = simOperatorStr.substring(0, 3);
        }

        return mcc;

    }

    /**
     * Google Advertising ID
     */
    public static void initAdvertisingId(final Context context, final OnFinishListener listener) {
        ThreadManager.getAds().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // getAdvertisingIdInfo blocks, so it runs on a pool thread; on any failure the
                    // error is printed and the listener is never called.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    mAdvertisingId = adInfo.getId();
                    if (listener != null) {
                        // The listener gets a one-element array holding the ID just read.
                        listener.onFinish(new String[]{mAdvertisingId});
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
