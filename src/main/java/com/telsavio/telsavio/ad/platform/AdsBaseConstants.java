/*
 * Global timing settings read by ad loaders: a no-fill cooldown and a load lock window, both in
 * milliseconds, with a switch for the cooldown.
 */
package com.telsavio.telsavio.ad.platform;

public abstract class AdsBaseConstants {
    public static int COLD_TIME_WHEN_NO_FILL = 60000;
    public static int LOAD_AD_LOCK_TIME = 10000;
    public static boolean enableAdColdWhenNoFill = false;

    public static void setLoadAdLockTime(int lockTime) {
        LOAD_AD_LOCK_TIME = lockTime;
    }
}
